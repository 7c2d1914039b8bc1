/*
 * Shows one accepted travel request, read from a serialized RequestListRowModel in the "data"
 * argument, and lets the driver confirm it, call the customer or receiver, open delivery receiver
 * details and switch between the details and a route map. onActivityCreated binds the views, reads
 * the arguments, fills in the details and wires the click handlers in that order. The map child
 * fragment is added in onAnimationEndListener and looked up again by its tag after recreation.
 * Results of the confirm request reach the views as EventBus ServiceRequest events handled in
 * onUiEvents on the main thread. Coordinates and phone numbers copied from the model in
 * bindTravelModel are the shared state the map and call handlers read later.
 */
package ir.hi.driver.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.wang.avi.AVLoadingIndicatorView;

import io.sentry.Sentry;

import app.adapters.TravelOptionsAdapter;
import app.inject.AcceptedRequestFragmentComponent;
import modules.RequestModule;
import ir.hi.driver.Arch.base.BaseActivity;
import ir.hi.driver.Arch.base.PresenterFragment;
import ir.hi.driver.Map.mapFragment.google.GoogleMapFragment;
import ir.hi.driver.Map.mapFragment.osm.OsmMapFragment;
import ir.hi.driver.Map.mapModel.Coordinates;
import ir.hi.driver.Map.mapModel.CustomMarker;
import ir.hi.driver.R;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.models.RequestListRowModel;
import ir.hi.driver.models.TravelOptionsModel;
import ir.hi.driver.utils.AsyncEvent;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.CustomWaitLoading;
import ir.hi.driver.utils.CustomDynamicButton;
import ir.hi.driver.utils.DeliveryInfo;
import ir.hi.driver.utils.ErrorLogger;
import ir.hi.driver.utils.ServiceRequest;
import ir.hi.driver.utils.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import dialogs.DialogCallback;
import callbacks.DialogCallbackHelper;
import interfaces.GpsStatusProvider;
import common.MapController;
import mapevents.MapEventListener;

import api.ApiCallback;
import api.ApiService;

import session.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import socket.Callback;

import presenters.AcceptedRequestPresenter;

import views.EventListener;

/**
 * Many of the listener methods below have empty bodies; the ones that act are
 * onAnimationEndListener, onMapLoaded and the EventBus subscriber onUiEvents.
 */
public class AcceptedRequestFragment extends PresenterFragment<DrawerActivity, AcceptedRequestPresenter> implements LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, MapController.OnAnimationEndListener, MapEventListener, EventListener {

    @BindView(R.id.ar_btn_container)
    LinearLayout btnContainer;
    @BindView(R.id.ar_accept_btn)
    CustomDynamicButton acceptBtn;
    @BindView(R.id.ar_call_passenger_btn)
    AppCompatImageView callBtn;

    @BindView(R.id.accepted_travel_info_parent)
    LinearLayout accepted_travel_info_parent;
    @BindView(R.id.accepted_travel_info_status)
    BoldTextView accepted_travel_info_status;
    @BindView(R.id.ar_canceled_message)
    BoldTextView ar_canceled_message;
    @BindView(R.id.accepted_travel_info_passenger_name_txt)
    BoldTextView accepted_travel_info_passenger_name_txt;
    @BindView(R.id.accepted_travel_info_travel_date)
    BoldTextView accepted_travel_info_travel_date;
    @BindView(R.id.accepted_travel_info_code_txt)
    BoldTextView accepted_travel_info_code;
    @BindView(R.id.accepted_travel_info_cost)
    BoldTextView accepted_travel_info_cost;
    @BindView(R.id.accepted_travel_info_source_txt)
    BoldTextView accepted_travel_info_source_txt;
    @BindView(R.id.accepted_travel_info_destination_txt)
    BoldTextView accepted_travel_info_destination_txt;
    @BindView(R.id.accepted_travel_info_second_destination_txt)
    BoldTextView accepted_travel_info_second_destination_txt;
    @BindView(R.id.accepted_travel_info_scroll_lay)
    ScrollView accepted_travel_info_scroll_lay;
    @BindView(R.id.ar_show_map_btn)
    CustomDynamicButton showMapBtn;

