/*
 * Shows one scheduled travel, fetched by its id, and lets the driver accept it, cancel it, or swap
 * the detail panel for a map of its stops. onAttach injects the presenter. onActivityCreated then
 * binds the views, builds the Play Services client, re-finds any map child fragment, reads
 * "travel_id" from the arguments and starts loading. A successful load parses the JSON into a
 * TravelListRowModel, and bindTravel fills the views. bindTravel also stores the coordinates,
 * warning text and receiver dialog that the later click handlers read. Accept and cancel both go
 * through the presenter and, on success, reset the activity's fragments and open
 * ParentScheduledTravelsFragment.
 */
package ir.hi.driver.fragments;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.JsonObject;
import com.wang.avi.AVLoadingIndicatorView;

import app.adapters.TravelOptionsAdapter;
import app.inject.TravelInfoComponent;
import module.TravelInfoModule;
import ir.hi.driver.Arch.base.BaseActivity;
import ir.hi.driver.Arch.base.PresenterFragment;
import ir.hi.driver.Map.mapFragment.google.GoogleMapFragment;
import ir.hi.driver.Map.mapFragment.osm.OsmMapFragment;
import ir.hi.driver.Map.mapModel.Coordinates;
import ir.hi.driver.Map.mapModel.CustomMarker;
import ir.hi.driver.R;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.models.TravelListRowModel;
import ir.hi.driver.models.TravelOptionsModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.CustomWaitLoading;
import ir.hi.driver.utils.CustomDynamicButton;
import ir.hi.driver.utils.DeliveryInfo;
import ir.hi.driver.utils.GsonParser;
import ir.hi.driver.utils.RialTextView;
import ir.hi.driver.utils.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import dialogs.DialogCallback;
import interfaces.GpsStatusProvider;
import common.MapController;
import mapevents.MapEventListener;

import api.ApiCallback;

import session.UserSession;

import org.json.JSONObject;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import presenters.TravelInfoPresenter;

import views.EventListener;