    @BindView(R.id.accepted_travel_info_passenger_info)
    RelativeLayout accepted_travel_info_passenger_info;

    @BindView(R.id.travel_ist_row_second_destination)
    LinearLayout travel_ist_row_second_destination;
    @BindView(R.id.accepted_travel_info_receiver_btn)

    BoldTextView accepted_travel_info_receiver_btn;


    @BindView(R.id.accepted_travel_info_options_list)
    RecyclerView accepted_travel_info_options_list;
    @BindView(R.id.accepted_travel_info_options_list_container)
    FrameLayout accepted_travel_info_options_list_container;

    @BindView(R.id.relative_network)
    LinearLayout relative_network;

    @BindView(R.id.ar_content_loading)
    AVLoadingIndicatorView progressDialog;

    TravelOptionsAdapter optionsAdapter;
    private ArrayList<TravelOptionsModel> travelOptions;
    /**
     * Kept because the views are bound to it later, in onActivityCreated, after onCreateView has
     * returned.
     */
    private View rootView;
    /**
     * Set from the model in bindTravelModel and checked against getCanceledStates().
     */
    String travelState = "";

    //map params
    public GpsStatusProvider mapFragment;
    /**
     * Each marker is created once in showTravelOnMap and then reused; a non-null marker stops a
     * second one being added when the map is opened again.
     */
    CustomMarker originMarker;
    CustomMarker destinationMarker;
    CustomMarker secondDestinationMarker;
    ApiService mapLoader;
    UserSession mapCallback;
    GoogleApiClient googleApiClient;
    /**
     * Zero means no coordinate was read. onShowMapClick skips drawing when both source values are
     * zero, and showTravelOnMap skips the second destination when its latitude is zero.
     */
    private double sourceLat = 0, sourceLng = 0, destinationLat = 0.0, destinationLng = 0.0;
    private double secondDestinationLat = 0, secondDestinationLng = 0;
    /**
     * Copied raw from the model; trimming and the "+" prefix are applied only when a call is made.
     */
    String customerPhone;
    String customerName;
    CustomWaitLoading loadingDialog;
    //passenger and receiver info params
    private RequestListRowModel model;

    /**
     * Built in bindTravelModel only for delivery and truck requests; for other requests it stays
     * null, so showReceiverDialog and dismissReceiverDialog then do nothing.
     */
    private Dialog receiverDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.accepted_request_layout, container, false);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding has to come before every view access below; the returned unbinder is handed to
        // the base class.
        setUnBinder(ButterKnife.bind(this, rootView));
        // Non-cancelable wait dialog that toggleWaitLoading shows and hides around secure-call
        // requests.
        loadingDialog = new CustomWaitLoading(getParentActivity()).cancelable(false);
        // Connected in onStart and disconnected in onStop; its connection and location callbacks
        // in this class are empty.
        googleApiClient = new GoogleApiClient.Builder(getParentActivity()).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();

        //restore map fragment after recreation
        if (isGooglePlayAvailable()) {
            // On first creation mapFragment stays null here and is created later by
            // onAnimationEndListener; if the tag lookup finds nothing, getMapAsync is skipped.
            if (savedInstanceState != null) {
                // After recreation the map child fragment is looked up by the "map" tag instead of
                // being created again. The cast must match the type that onAnimationEndListener
                // added, so both places choose the type with the same test on App.mapEngineName.
                if (App.mapEngineName.equalsIgnoreCase("google")) {
                    mapFragment = (GoogleMapFragment) getChildFragmentManager().findFragmentByTag("map");
                } else {
                    mapFragment = (OsmMapFragment) getChildFragmentManager().findFragmentByTag("map");
                }
            }
            if (mapFragment != null)
                mapFragment.getMapAsync(this);
        }

        // Layout transitions are switched off so the visibility changes made while binding appear
        // at once instead of animating.
        accepted_travel_info_parent.setLayoutTransition(null);
        // readArguments has to run before bindTravelModel, which reads model directly and, through
        // setupOptionsList, reads travelOptions.
        readArguments(getArguments());

        bindTravelModel(model);
        showContent();
        // Listeners are attached last, after the model fields and the receiver dialog exist,
        // because the handlers read them.
        bindClickListeners();
    }

    @Override
    public void onAnimationEndListener(boolean isOpen) {
        // Only an opening animation adds the map; a closing one does nothing, and any map fragment
        // already added stays in place.
        if (isOpen) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // The four animations apply to enter, exit, pop-enter and pop-exit, in that order.
            transaction.setCustomAnimations(R.anim.popup_hide, R.anim.popup_show, R.anim.popup_hide, R.anim.popup_show);
            if (App.mapEngineName.equalsIgnoreCase("google")) {
                mapFragment = GoogleMapFragment.newInstance();
                transaction.add(R.id.map_container, (GoogleMapFragment) mapFragment, "map");
            } else {
                // getContext() is null when the fragment is not attached, so the parent activity
                // is passed in that case.
                mapFragment = OsmMapFragment.newInstance(getContext() != null ? getContext() : getParentActivity());
                transaction.add(R.id.map_container, (OsmMapFragment) mapFragment, "map");
            }

            // commit() after the state has been saved throws IllegalStateException, so the
            // transaction is dropped then; mapFragment keeps the new instance either way.
            if (!getChildFragmentManager().isDestroyed() && !getChildFragmentManager().isStateSaved()) {
                transaction.commit();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens in onAttach, so the injected members exist before onCreateView and
        // onActivityCreated run.
        AcceptedRequestFragmentComponent.builder().module(new RequestModule(this)).appComponent(App.getAppFromActivity(getParentActivity()).appComponent).build().inject(this);
    }

    @Override
    public void onBackPressed() {
        try {
            // While the map is showing (details hidden), back first brings the details back
            // instead of leaving; a second back sets the list title and pops this fragment, and
            // any exception is swallowed.
            if (accepted_travel_info_scroll_lay.getVisibility() == View.GONE)
                accepted_travel_info_scroll_lay.setVisibility(View.VISIBLE);
            else if(getParentActivity() != null) {
                getParentActivity().setTitle(AndroidUtilities.getString(R.string.item_offline_request_list));
                getParentActivity().getSupportFragmentManager().popBackStack();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check matters because EventBus throws when the same subscriber is registered twice;
        // onStart registers again each time the fragment starts.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMapLoaded() {
        // Only asks whether the map is ready; markers are drawn when the user opens the map
        // through onShowMapClick.
        isMapCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getParentActivity() != null) {
            getParentActivity().setTitle(AndroidUtilities.getString(R.string.accept_request_view_title));
            // Runs on every resume, so coming back from another screen restores this title and
            // hides the edit button again.
            getParentActivity().editProfileButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart but unregistered only in onDestroyView, so a stopped fragment
        // whose view still exists keeps receiving events.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        if (googleApiClient != null)
            googleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (googleApiClient != null)
            googleApiClient.disconnect();
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread whatever thread posted, which lets the
     * confirmTravel callback update views through these events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiEvents(ServiceRequest event) {
        // Tags not listed here are ignored.
        switch (event.tag) {
            case "showToast":
                showMessage(event.payload);
                break;
            case "clearAllForTaxiConfirmOperation":
                // Posted after a confirmed travel; the reset itself is left to the drawer
                // activity's resetFragments(true).
                if(getParentActivity() != null)
                getParentActivity().resetFragments(true);
                break;
            case "showLoading":
                showLoading(event.enabled);
                break;
        }
    }

    /**
     * The camera, connection, location, retry, refresh, view-ready and socket-event callbacks from
     * here down to onEvent all have empty bodies.
     */
    @Override
    public void onCameraMoveCanceled() {

    }

    @Override
    public void onCameraIdle() {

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

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onRetryConnection() {

    }

    @Override
    public void onRefreshRequested() {

    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onEvent(String type, JSONObject data) {

    }

    private void bindClickListeners() {
        // Each button gets a method reference, and each handler reads fields set in
        // bindTravelModel.
        accepted_travel_info_receiver_btn.setOnClickListener(this::showReceiverDialog);
        callBtn.setOnClickListener(this::onCallClick);
        acceptBtn.setOnClickListener(this::onAcceptClick);
        showMapBtn.setOnClickListener(this::onShowMapClick);
    }

    private void setupOptionsList() {

        // A null or empty list sets nothing up and leaves optionsAdapter null, so a later
        // bindTravelModel call tries again.
        if (travelOptions != null && travelOptions.size() != 0) {
            optionsAdapter = new TravelOptionsAdapter(App.getPicasso(), travelOptions);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getParentActivity(), LinearLayoutManager.HORIZONTAL, false);
            accepted_travel_info_options_list.setLayoutManager(layoutManager);
            accepted_travel_info_options_list.setHasFixedSize(true);
            accepted_travel_info_options_list.addItemDecoration(new SpacingItemDecoration(getParentActivity(), 4, 0, 4, 0));
            accepted_travel_info_options_list.setAdapter(optionsAdapter);
        }
    }

    private boolean isGooglePlayAvailable() {
        // Any result other than 0 makes onActivityCreated skip looking up the map fragment.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getParentActivity()) == 0;
    }

    private void dismissReceiverDialog(View view) {
        if (receiverDialog != null)
            receiverDialog.dismiss();
    }

    private void showReceiverDialog(View view) {
        if (receiverDialog != null)
            receiverDialog.show();
    }

    private void onCallClick(View view) {
        // numbers starting with 98 get a leading "+"
        if (model.getService_type().equalsIgnoreCase("delivery") || model.getService_type().contains("truck")) {
            if (getParentActivity() != null && getParentActivity().getDialogsBuilder() != null)
                getParentActivity().getDialogsBuilder().ShowCallWithPassengerDialog(new DialogCallback() {
                    @Override
                    public BaseActivity getActivity() {
                        return getParentActivity();
                    }

                    @Override
                    public void onAccept(Object... objects) {
                        // On confirm the customer is called. On cancel (onCancel below) the receiver
                        // is called, so the dialog's two buttons pick the party.
                        String customerPhone = AcceptedRequestFragment.this.customerPhone.trim().startsWith("98") ? "+" + AcceptedRequestFragment.this.customerPhone.trim() : AcceptedRequestFragment.this.customerPhone.trim();
                        callCustomer(customerPhone);
                    }

                    @Override
                    public void onCancel() {
                        // The receiver's number gets the same trim and "98" prefix rule as the
                        // customer's.
                        String receiverPhoneNumber = model.getReciver().getPhoneNumber().trim().startsWith("98") ? "+" + model.getReciver().getPhoneNumber().trim() : model.getReciver().getPhoneNumber().trim();
                        callCustomer(receiverPhoneNumber);
                    }
                });
        } else {

            callCustomer(customerPhone.trim().startsWith("98") ? "+" + customerPhone.trim() : customerPhone.trim());
        }
    }

    private void onAcceptClick(View view) {
        // The checks run in order: socket connection, then network, then the driver's online
        // status. The first two failures show the same checkYourConnection toast.
        if (App.socketConnected) {
            if (App.getInstance().getHelper().isNetworkAvailable()) {
                // An online status of 0 stops the flow with the updateStatusToOn message, before
                // any confirm dialog appears.
                if (App.getInstance().getPreferences().getOnlineStatus() == 0) {
                    showMessage(AndroidUtilities.getString(R.string.updateStatusToOn));
                    return;
                }
                if (getParentActivity() != null && getParentActivity().getDialogsBuilder() != null)
                    getParentActivity().getDialogsBuilder().showAreYouSureDialog(new DialogCallback() {
                        @Override
                        public BaseActivity getActivity() {
                            return getParentActivity();
                        }

                        @Override
                        public void onAccept(Object... objects) {
                            // Loading state goes through EventBus, so onUiEvents turns on the
                            // accept button's spinner on the main thread.
                            EventBus.getDefault().post(new ServiceRequest("showLoading", true));
                            getPresenter().getModel()
                                    .confirmTravel(model.getTravel_id(), new Callback() {
                                        @Override
                                        public void call(Object... objects) {
                                            EventBus.getDefault().post(new ServiceRequest("showLoading", false));
                                            // The callback arguments are positional: objects[0] is
                                            // the success flag, objects[2] is the response JSON on
                                            // success and objects[3] is the error message on
                                            // failure.
                                            if ((boolean) objects[0]) {
                                                JSONObject json = (JSONObject) objects[2];
                                                try {
                                                    // Posted sticky, so a subscriber that registers
                                                    // after this screen is gone still receives the new
                                                    // travel state. A missing "state" key skips this
                                                    // post, but the reset below still runs.
                                                    EventBus.getDefault().postSticky(new AsyncEvent("call_back_function", json.getString("state"), json, false));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                EventBus.getDefault().post(new ServiceRequest("clearAllForTaxiConfirmOperation"));
                                            } else {
                                                try {
                                                    // A null or empty server message falls back to
                                                    // errInAcceptTravel.
                                                    String message = (objects[3] == null || ((String) objects[3]).equalsIgnoreCase("")) ? AndroidUtilities.getString(R.string.errInAcceptTravel) : (String) objects[3];
                                                    EventBus.getDefault().post(new ServiceRequest("showToast", message));
                                                    // refresh accept list
                                                    App.getInstance().getStateLiveData().postValue("refresh");
                                                    // Passing null with POP_BACK_STACK_INCLUSIVE pops
                                                    // every entry on the activity's back stack, not only
                                                    // this fragment. A null parent activity throws here
                                                    // and is logged and sent to Sentry below.
                                                    getParentActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                                } catch (Exception e) {
                                                    ErrorLogger.log(AcceptedRequestFragment.class.getSimpleName(), "taxiConfirmTravelEmit", e);
                                                    Sentry.captureException(e, "taxiConfirmTravelEmit");
                                                }
                                            }

                                        }

                                        @Override
                                        public void onError() {
                                            // A transport error hides the spinner and shows
                                            // err_server but stays on this screen.
                                            EventBus.getDefault().post(new ServiceRequest("showLoading", false));
                                            EventBus.getDefault().post(new ServiceRequest("showToast", AndroidUtilities.getString(R.string.err_server)));
                                        }
                                    });
                        }

                        @Override
                        public void onCancel() {
                            // Cancel is left to the shared default handling.
                            DialogCallbackHelper.defaultOnCancel(this);
                        }
                    });
            } else {
                EventBus.getDefault().post(new ServiceRequest("showToast", AndroidUtilities.getString(R.string.checkYourConnection)));
            }
        } else {
            EventBus.getDefault().post(new ServiceRequest("showToast", AndroidUtilities.getString(R.string.checkYourConnection)));
        }
    }

    private void onShowMapClick(View view) {
        // Each click flips between details and map and swaps the button text to match.
        if (accepted_travel_info_scroll_lay.getVisibility() == View.VISIBLE) {
            accepted_travel_info_scroll_lay.setVisibility(View.GONE);
            showMapBtn.setText(AndroidUtilities.getString(R.string.accept_request_view_details_btn));
            // Example: with sourceLat 35.7 and sourceLng 0 the route is drawn; with both at 0 the
            // details are hidden but no markers are placed.
            if (sourceLat != 0 || sourceLng != 0)
                showTravelOnMap(sourceLat, sourceLng, destinationLat, destinationLng, secondDestinationLat, secondDestinationLng);
        } else {
            showMapBtn.setText(AndroidUtilities.getString(R.string.accept_request_view_show_map_btn));
            accepted_travel_info_scroll_lay.setVisibility(View.VISIBLE);
        }
    }

    private void bindTravelModel(RequestListRowModel model) {
        travelState = model.getTravel_state();
        accepted_travel_info_status.setText(model.getShowing_travel_state());

        // Exact match against the list; "taxi_not_found" is in it, so that state shows the
        // canceled message.
        ar_canceled_message.setVisibility(getCanceledStates().contains(travelState) ? View.VISIBLE : View.GONE);
        customerPhone = model.getCustomer_phone_number();
        // String.format writes a null name part as "null", so a missing family name shows as "Name
        // null".
        customerName = String.format("%s %s", model.getCustomer_name(), model.getCustomer_family());
        // Unlike the getCanceledStates() check above, this uses a substring match on "canceled", so
        // "taxi_not_found" still shows the passenger block.
        accepted_travel_info_passenger_info.setVisibility(model.getTravel_state().contains("canceled") ? View.GONE : View.VISIBLE);

        // Delivery and truck services label the customer as sender and every other service as
        // passenger; the title below uses the same test.
        String passengerWithPlace = !model.getService_type().equalsIgnoreCase("delivery") && !model.getService_type().contains("truck") ? String.format(AndroidUtilities.getString(R.string.passengerWithPlace), customerName) : String.format(AndroidUtilities.getString(R.string.senderWithPlace), customerName);

        String title = !model.getService_type().equalsIgnoreCase("delivery") && !model.getService_type().contains("truck") ? AndroidUtilities.getString(R.string.passenger) : AndroidUtilities.getString(R.string.sender);
        SpannableString ss1 = new SpannableString(passengerWithPlace);
        // The light color covers the first title.length() characters, so it matches the label
        // exactly only when the formatted string begins with that title.
        ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getParentActivity(), R.color.textLightColor)), 0, String.valueOf(title).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        accepted_travel_info_passenger_name_txt.setText(ss1);
        accepted_travel_info_travel_date.setText(model.getFull_date());
        accepted_travel_info_code.setText(model.getCode());
        accepted_travel_info_source_txt.setText(model.getSource_place());
        accepted_travel_info_destination_txt.setText(model.getDestination_place());

        // An empty second destination shows the noSelect text instead; a string of spaces is not
        // empty and is shown as it is.
        if (!model.getSecond_destination_place().equalsIgnoreCase(""))
            accepted_travel_info_second_destination_txt.setText(model.getSecond_destination_place());
        else
            accepted_travel_info_second_destination_txt.setText(AndroidUtilities.getString(R.string.noSelect));

        // On the first bind optionsAdapter is null, and setupOptionsList builds it from
        // travelOptions, which readArguments took from this same model.
        if (optionsAdapter != null)
            optionsAdapter.setOptions(model.getItemModelList());
        else
            setupOptionsList();


        // The options container is hidden when the model has no options.
        if (model.getItemModelList().size() == 0)
            accepted_travel_info_options_list_container.setVisibility(View.GONE);

        // This test is case-sensitive, unlike the equalsIgnoreCase tests above. For delivery and
        // truck the receiver button replaces the second-destination row, and the receiver dialog
        // is built now so the button only has to show it.
        if (model.getService_type().equals("delivery") || model.getService_type().contains("truck")) {
            accepted_travel_info_receiver_btn.setVisibility(View.VISIBLE);
            travel_ist_row_second_destination.setVisibility(View.GONE);


            showReceiverInfoDialog(new DeliveryInfo(model.getReciver().getName(), model.getReciver().getPhoneNumber(), model.getReciver().getAddress(), model.getReciver().getDescription(), model.getReciver().isPayByReceiver()));
        } else {
            accepted_travel_info_receiver_btn.setVisibility(View.GONE);
            travel_ist_row_second_destination.setVisibility(View.VISIBLE);
        }

        // Stored for onShowMapClick, which passes them to showTravelOnMap.
        sourceLat = model.getSourceLat();
        sourceLng = model.getSourceLan();
        destinationLat = model.getDestinationLat();
        destinationLng = model.getDestinationLan();
        secondDestinationLat = model.getSecond_destination_lat();
        secondDestinationLng = model.getSecond_destination_lan();

        // The cost is formatted with getFormatedText and placed into the cst_by_unit string.
        accepted_travel_info_cost.setText(String.format(AndroidUtilities.getString(R.string.cst_by_unit), AndroidUtilities.getFormatedText("" + AndroidUtilities.getFormatedText(model.getCost()))));
    }

    public void showReceiverInfoDialog(DeliveryInfo deliveryInfo) {
        // Each call creates a new Dialog and replaces receiverDialog; nothing here shows it.
        receiverDialog = new Dialog(getParentActivity());
        receiverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the content layout's own background visible.
        receiverDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        receiverDialog.setContentView(R.layout.dialog_receiver_new);

        BoldTextView name = receiverDialog.findViewById(R.id.reciver_dialog_fullname);
        BoldTextView phoneNumber = receiverDialog.findViewById(R.id.reciver_dialog_phonenumber);
        BoldTextView address = receiverDialog.findViewById(R.id.reciver_dialog_address);
        BoldTextView description = receiverDialog.findViewById(R.id.reciver_dialog_info);
        BoldTextView rd_after_pay = receiverDialog.findViewById(R.id.reciver_dialog_after_pay);

        name.setText(AndroidUtilities.getString(R.string.name) + deliveryInfo.getName());
        phoneNumber.setText(AndroidUtilities.getString(R.string.phoneNumber) + deliveryInfo.getPhoneNumber());
        address.setText(AndroidUtilities.getString(R.string.address) + deliveryInfo.getAddress());

        // TextUtils.isEmpty treats null and "" alike, so the description line is made visible only
        // when there is text; otherwise its visibility stays as the layout sets it.
        if (!TextUtils.isEmpty(deliveryInfo.getDescription())) {
            description.setVisibility(View.VISIBLE);
            description.setText(AndroidUtilities.getString(R.string.description) + deliveryInfo.getDescription());
        }

        if (deliveryInfo.isPayByReceiver()) {
            rd_after_pay.setText(AndroidUtilities.getString(R.string.payByReceiver));
        } else {
            rd_after_pay.setText(AndroidUtilities.getString(R.string.payBySender));
        }

        BoldTextView ok = receiverDialog.findViewById(R.id.rd_ok_btn);
        // OK only dismisses; the dialog is kept and can be shown again from the receiver button.
        ok.setOnClickListener(this::dismissReceiverDialog);
    }

    public ArrayList<String> getCanceledStates() {
        // A fresh list is built on each call, so a caller that changes it does not affect later
        // calls.
        return new ArrayList<String>(Arrays.asList("support_canceled", "taxi_canceled", "customer_canceled", "taxi_not_found"));
    }

    public void showContent() {
        // Any exception, such as from views that are not bound, is swallowed, leaving the screen
        // as it was.
        try {
            relative_network.setVisibility(View.GONE);
            accepted_travel_info_parent.setVisibility(View.VISIBLE);
            btnContainer.setVisibility(View.VISIBLE);
            progressDialog.smoothToHide();
        } catch (Exception ignored) {
        }
    }

    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            // travelOptions is the model's own list object, so setupOptionsList and
            // bindTravelModel read the same options.
            model = (RequestListRowModel) bundle.getSerializable("data");
            travelOptions = model.getItemModelList();
        }
    }

    public void dialPhone(String PhoneNo) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(android.content.Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + PhoneNo));
        if (getParentActivity() != null)
            getParentActivity().startActivity(intent);
    }

    public void callCustomer(String customerNumber) {
        // A call request is sent to the server only when the network is up and App.isSecureCallEnabled is set.
        // Otherwise, and whenever the request fails, the dialer opens with the number for the user
        // to call.
        if (App.getInstance().getHelper().isNetworkAvailable() && App.isSecureCallEnabled) {
            // With no presenter, nothing happens: no request is sent and no dialer opens.
            if (getPresenter() != null) {
                toggleWaitLoading(true);
                // On success the waitingForCall message is shown; on error the dialer opens with
                // the same number. Both paths hide the wait dialog.
                getPresenter().secureCall(model.getTravel_id(), customerNumber, new ApiCallback() {
                    @Override
                    public void onSuccess(Object... data) {
                        showMessage(AndroidUtilities.getString(R.string.waitingForCall));
                        toggleWaitLoading(false);
                    }

                    @Override
                    public void onError(String error) {
                        dialPhone(customerNumber);
                        toggleWaitLoading(false);
                    }
                });
            }
        } else {
            dialPhone(customerNumber);
            toggleWaitLoading(false);
        }
    }

    //methods for map operation
    public void showTravelOnMap(double sourceLat, double sourceLng, double destinationLat, double destinationLng, double secondDestinationLat, double secondDestinationLng) {
        // Does nothing until the map reports it is created, so a click before then hides the
        // details without drawing; the next time the map is opened, the route is drawn.
        if (isMapCreated()) {

            // Markers are added only once; later calls with other coordinates keep the old markers
            // and only zoom again.
            if (originMarker == null) {
                CustomMarker marker = new CustomMarker("ORIGIN", sourceLat, sourceLng);
                originMarker = mapFragment.addMarker(marker, R.drawable.pin_home);
            }
            if (destinationMarker == null) {
                CustomMarker destination = new CustomMarker("DESTINATION", destinationLat, destinationLng);
                destinationMarker = mapFragment.addMarker(destination, R.drawable.pin_destination);
            }

            // The second destination is drawn only when its latitude is not zero. The zoom that
            // follows uses 100 padding on both axes and passes null as the third point when there
            // is no second destination.
            if (secondDestinationLat != 0 && secondDestinationMarker == null) {
                CustomMarker secondDestination = new CustomMarker("SECOND_DESTINATION", secondDestinationLat, secondDestinationLng);
                secondDestinationMarker = mapFragment.addMarker(secondDestination, R.drawable.pin_destination_second);
            }

            //zoom to all markers
            if (secondDestinationLat != 0)
                zoomToMarkers(100, 100, new Coordinates(sourceLat, sourceLng), new Coordinates(destinationLat, destinationLng), new Coordinates(secondDestinationLat, secondDestinationLng));
            else
                zoomToMarkers(100, 100, new Coordinates(sourceLat, sourceLng), new Coordinates(destinationLat, destinationLng), null);
        }
    }

    @Override
    public void showLoading(boolean enabled) {
        try {
            if (acceptBtn != null && !getParentActivity().isFinishing())
                acceptBtn.setLoading(enabled);
        } catch (Exception ignored) {
        }
    }

    public void toggleWaitLoading(boolean enabled) {
        try {
            // Shows or hides the wait dialog only while the activity is not finishing; a null
            // parent activity throws and is swallowed here as well.
            if (!getParentActivity().isFinishing()) {
                if (loadingDialog != null) {
                    if (enabled) {
                        loadingDialog.show();
                    } else {
                        loadingDialog.dismiss();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void zoomToMarkers(int paddingH, int paddingV, Coordinates... coordinates) {
        // Does nothing until a map fragment exists; the varargs become a fixed-size list that
        // keeps any null entry.
        if (mapFragment != null) {
            mapFragment.zoomToMarkers(Arrays.asList(coordinates), paddingH, paddingV);
        }
    }

    /**
     * False until onAnimationEndListener or the restore in onActivityCreated has set mapFragment;
     * after that, the answer comes from the map fragment itself.
     */
    public boolean isMapCreated() {
        if (mapFragment != null) {
            return mapFragment.isMapCreated();
        }
        return false;
    }
}