public class NewTravelInfoFragment extends PresenterFragment<DrawerActivity, TravelInfoPresenter>
        implements LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, MapController.MapListener, MapEventListener, EventListener {


    /**
     * Null until the map child fragment is re-found on recreation or created in
     * onAnimationEndListener; isMapCreated, updateMapMarkers and zoomToMarkers all do nothing
     * while it is null.
     */
    public GpsStatusProvider mapFragment;
    UserSession mapMarkerManager;
    /**
     * Each marker is created at most once, on the first updateMapMarkers call that finds it null,
     * and is reused on later calls.
     */
    CustomMarker originMarker;
    CustomMarker destinationMarker;
    CustomMarker secondDestinationMarker;
    TravelOptionsAdapter optionsAdapter;
    GoogleApiClient googleApiClient;
    @BindView(R.id.tl_loding)
    AVLoadingIndicatorView progressDialog;
    @BindView(R.id.travel_ist_row_second_destination)
    LinearLayout travel_ist_row_second_destination;
    @BindView(R.id.relative_network)
    LinearLayout relative_network;
    @BindView(R.id.new_travel_info_source_txt)
    BoldTextView new_travel_info_source_txt;
    @BindView(R.id.new_travel_info_destination_txt)
    BoldTextView new_travel_info_destination_txt;
    @BindView(R.id.new_travel_info_second_destination_txt)
    BoldTextView new_travel_info_second_destination_txt;
    @BindView(R.id.new_travel_info_code)
    BoldTextView new_travel_info_code;
    @BindView(R.id.taxi_reservation_warning_message)
    BoldTextView taxi_reservation_warning_message;
    @BindView(R.id.new_travel_info_accept_btn)
    CustomDynamicButton new_travel_info_accept_btn;
    @BindView(R.id.new_travel_info_travel_date)
    BoldTextView new_travel_info_travel_date;
    @BindView(R.id.new_travel_info_receiver_info)
    BoldTextView new_travel_info_receiver_info;
    @BindView(R.id.new_travel_info_cost)
    RialTextView new_travel_info_cost;
    @BindView(R.id.new_travel_info_discount)
    RialTextView new_travel_info_discount;
    @BindView(R.id.new_travel_info_scroll_lay)
    ScrollView new_travel_info_scroll_lay;
    @BindView(R.id.new_travel_info_parent)
    LinearLayout new_travel_info_parent;
    @BindView(R.id.new_travel_info_options_list)
    RecyclerView new_travel_info_options_list;
    private View rootView;
    /**
     * Stays "" when the fragment has no arguments bundle; it is the id sent with the details,
     * accept and cancel requests.
     */
    private String travelId = "";
    private Dialog receiverDialog;
    private CustomWaitLoading loadingDialog;
    /**
     * Options list from the last bindTravel; setupOptionsList needs it non-empty before it builds
     * the adapter.
     */
    private ArrayList<TravelOptionsModel> travelOptions;
    /**
     * Filled by bindTravel. A zero source pair tells toggleDetails the travel hasn't loaded, and a
     * zero second-destination latitude tells updateMapMarkers there is no second stop.
     */
    private double sourceLatitude = 0, sourceLongitude = 0, destinationLatitude = 0, destinationLongitude = 0, secondDestinationLatitude = 0, secondDestinationLongitude = 0;
    /**
     * Set from the loaded travel and used as the body of the cancel confirmation dialog, so it is
     * empty if cancel is tapped before loading finishes.
     */
    String warningMessage = "";

    /**
     * Also takes over the click listeners of two buttons owned by the parent activity, replacing
     * whatever they had. It must run after ButterKnife binding, because it reads the bound views.
     */
    private void bindListeners() {
        new_travel_info_receiver_info.setOnClickListener(this::showReceiverDialog);
        new_travel_info_accept_btn.setOnClickListener(this::acceptTravel);
        getParentActivity().showScheduleMapButton.setOnClickListener(this::toggleDetails);
        getParentActivity().cancelScheduleTravelButton.setOnClickListener(this::cancelTravel);
    }


    /**
     * A bundle without the key makes getString return null, which then becomes the travel id.
     */
    private void readArguments(Bundle args) {

        if (args != null) {
            travelId = args.getString("travel_id");
        }

    }

    /**
     * Does nothing when no presenter is injected. Otherwise onError switches to the network-error
     * panel, and onSuccess switches to content before the fields are filled.
     */
    private void loadTravel() {
        if (getPresenter() != null) {
            getPresenter().getTravelDetails(travelId, new ApiCallback() {
                @Override
                public void onError(String message) {
                    showNetworkError();
                }

                @Override
                public void onSuccess(Object... objects) {
                    showContent();
                    // The first callback argument is cast to a Gson JsonObject; any other type
                    // throws ClassCastException here.
                    JsonObject response = (JsonObject) objects[0];

                    // The object is serialized back to a string because GsonParser parses from
                    // text into the supplied model instance.
                    TravelListRowModel travelListRowModel = GsonParser.parseTravelListRow(response.toString(), new TravelListRowModel());
                    bindTravel(travelListRowModel);
                }
            });
        }
    }

    /**
     * Returns without building anything while the list is null or empty. The first call in
     * onActivityCreated usually takes this path, so the adapter is normally built later by
     * bindTravel once options arrive.
     */
    private void setupOptionsList() {
        if (travelOptions == null || travelOptions.size() == 0) return;


        optionsAdapter = new TravelOptionsAdapter(App.getPicasso(), travelOptions);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getParentActivity(), LinearLayoutManager.HORIZONTAL, false);
        new_travel_info_options_list.setLayoutManager(linearLayoutManager);
        new_travel_info_options_list.setHasFixedSize(true);
        new_travel_info_options_list.addItemDecoration(new SpacingItemDecoration(getParentActivity(), 4, 0, 4, 0));
        new_travel_info_options_list.setAdapter(optionsAdapter);
    }

    /**
     * Any status other than SUCCESS, such as missing or outdated Play Services, counts as
     * unavailable, and the map child fragment is then not looked up on recreation.
     */
    private boolean isGoogleServicesAvailable() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(getParentActivity());
        return result == ConnectionResult.SUCCESS;
    }

    /**
     * The View parameter is unused; it is there so the method can serve as an OnClickListener
     * method reference.
     */
    private void dismissReceiverDialog(View view) {
        if (receiverDialog != null)
            receiverDialog.dismiss();
    }

    /**
     * receiverDialog exists only after showReceiverInfo ran for a delivery or truck travel, so
     * taps before that, or on other travels, do nothing.
     */
    private void showReceiverDialog(View view) {
        if (receiverDialog != null) receiverDialog.show();
    }


    /**
     * Checks run in order: driver status 0 blocks with a prompt to go online, then a missing
     * network shows a connection message, then a missing presenter silently does nothing.
     */
    private void acceptTravel(View v) {

        if (App.getInstance().getPreferences().getDriverStatus() == 0) {
            showMessage(AndroidUtilities.getString(R.string.updateStatusToOn));
            return;
        }

        if (App.getInstance().getHelper().isNetworkAvailable()) {
            if (getPresenter() != null) {
                // This is the spinner on the accept button itself, not the full-screen indicator.
                showLoading(true);
                getPresenter().acceptTravel(travelId, new ApiCallback() {
                    @Override
                    public void onError(String message) {
                        showLoading(false);
                        showMessage(message);
                    }

                    @Override
                    public void onSuccess(Object... objects) {
                        showLoading(false);
                        // On success the presenter passes the server's message string as the first
                        // argument, and it is shown as is.
                        String message = (String) objects[0];
                        showMessage(message);
                        // The activity may be gone by the time the response arrives, so navigation
                        // only happens while it still exists.
                        if (getParentActivity() != null) {
                            getParentActivity().resetFragments(false);
                            getParentActivity().navigateToFragment(new ParentScheduledTravelsFragment(), "parent_scheduled_travels", false, null);
                        }
                    }
                });
            }

        } else {
            showMessage(AndroidUtilities.getString(R.string.checkYourConnection));

        }
    }

    /**
     * Toggles between the detail view and the map. Hiding the scroll view and accept button
     * reveals the map, and markers are placed only once a travel with a non-zero source has
     * loaded. onBackPressed performs the reverse step.
     */
    private void toggleDetails(View view) {
        if (new_travel_info_scroll_lay.getVisibility() == View.VISIBLE) {

            new_travel_info_scroll_lay.setVisibility(View.GONE);
            new_travel_info_accept_btn.setVisibility(View.GONE);
            if (sourceLatitude != 0 || sourceLongitude != 0)
                updateMapMarkers(sourceLatitude, sourceLongitude, destinationLatitude, destinationLongitude, secondDestinationLatitude, secondDestinationLongitude);

        } else {
            new_travel_info_scroll_lay.setVisibility(View.VISIBLE);
            new_travel_info_accept_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for confirmation first, using the dialog key "cancel-new-travel" for both showing and
     * dismissing.
     */
    private void cancelTravel(View view) {

        if (getParentActivity() != null && getParentActivity().getDialogsBuilder() != null) {
            getParentActivity().getDialogsBuilder().showBinaryDialog("cancel-new-travel", AndroidUtilities.getString(R.string.alert), warningMessage, AndroidUtilities.getString(R.string.cancel2), AndroidUtilities.getString(R.string.accept),
                    new DialogCallback() {
                        @Override
                        public void onAccept(Object... data) {

                            if (App.getInstance().getHelper().isNetworkAvailable()) {
                                if (getPresenter() != null) {
                                    // Blocking, non-cancelable wait dialog built in
                                    // onActivityCreated; it stays up until one of the callbacks
                                    // below hides it.
                                    setWaitLoading(true);

                                    getPresenter().cancelTravel(travelId, new ApiCallback() {
                                        @Override
                                        public void onError(String message) {
                                            setWaitLoading(false);

                                            showMessage(message);
                                        }

                                        @Override
                                        public void onSuccess(Object... objects) {
                                            setWaitLoading(false);
                                            showMessage(AndroidUtilities.getString(R.string.travelFinishedSuccssfully));
                                            if (getParentActivity() != null) {
                                                getParentActivity().resetFragments(false);
                                                getParentActivity().navigateToFragment(new ParentScheduledTravelsFragment(), "parent_scheduled_travels", false, null);
                                            }
                                        }
                                    });
                                }

                            } else {
                                showMessage(AndroidUtilities.getString(R.string.err_internet_no_connection));

                            }

                            // Runs right after the request is started, or after the no-connection
                            // message, so the confirmation closes without waiting for the server
                            // reply.
                            getParentActivity().getDialogsBuilder().dismissDialog("cancel-new-travel", getParentActivity());


                        }

                        @Override
                        public BaseActivity getActivity() {
                            return getParentActivity();
                        }

                        @Override
                        public void onCancel() {
                            getParentActivity().getDialogsBuilder().dismissDialog("cancel-new-travel", getParentActivity());
                        }
                    });
        }

    }

    /**
     * Click handler of the network-error panel. Without a network the tap is ignored and the panel
     * stays visible. Exceptions from hidden or unbound views are swallowed.
     */
    private void retryLoad(View view) {
        if (App.getInstance().getHelper().isNetworkAvailable()) {
            try {
                relative_network.setVisibility(View.GONE);
                progressDialog.smoothToShow();
                loadTravel();


            } catch (Exception e) {

            }
        }
    }

    /**
     * Starts with the full-screen loader when online, or goes straight to the error panel when
     * offline.
     */
    private void loadInitialData() {

        if (App.getInstance().getHelper().isNetworkAvailable()) {
            setLoading(true);
            loadTravel();

        } else {
            showNetworkError();
        }
        // Set in both branches so the error panel can be tapped to retry, whichever state it ends
        // up in.
        relative_network.setOnClickListener(this::retryLoad);


    }

    private void bindTravel(TravelListRowModel travelListRowModel) {
        // The response can arrive after the view was destroyed; without this check the setters
        // below would touch views that are gone.
        if (getView() == null) return;

        new_travel_info_travel_date.setText(travelListRowModel.getScheduledTravelModel().getPick_up_date());
        warningMessage = travelListRowModel.getTaxi_reservation_warning_message();
        taxi_reservation_warning_message.setText(warningMessage);
        new_travel_info_code.setText(travelListRowModel.getCode());
        new_travel_info_source_txt.measure(0, 0);

        new_travel_info_source_txt.setText(travelListRowModel.getSource_place());
        new_travel_info_destination_txt.setText(travelListRowModel.getDestination_place());


        new_travel_info_source_txt.measure(0, 0);

        // An empty second-destination name is treated as no second stop, and the noSelect
        // placeholder is shown instead.
        if (!travelListRowModel.getSecond_destination_place().equalsIgnoreCase("")) {
            new_travel_info_second_destination_txt.setText(travelListRowModel.getSecond_destination_place());
        } else {
            new_travel_info_second_destination_txt.setText(AndroidUtilities.getString(R.string.noSelect));
        }


        // An existing adapter gets the new list. Otherwise setupOptionsList builds one, which it
        // skips if the list is empty.
        travelOptions = travelListRowModel.getItemModelList();
        if (optionsAdapter != null) {
            optionsAdapter.setOptions(travelListRowModel.getItemModelList());
        } else {
            setupOptionsList();
        }
        // Exactly "delivery", or any type containing "truck", shows the receiver button and hides
        // the second-destination row. The receiver dialog is built now so a later tap only has to
        // show it.
        if (travelListRowModel.getService_type().equals("delivery") || travelListRowModel.getService_type().contains("truck")) {
            new_travel_info_receiver_info.setVisibility(View.VISIBLE);
            travel_ist_row_second_destination.setVisibility(View.GONE);


            showReceiverInfo(new DeliveryInfo(travelListRowModel.getReciver().getName(), travelListRowModel.getReciver().getPhoneNumber(),
                    travelListRowModel.getReciver().getAddress(), travelListRowModel.getReciver().getDescription(), travelListRowModel.getReciver().isPayByReceiver()));

        } else {
            new_travel_info_receiver_info.setVisibility(View.GONE);
            travel_ist_row_second_destination.setVisibility(View.VISIBLE);


        }
        // Stored only, not drawn; the markers are placed when toggleDetails first switches to the
        // map.
        sourceLatitude = travelListRowModel.getSourceLat();
        sourceLongitude = travelListRowModel.getSourceLan();

        destinationLatitude = travelListRowModel.getDestinationLat();
        destinationLongitude = travelListRowModel.getDestinationLan();

        secondDestinationLatitude = travelListRowModel.getSecond_destination_lat();
        secondDestinationLongitude = travelListRowModel.getSecond_destination_lan();

        // Cost and discount share the same cst_by_unit format string, with the amount filled in
        // after getFormatedText formats it.
        new_travel_info_cost.setText(String.format(AndroidUtilities.getString(R.string.cst_by_unit), AndroidUtilities.getFormatedText(travelListRowModel.getCost())));
        new_travel_info_discount.setText(String.format(AndroidUtilities.getString(R.string.cst_by_unit), AndroidUtilities.getFormatedText(travelListRowModel.getDiscount_amount())));


    }

    /**
     * Builds the dialog but doesn't show it; showReceiverDialog shows it on a tap. Each call
     * replaces the previous receiverDialog instance.
     */
    public void showReceiverInfo(DeliveryInfo deliveryInfo) {
        receiverDialog = new Dialog(getParentActivity());
        receiverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent decor background lets the dialog_receiver_new layout supply its own
        // look, without the default window frame.
        receiverDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        receiverDialog.setContentView(R.layout.dialog_receiver_new);
        BoldTextView tvContentName = receiverDialog.findViewById(R.id.reciver_dialog_fullname);
        BoldTextView tvContentHP = receiverDialog.findViewById(R.id.reciver_dialog_phonenumber);
        BoldTextView tvContentAddress = receiverDialog.findViewById(R.id.reciver_dialog_address);
        BoldTextView tvInfo = receiverDialog.findViewById(R.id.reciver_dialog_info);
        BoldTextView tvContentAfterPay = receiverDialog.findViewById(R.id.reciver_dialog_after_pay);


        tvContentName.setText(AndroidUtilities.getString(R.string.name) + deliveryInfo.getName());
        tvContentHP.setText(AndroidUtilities.getString(R.string.phoneNumber) + deliveryInfo.getPhoneNumber());
        tvContentAddress.setText(AndroidUtilities.getString(R.string.address) + deliveryInfo.getAddress());

        // The description line is only made visible and filled when the description is non-empty.
        if (!TextUtils.isEmpty(deliveryInfo.getDescription())) {
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(AndroidUtilities.getString(R.string.description) + deliveryInfo.getDescription());
        }


        // The flag picks the payByReceiver text when true and the payBySender text otherwise.
        if (deliveryInfo.isPayByReceiver()) {
            tvContentAfterPay.setText(AndroidUtilities.getString(R.string.payByReceiver));
        } else {
            tvContentAfterPay.setText(AndroidUtilities.getString(R.string.payBySender));
        }

        BoldTextView okButton = receiverDialog.findViewById(R.id.rd_ok_btn);
        okButton.setOnClickListener(this::dismissReceiverDialog);
    }

    /**
     * Together with showContent and setLoading, switches between three states: error panel,
     * content, and loading. Exceptions are swallowed, for example the NullPointerException after
     * unbinding has nulled the view fields.
     */
    public void showNetworkError() {
        try {
            relative_network.setVisibility(View.VISIBLE);
            new_travel_info_parent.setVisibility(View.GONE);
            new_travel_info_accept_btn.setVisibility(View.GONE);
            progressDialog.smoothToHide();

        } catch (Exception e) {

        }
    }

    public void showContent() {
        try {
            relative_network.setVisibility(View.GONE);
            new_travel_info_parent.setVisibility(View.VISIBLE);
            new_travel_info_accept_btn.setVisibility(View.VISIBLE);
            progressDialog.smoothToHide();

        } catch (Exception e) {

        }
    }

    /**
     * Hiding only stops the spinner and leaves the panels as they were; showContent or
     * showNetworkError decide what becomes visible.
     */
    public void setLoading(boolean visibility) {
        try {
            if (visibility) {
                relative_network.setVisibility(View.GONE);
                new_travel_info_parent.setVisibility(View.GONE);
                new_travel_info_accept_btn.setVisibility(View.GONE);
                progressDialog.smoothToShow();
            } else {

                progressDialog.smoothToHide();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing until the map reports itself created. Existing markers are never moved, so only
     * the coordinates seen at each marker's first creation are drawn.
     */
    public void updateMapMarkers(double sourceLat, double sourceLan, double destinationLat,
                                 double destinationLan, double secondDestinationLat, double secondDestinationLan) {
        if (!isMapCreated()) return;

        if (originMarker == null) {
            CustomMarker customMarker = new CustomMarker("ORIGIN", sourceLat, sourceLan);

            originMarker = mapFragment.addMarker(customMarker, R.drawable.pin_home);
        }
        if (destinationMarker == null) {

            CustomMarker customMarker = new CustomMarker("DESTINATION", destinationLat, destinationLan);
            destinationMarker = mapFragment.addMarker(customMarker, R.drawable.pin_destination);
        }

        // A zero latitude means no second destination, so that marker is skipped.
        if (secondDestinationLat != 0) {

            if (secondDestinationMarker == null) {
                CustomMarker customMarker = new CustomMarker("SECOND_DESTINATION", secondDestinationLat, secondDestinationLan);
                secondDestinationMarker = mapFragment.addMarker(customMarker, R.drawable.pin_destination_second);
            }

        }

        // Always passes three coordinates. The third is null when there is no second stop, for
        // example with secondDestinationLat 0 the list is [source, destination, null].
        zoomToMarkers(100, 100, new Coordinates(sourceLat, sourceLan),
                new Coordinates(destinationLat, destinationLan), secondDestinationLat != 0 ? new Coordinates(secondDestinationLat, secondDestinationLan) : null);
    }

    public boolean isMapCreated() {
        if (mapFragment != null) {
            return mapFragment.isMapCreated();
        }
        return false;
    }

    /**
     * Skipped while the activity is finishing, or before onActivityCreated has created
     * loadingDialog.
     */
    public void setWaitLoading(boolean visiblity) {
        try {
            if (!getParentActivity().isFinishing()) {
                if (loadingDialog != null) {
                    if (visiblity) {
                        loadingDialog.show();

                    } else {
                        loadingDialog.dismiss();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The varargs are wrapped in a fixed-size list in the order given and handed to the map
     * fragment with the padding.
     */
    public void zoomToMarkers(int paddingX, int paddingY, Coordinates... coordinates) {
        if (mapFragment != null) {
            mapFragment.zoomToMarkers(Arrays.asList(coordinates), paddingX, paddingY);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come first, since every later step reads the bound views; the returned unbinder is
        // kept by the base class.
        setUnBinder(ButterKnife.bind(this, rootView));
        loadingDialog = new CustomWaitLoading(getParentActivity()).cancelable(false);

        // Built here but connected only in onStart, which runs after this method, so onStart never
        // sees a null client.
        googleApiClient = new GoogleApiClient.Builder(getParentActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        if (isGoogleServicesAvailable()) {
            // On recreation the map child fragment is found again by its "map" tag. The cast type
            // follows App.mapEngineName being "google".
            if (savedInstanceState != null) {
                if (App.mapEngineName.equalsIgnoreCase("google"))
                    mapFragment = (GoogleMapFragment) getChildFragmentManager().findFragmentByTag("map");
                else
                    mapFragment = (OsmMapFragment) getChildFragmentManager().findFragmentByTag("map");
            }
            // Registers this fragment for the map-ready callback; on a fresh start mapFragment is
            // still null here and is set later in onAnimationEndListener.
            if (mapFragment != null)
                mapFragment.getMapAsync(this);
        }
        // Turns off animated layout changes, so the visibility switches between panels take effect
        // at once.
        new_travel_info_parent.setLayoutTransition(null);
        // The id must be read before loadInitialData, because the first request uses it.
        readArguments(getArguments());
        setupOptionsList();
        loadInitialData();
        bindListeners();


    }

    /**
     * Only a true flag creates the map. The new fragment of the chosen engine is added under the
     * "map" tag that onActivityCreated looks up after recreation.
     */
    @Override
    public void onAnimationEndListener(boolean isLoading) {
        if (isLoading) {


            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            if (App.mapEngineName.equalsIgnoreCase("google")) {

                mapFragment = GoogleMapFragment.newInstance();
                fragmentTransaction.add(R.id.map_container, (GoogleMapFragment) mapFragment, "map");
            } else {
                mapFragment = OsmMapFragment.newInstance(getContext() != null ? getContext() : getParentActivity());
                fragmentTransaction.add(R.id.map_container, (OsmMapFragment) mapFragment, "map");

            }
            // Committing after state is saved, or on a destroyed manager, throws
            // IllegalStateException, so the transaction is dropped in those cases.
            if (!getChildFragmentManager().isDestroyed() && !getChildFragmentManager().isStateSaved())
                fragmentTransaction.commit();


        }


    }


    /**
     * Injection happens here, before onActivityCreated and the load calls that use getPresenter.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TravelInfoComponent.builder()
                .setModule(new TravelInfoModule(this))
                .setAppComponent(App.getAppFromActivity(getParentActivity()).appComponent)
                .build().inject(this);
    }

    /**
     * If the map is showing, the first back press only restores the details. Otherwise it resets
     * the action bar buttons and the shared MapController, then pops this fragment off the
     * activity's back stack.
     */
    @Override
    public void onBackPressed() {

        try {
            if (new_travel_info_scroll_lay.getVisibility() == View.GONE) {
                new_travel_info_scroll_lay.setVisibility(View.VISIBLE);
                new_travel_info_accept_btn.setVisibility(View.VISIBLE);
            } else {
                getParentActivity().updateActionBarButtons(false, false);
                MapController.getInstance().reset();

                getParentActivity().getSupportFragmentManager().popBackStack();

            }
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because ButterKnife binds against it later, in onActivityCreated, not
        // here.
        rootView = inflater.inflate(R.layout.fragment_new_scheduled_travel_info, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public void onCameraMove() {

    }

    @Override
    public void onCameraMoveStarted() {

    }

    @Override
    public void onCameraIdle() {

    }

    @Override
    public void onCameraMoveCanceled() {

    }

    @Override
    public void onMapLoaded() {
        isMapCreated();
    }
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Sets the title each time the fragment resumes; onBackPressed later switches the same action
     * bar buttons back with false, false.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getParentActivity() != null) {
            getParentActivity().setTitle(AndroidUtilities.getString(R.string.travelDetails));
            getParentActivity().updateActionBarButtons(true, false);
        }
    }

    /**
     * Paired with the disconnect in onStop, so the client stays connected only while the fragment
     * is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Drives the accept button's own loading state. The activity check avoids updating a button
     * while the screen is being torn down.
     */
    @Override
    public void showLoading(boolean visibility) {
        try {
            if (new_travel_info_accept_btn != null && !getParentActivity().isFinishing()) {
                new_travel_info_accept_btn.setLoading(visibility);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onMapReady() {

    }

    @Override
    public void onEvent(String travel_id, JSONObject message) {

    }



}
