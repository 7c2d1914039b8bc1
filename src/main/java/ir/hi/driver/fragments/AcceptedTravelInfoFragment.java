/*
 * Shows the details of one scheduled travel, looked up by the "travel_id" argument, and lets the
 * driver confirm it, call the customer or receiver, view receiver details, switch to a map with
 * route markers, or cancel the reservation. The fragment is injected in onAttach, inflated in
 * onCreateView and bound in onActivityCreated, which then reads the id and starts the load. The
 * presenter's getTravelInfo result is parsed into travelModel, and bindTravel copies it into the
 * views and into cached coordinate fields that the map toggle later reads. Confirmation results
 * are not handled directly: they are posted as ServiceRequest events on EventBus, and onUiEvents
 * handles them on the main thread while the fragment is registered between onStart and
 * onDestroyView. A successful confirmation ends with a sticky "taxi_confirm_travel" event that
 * carries a TravelModel built from travelModel.
 */
package ir.hi.driver.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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

import app.inject.AppInjector;

import modules.TravelModule;

import io.sentry.Sentry;

import ir.hi.driver.Arch.base.BaseActivity;
import ir.hi.driver.Arch.base.PresenterFragment;
import ir.hi.driver.Map.mapFragment.google.GoogleMapFragment;
import ir.hi.driver.Map.mapFragment.osm.OsmMapFragment;
import ir.hi.driver.Map.mapModel.Coordinates;
import ir.hi.driver.Map.mapModel.CustomMarker;
import ir.hi.driver.R;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.models.SomeOneElse;
import ir.hi.driver.models.TravelListRowModel;
import ir.hi.driver.models.TravelOptionsModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.CustomWaitLoading;
import ir.hi.driver.utils.CustomDynamicButton;
import ir.hi.driver.utils.DeliveryInfo;
import ir.hi.driver.utils.ErrorLogger;
import ir.hi.driver.utils.GsonParser;
import ir.hi.driver.utils.RialTextView;
import ir.hi.driver.utils.ServiceRequest;
import ir.hi.driver.utils.SpacingItemDecoration;
import ir.hi.driver.utils.TravelModel;

import java.util.ArrayList;
import java.util.Arrays;

import dialogs.DialogCallback;
import interfaces.GpsStatusProvider;
import common.MapController;
import mapevents.MapEventListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import app.adapters.TravelOptionsAdapter;

import api.ApiCallback;

import session.UserSession;

import socket.Callback;

import presenters.TravelPresenter;

import views.EventListener;

/**
 * The presenter is supplied by the injector in onAttach, and the parent DrawerActivity provides
 * the action bar buttons, dialogs builder and fragment navigation that several handlers use, so
 * most work assumes getParentActivity() is non-null.
 */
public class AcceptedTravelInfoFragment extends PresenterFragment<DrawerActivity, TravelPresenter>
        implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        MapController.MapLoadedListener, MapEventListener, EventListener {

    private View rootView;
    @BindView(R.id.accepted_travel_info_parent) LinearLayout accepted_travel_info_parent;

    @BindView(R.id.accepted_travel_info_passenger_name_txt) BoldTextView accepted_travel_info_passenger_name_txt;
    @BindView(R.id.accepted_travel_info_travel_date) BoldTextView accepted_travel_info_travel_date;
    @BindView(R.id.accepted_travel_info_code) BoldTextView accepted_travel_info_code;

    @BindView(R.id.accepted_travel_info_receiver_btn) BoldTextView accepted_travel_info_receiver_btn;
    @BindView(R.id.accepted_travel_info_source_txt) BoldTextView accepted_travel_info_source_txt;
    @BindView(R.id.accepted_travel_info_destination_txt) BoldTextView accepted_travel_info_destination_txt;
    @BindView(R.id.accepted_travel_info_second_destination_txt) BoldTextView accepted_travel_info_second_destination_txt;
    @BindView(R.id.accepted_travel_info_cost) RialTextView accepted_travel_info_cost;
    @BindView(R.id.accepted_travel_info_discount) RialTextView accepted_travel_info_discount;

    @BindView(R.id.accepted_travel_info_start_time_message) BoldTextView accepted_travel_info_start_time_message;
    @BindView(R.id.accepted_travel_info_accept_btn) CustomDynamicButton accepted_travel_info_accept_btn;

    @BindView(R.id.accepted_travel_info_scroll_lay) ScrollView accepted_travel_info_scroll_lay;
    @BindView(R.id.accepted_travel_info_call_passenger_btn) LinearLayout accepted_travel_info_call_passenger_btn;
    @BindView(R.id.accepted_travel_info_options_list) RecyclerView accepted_travel_info_options_list;
    /**
     * Created at most once by setupOptionsList, and only when options exist; after that,
     * bindTravel pushes new lists through setOptions instead of building another adapter.
     */
    TravelOptionsAdapter optionsAdapter;

    /**
     * Holds either a GoogleMapFragment or an OsmMapFragment, chosen by App.mapEngineName. It is
     * assigned by onAnimationEndListener or, after a restore, looked up by the "map" tag, and it
     * stays null until then, so the map helpers check it first.
     */
    public GpsStatusProvider mapFragment;
    /**
     * Built in onActivityCreated with the LocationServices API, connected in onStart and
     * disconnected in onStop.
     */
    GoogleApiClient googleApiClient;
    @BindView(R.id.progressDialog) AVLoadingIndicatorView progressDialog;
    @BindView(R.id.relative_network) LinearLayout relative_network;

    /**
     * Filled by bindTravel from the customer fields; both stay null until the first successful
     * load.
     */
    String passengerPhone, passengerName;
    @BindView(R.id.travel_ist_row_second_destination) LinearLayout travel_ist_row_second_destination;

    /**
     * Each marker is added once by addMapMarkers, and a null value means that marker has not been
     * placed yet.
     */
    CustomMarker originMarker, destinationMarker, secondDestinationMarker;
    /**
     * Built by showReceiverDialog only for delivery or truck travels. Otherwise it stays null, and
     * a receiver button click does nothing.
     */
    private Dialog receiverDialog;

    /**
     * Null until loadTravelDetails succeeds. Only the cancel dialog text checks it through
     * hasTravelModel; the call handlers and buildTravelModel read it directly and so need a
     * completed load.
     */
    private TravelListRowModel travelModel;
    /**
     * Replaced by readArguments. Bundle.getString gives null if the "travel_id" key is absent.
     */
    private String travelId = "";
    UserSession userSession;
    private CustomWaitLoading loadingDialog;

    /**
     * Cached by bindTravel for onToggleDetailsClick. All six stay 0 until a load binds them, and a
     * source pair of (0, 0) stops markers from being added.
     */
    private double sourceLat = 0, sourceLan = 0;
    private double destinationLat = 0, destinationLan = 0;
    private double secondDestinationLat = 0, secondDestinationLan = 0;

    private boolean hasTravelModel() {
        return travelModel != null;
    }

    /**
     * Points to the loaded model's option list; setupOptionsList does nothing while it is null or
     * empty.
     */
    private ArrayList<TravelOptionsModel> itemModels;

    /**
     * Two of the listeners go on buttons owned by the parent activity, so this must run while the
     * fragment is attached. onActivityCreated calls it last, after the views are bound.
     */
    private void bindClickListeners() {
        accepted_travel_info_receiver_btn.setOnClickListener(this::onReceiverClick);
        accepted_travel_info_call_passenger_btn.setOnClickListener(this::onCallPassengerClick);
        accepted_travel_info_accept_btn.setOnClickListener(this::onAcceptClick);
        getParentActivity().showScheduleMapButton.setOnClickListener(this::onToggleDetailsClick);
        getParentActivity().cancelScheduleTravelButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * The first success argument is cast to a Gson JsonObject and reparsed from its string form
     * into a fresh TravelListRowModel, which replaces travelModel before binding. Any error shows
     * the retry layout. With no presenter, no request is made and the page keeps whatever loading
     * state it had.
     */
    private void loadTravelDetails() {
        if (getPresenter() != null) {
            getPresenter().getTravelInfo(travelId, new ApiCallback() {
                @Override
                public void onSuccess(Object... args) {
                    hideNetworkError();
                    travelModel = GsonParser.parseTravelListRow(((JsonObject) args[0]).toString(),
                            new TravelListRowModel());
                    bindTravel(travelModel);
                }

                @Override
                public void onError(String error) {
                    showNetworkError();
                }
            });
        }
    }

    /**
     * onActivityCreated runs this before any data exists, and then it usually returns at once.
     * bindTravel calls it again while no adapter exists, so the list is set up on the first bind
     * that has options.
     */
    private void setupOptionsList() {
        if (itemModels == null || itemModels.size() == 0) {
            return;
        }

        // The adapter gets the app's shared Picasso instance and the current itemModels list.
        optionsAdapter = new TravelOptionsAdapter(App.getPicasso(), itemModels);
        // The options scroll horizontally and are not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getParentActivity(), RecyclerView.HORIZONTAL, false);
        accepted_travel_info_options_list.setLayoutManager(layoutManager);
        accepted_travel_info_options_list.setHasFixedSize(true);
        accepted_travel_info_options_list.addItemDecoration(new SpacingItemDecoration(getParentActivity(), 4, 0, 4, 0));
        accepted_travel_info_options_list.setAdapter(optionsAdapter);

    }

    /**
     * Gates the map restore in onActivityCreated; any result code other than SUCCESS counts as
     * unavailable.
     */
    private boolean isPlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(getParentActivity());
        return resultCode == ConnectionResult.SUCCESS ? true : false;
    }

    /**
     * Set as the click handler of the receiver dialog's OK button in showReceiverDialog.
     */
    private void dismissReceiverDialog(View view) {
        if (receiverDialog != null) {
            receiverDialog.dismiss();
        }
    }

    /**
     * Only shows the dialog that bindTravel already built; nothing is created here.
     */
    private void onReceiverClick(View view) {
        if (receiverDialog != null) {
            receiverDialog.show();
        }
    }

    /**
     * Delivery and truck travels offer a choice between the two parties, and other service types
     * call the customer directly. Needs travelModel and passengerPhone from a completed load.
     */
    private void onCallPassengerClick(View view) {
        if (travelModel.getService_type().equalsIgnoreCase("delivery")
                || travelModel.getService_type().contains("truck")) {
            // For delivery or truck travels, nothing happens when the dialogs builder is missing.
            if (getParentActivity() != null && getParentActivity().getDialogsBuilder() != null)
                getParentActivity().getDialogsBuilder().ShowCallWithPassengerDialog(new DialogCallback() {
                    @Override
                    public void onAccept(Object... controls) {
                        // The accept choice dials the sender, stored in passengerPhone. A trimmed
                        // number that starts with "98" gets a leading plus, so " 98912 " becomes
                        // "+98912"; other numbers are only trimmed.
                        String dialPhoneNumber = passengerPhone.trim().startsWith("98") ? "+" + passengerPhone.trim()
                                : passengerPhone.trim();
                        callPassenger(dialPhoneNumber);
                    }

                    @Override
                    public BaseActivity getActivity() {
                        return getParentActivity();
                    }

                    @Override
                    public void onCancel() {
                        // The cancel choice dials the receiver instead, with the same "98" prefix
                        // rule applied to the receiver's phone number.
                        String dialPhoneNumber = travelModel.getReciver().getPhoneNumber().trim().startsWith("98")
                                ? "+" + travelModel.getReciver().getPhoneNumber().trim()
                                : travelModel.getReciver().getPhoneNumber().trim();
                        callPassenger(dialPhoneNumber);
                    }
                });
        } else {
            String phone = passengerPhone.trim().startsWith("98") ? "+" + passengerPhone.trim()
                    : passengerPhone.trim();
            callPassenger(phone);
        }
    }

    /**
     * The checks run in order: a connected socket and an available network first, then a non-zero
     * online status. Only after both pass does the accept button go into its loading state through
     * an event. If the presenter or its model is missing after that, no request is sent.
     */
    private void onAcceptClick(View view) {
        if (!App.socketConnected || !App.getInstance().getHelper().isNetworkAvailable()) {
            EventBus.getDefault().post(new ServiceRequest("showToast",
                    AndroidUtilities.getString(R.string.checkYourConnection)));
            return;
        }
        if (App.getInstance().getPreferences().getOnlineStatus() == 0) {
            showMessage(AndroidUtilities.getString(R.string.updateStatusToOn));
            return;
        }
        EventBus.getDefault().post(new ServiceRequest("showLoading", true));
        if (getPresenter() == null || getPresenter().getModel() == null) {
            return;
        }
        // The callback's values are read by position: objects[0] is the success flag, objects[3]
        // an optional server message and objects[1] an integer error code.
        getPresenter().getModel().confirmTravel(travelId, new Callback() {
            @Override
            public void call(Object... objects) {
                // Loading is switched off through EventBus as well, so the button change happens
                // on the main thread in onUiEvents, whatever thread this callback runs on.
                EventBus.getDefault().post(new ServiceRequest("showLoading", false));
                boolean hasSucceeded = (boolean) objects[0];
                if (hasSucceeded) {
                    // onUiEvents handles this tag by posting the sticky confirmed-travel event and
                    // resetting the activity's fragments.
                    EventBus.getDefault().post(new ServiceRequest("clearAllForTaxiConfirmOperation"));
                } else {
                    // The server text is shown only when it is non-null and not empty.
                    if ((objects[3] != null) && (!((String) objects[3]).equalsIgnoreCase(""))) {
                        EventBus.getDefault().post(new ServiceRequest("showToast", ((String) objects[3])));
                    }
                    // An error code of 0 also shows the generic accept error and posts
                    // "clear_travel". A failed cast of objects[1] is logged and sent to Sentry
                    // rather than thrown.
                    try {
                        int errCode = (int) objects[1];
                        if (errCode == 0) {
                            EventBus.getDefault().post(new ServiceRequest("showToast",
                                    AndroidUtilities.getString(R.string.errInAcceptTravel)));
                            EventBus.getDefault().post(new ServiceRequest("clear_travel"));
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(AcceptedTravelInfoFragment.class.getSimpleName(),
                                "taxiConfirmTravelEmit", e);
                        Sentry.captureException(e, "taxiConfirmTravelEmit");
                    }
                }
            }

            // A transport failure turns the loading state off and shows the generic server error.
            @Override
            public void onError() {
                EventBus.getDefault().post(new ServiceRequest("showLoading", false));
                EventBus.getDefault().post(new ServiceRequest("showToast",
                        AndroidUtilities.getString(R.string.err_server)));
            }
        });
    }

    /**
     * Acts as a switch between the details panel and the map. Hiding the panel and accept button
     * reveals the map, and markers are added when a source position is known. Showing them again
     * is the same step that onBackPressed takes first.
     */
    private void onToggleDetailsClick(View view) {
        if (accepted_travel_info_scroll_lay.getVisibility() == View.VISIBLE) {
            accepted_travel_info_scroll_lay.setVisibility(View.GONE);
            accepted_travel_info_accept_btn.setVisibility(View.GONE);
            // Before bindTravel has run, both source values are still 0, so no markers are added.
            if (sourceLat != 0 || sourceLan != 0)
                addMapMarkers(sourceLat, sourceLan, destinationLat, destinationLan, secondDestinationLat,
                        secondDestinationLan);
        } else {
            accepted_travel_info_scroll_lay.setVisibility(View.VISIBLE);
            accepted_travel_info_accept_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a binary dialog tagged "cancel-accepted-travel". Its text is the travel's reservation
     * warning once travelModel is loaded, and a default description before that.
     */
    private void onCancelClick(View view) {
        if (getParentActivity() != null && getParentActivity().getDialogsBuilder() != null)
            getParentActivity().getDialogsBuilder().showBinaryDialog("cancel-accepted-travel",
                    AndroidUtilities.getString(R.string.alert),
                    hasTravelModel() ? travelModel.getTaxi_reservation_warning_message()
                            : AndroidUtilities.getString(R.string.agree_dialog_description),
                    AndroidUtilities.getString(R.string.cancel2),
                    AndroidUtilities.getString(R.string.accept), new DialogCallback() {
                        @Override
                        public void onAccept(Object... controls) {
                            // Cancelling needs both a network and a presenter. On success the
                            // first argument is shown as the server's message, the fragments are
                            // reset and the scheduled travels list is opened.
                            if (App.getInstance().getHelper().isNetworkAvailable()) {
                                if (getPresenter() != null) {
                                    toggleWaitDialog(true);
                                    getPresenter().cancelScheduledTravel(travelId, new ApiCallback() {
                                        @Override
                                        public void onSuccess(Object... args) {
                                            toggleWaitDialog(false);
                                            if (getParentActivity() != null) {
                                                showMessage((String) args[0]);
                                                getParentActivity().resetFragments(false);
                                                getParentActivity().navigateToFragment(
                                                        new ParentScheduledTravelsFragment(),
                                                        "parent_scheduled_travels", false, null);
                                            }
                                        }

                                        @Override
                                        public void onError(String err) {
                                            toggleWaitDialog(false);
                                            showMessage(err);
                                        }
                                    });
                                }
                            } else {
                                showMessage(AndroidUtilities.getString(R.string.err_internet_no_connection));
                            }
                            // The dialog is closed as soon as the request starts, without waiting
                            // for its result, and also after the no-network message.
                            getParentActivity().getDialogsBuilder().dismissDialog("cancel-accepted-travel",
                                    getParentActivity());
                        }

                        @Override
                        public BaseActivity getActivity() {
                            return getParentActivity();
                        }

                        @Override
                        public void onCancel() {
                            getParentActivity().getDialogsBuilder().dismissDialog("cancel-accepted-travel",
                                    getParentActivity());
                        }
                    });
    }

    /**
     * Without a network, a tap on the retry layout does nothing. Otherwise the layout is hidden
     * and the details are requested again with the progress indicator showing.
     */
    private void onRetryClick(View view) {
        if (App.getInstance().getHelper().isNetworkAvailable()) {
            try {
                relative_network.setVisibility(View.GONE);
                progressDialog.smoothToShow();
                loadTravelDetails();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Copies the loaded travel into the TravelModel that goes with the sticky
     * "taxi_confirm_travel" event. The literal arguments and the empty SomeOneElse are passed as
     * they stand. It reads travelModel without a null check, and its only caller runs after a
     * successful confirmation.
     */
    private TravelModel buildTravelModel() {
        return new TravelModel(
                false,
                travelModel.getDiscount_amount(),
                travelModel.getCost(),
                travelModel.getTime_travel(),
                travelModel.getSource_place(),
                "",
                travelModel.getDestination_place(),
                travelModel.getTravel_id(),
                travelModel.getPay_type(),
                travelModel.isIs_paid(),
                travelModel.getCustomer_phone_number(),
                travelModel.getSourceLat(),
                travelModel.getSourceLan(),
                travelModel.getDestinationLat(),
                travelModel.getDestinationLan(),
                1,
                travelModel.getSecond_destination_lat(),
                travelModel.getSecond_destination_lan(),
                travelModel.getSecond_destination_place(),
                travelModel.isIs_arrived(),
                travelModel.getCustomer_name(),
                travelModel.getTravel_state(),
                travelModel.getCustomer_family(),
                travelModel.getTaxi_gift_amount(),
                travelModel.getTaxi_gift_ratio(),
                travelModel.getService_type(),
                travelModel.getReciver(),
                travelModel.getTravelMessages(),
                travelModel.getItemModelList(),
                new SomeOneElse(
                        false,
                        "",
                        ""),
                travelModel.supportNoteForDriver, travelModel.is_dispatcher_panel);
    }

    /**
     * Either starts the load with the page in its loading state or goes straight to the retry
     * layout. The retry listener is attached in both cases.
     */
    private void loadInitialData() {
        if (App.getInstance().getHelper().isNetworkAvailable()) {
            setPageLoading(true);
            loadTravelDetails();
        } else {
            showNetworkError();
        }
        // Bound here rather than in bindClickListeners, so retry works even when the first load
        // never started.
        relative_network.setOnClickListener(this::onRetryClick);
    }

    @SuppressLint("SetTextI18n")
    private void bindTravel(TravelListRowModel model) {
        try {
            // The reservation timer value is formatted as a string into the timeToStart template.
            accepted_travel_info_start_time_message.setText(String
                    .format(AndroidUtilities.getString(R.string.timeToStart), "" + model.getReservation_timer()));

            model.getTravel_state();
            passengerPhone = model.getCustomer_phone_number();
            passengerName = String.format("%s %s", model.getCustomer_name(), model.getCustomer_family());

            // The label is "sender" for delivery or truck service types and "passenger" for all
            // others, with the name formatted into the resource template.
            String passengerStr = !model.getService_type().equalsIgnoreCase("delivery")
                    && !model.getService_type().contains("truck")
                            ? AndroidUtilities.getString(R.string.passengerWithPlace)
                            : AndroidUtilities.getString(R.string.senderWithPlace);

            SpannableString span1 = new SpannableString(
                    String.format(passengerStr, passengerName));
            // The colour span covers the first N characters, where N is the length of the plain
            // passenger or sender word. If that word is 6 characters long, characters 0 to 5 get
            // textLightColor. This relies on the formatted template starting with that word.
            span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getParentActivity(), R.color.textLightColor)),
                    0,
                    String.valueOf(
                            !model.getService_type().equalsIgnoreCase("delivery") && !model.getService_type()
                                    .contains("truck")
                                            ? AndroidUtilities.getString(R.string.passenger)
                                            : AndroidUtilities.getString(R.string.sender)).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            accepted_travel_info_passenger_name_txt.setText(span1);

            accepted_travel_info_travel_date.setText(model.getScheduledTravelModel().getPick_up_date());
            accepted_travel_info_code.setText(model.getCode());
            accepted_travel_info_source_txt.setText(model.getSource_place());
            accepted_travel_info_destination_txt.setText(model.getDestination_place());
            // An empty second destination shows the noSelect text instead of a blank.
            if (!model.getSecond_destination_place().equalsIgnoreCase("")) {
                accepted_travel_info_second_destination_txt.setText(model.getSecond_destination_place());
            } else {
                accepted_travel_info_second_destination_txt.setText(AndroidUtilities.getString(R.string.noSelect));
            }

            // The field is updated before the adapter check, because setupOptionsList reads it
            // when no adapter exists yet.
            itemModels = model.getItemModelList();
            if (this.optionsAdapter != null) {
                this.optionsAdapter.setOptions(model.getItemModelList());
            } else {
                // Set up the options list only the first time
                setupOptionsList();
            }

            /* Check if there's delivery service options */
            if (model.getService_type().equals("delivery") || model.getService_type().contains("truck")) {
                // Delivery and truck travels show the receiver button and hide the
                // second-destination row, and the receiver dialog is rebuilt from the model's
                // receiver on every bind.
                accepted_travel_info_receiver_btn.setVisibility(View.VISIBLE);
                travel_ist_row_second_destination.setVisibility(View.GONE);
                /* Set up the receiver dialog */
                showReceiverDialog(new DeliveryInfo(
                        model.getReciver().getName(),
                        model.getReciver().getPhoneNumber(),
                        model.getReciver().getAddress(),
                        model.getReciver().getDescription(),
                        model.getReciver().isPayByReceiver()));
            } else {
                accepted_travel_info_receiver_btn.setVisibility(View.GONE);
                travel_ist_row_second_destination.setVisibility(View.VISIBLE);
            }

            // These cached coordinates are what onToggleDetailsClick passes to addMapMarkers.
            sourceLat = model.getSourceLat();
            sourceLan = model.getSourceLan();
            destinationLat = model.getDestinationLat();
            destinationLan = model.getDestinationLan();
            secondDestinationLat = model.getSecond_destination_lat();
            secondDestinationLan = model.getSecond_destination_lan();
            // Cost and discount are both formatted with getFormatedText and then placed in the
            // cst_by_unit template.
            accepted_travel_info_cost.setText(
                    String.format(AndroidUtilities.getString(R.string.cst_by_unit),
                            AndroidUtilities.getFormatedText(model.getCost())));
            accepted_travel_info_discount.setText(
                    String.format(AndroidUtilities.getString(R.string.cst_by_unit),
                            AndroidUtilities.getFormatedText(model.getDiscount_amount())));
        } catch (Exception e) {

        }
    }

    @SuppressLint("SetTextI18n")
    public void showReceiverDialog(DeliveryInfo deliveryInfo) {
        receiverDialog = new Dialog(getParentActivity());

        // The title bar is removed and the window background made transparent, so only the
        // dialog_receiver_new layout is visible.
        receiverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        receiverDialog.getWindow().getDecorView()
                .setBackgroundResource(android.R.color.transparent);

        receiverDialog.setContentView(R.layout.dialog_receiver_new);

        BoldTextView reciver_dialog_fullname = receiverDialog.findViewById(R.id.reciver_dialog_fullname);
        BoldTextView reciver_dialog_phonenumber = receiverDialog.findViewById(R.id.reciver_dialog_phonenumber);
        BoldTextView reciver_dialog_address = receiverDialog.findViewById(R.id.reciver_dialog_address);
        BoldTextView reciver_dialog_info = receiverDialog.findViewById(R.id.reciver_dialog_info);
        BoldTextView reciver_dialog_after_pay = receiverDialog.findViewById(R.id.reciver_dialog_after_pay);

        reciver_dialog_fullname.setText(AndroidUtilities.getString(R.string.name) + deliveryInfo.getName());
        reciver_dialog_phonenumber.setText(AndroidUtilities.getString(R.string.phoneNumber) + deliveryInfo.getPhoneNumber());
        reciver_dialog_address.setText(AndroidUtilities.getString(R.string.address) + deliveryInfo.getAddress());

        // The description row is only made visible when the text is non-empty; otherwise it keeps
        // the visibility set in the layout.
        if (!TextUtils.isEmpty(deliveryInfo.getDescription())) {
            reciver_dialog_info.setVisibility(View.VISIBLE);
            reciver_dialog_info.setText(AndroidUtilities.getString(R.string.description) + deliveryInfo.getDescription());
        }

        // The payer line always gets one of two texts, chosen by isPayByReceiver.
        if (deliveryInfo.isPayByReceiver()) {
            reciver_dialog_after_pay.setText(AndroidUtilities.getString(R.string.payByReceiver));
        } else {
            reciver_dialog_after_pay.setText(AndroidUtilities.getString(R.string.payBySender));
        }

        BoldTextView rd_ok_btn = receiverDialog.findViewById(R.id.rd_ok_btn);
        rd_ok_btn.setOnClickListener(this::dismissReceiverDialog);
    }

    /**
     * Shows the retry layout in place of the details and the accept button, and stops the progress
     * indicator. Any exception thrown here is caught and ignored.
     */
    public void showNetworkError() {
        try {
            relative_network.setVisibility(View.VISIBLE);
            accepted_travel_info_parent.setVisibility(View.GONE);
            accepted_travel_info_accept_btn.setVisibility(View.GONE);
            progressDialog.smoothToHide();
        } catch (Exception e) {

        }
    }

    /**
     * The reverse of showNetworkError, run on a successful load. It hides the progress indicator
     * too, ending the state set by setPageLoading(true).
     */
    public void hideNetworkError() {
        try {
            relative_network.setVisibility(View.GONE);
            accepted_travel_info_parent.setVisibility(View.VISIBLE);
            accepted_travel_info_accept_btn.setVisibility(View.VISIBLE);
            progressDialog.smoothToHide();
        } catch (Exception e) {

        }
    }

    /**
     * A null bundle leaves travelId as it was.
     */
    public void readArguments(Bundle args) {
        if (args != null) {
            this.travelId = args.getString("travel_id");
        }
    }

    /**
     * Returns false while no map fragment exists, so addMapMarkers does nothing before the map is
     * added.
     */
    public boolean isMapCreated() {
        if (mapFragment != null) {
            return mapFragment.isMapCreated();
        }
        return false;
    }

    /**
     * ACTION_DIAL opens the dialer with the number already filled in and leaves placing the call
     * to the user. Nothing starts while the fragment has no parent activity.
     */
    public void dialPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        if (getParentActivity() != null)
            getParentActivity().startActivity(intent);
    }

    /**
     * The server-side call request is used only with secure calls enabled and a network. If that
     * request fails, or in all other cases, the phone's dialer is opened instead.
     */
    public void callPassenger(String phone) {
        // When the presenter is missing, neither the server request nor the dialer runs. A
        // successful request tells the driver to wait for the incoming call.
        if (App.getInstance().getHelper().isNetworkAvailable() && App.isSecureCallEnabled) {
            if (getPresenter() != null) {
                toggleWaitDialog(true);
                getPresenter().secureCall(travelModel.getTravel_id(), phone, new ApiCallback() {
                    @Override
                    public void onSuccess(Object... args) {
                        showMessage(AndroidUtilities.getString(R.string.waitingForCall));
                        toggleWaitDialog(false);
                    }

                    @Override
                    public void onError(String error) {
                        dialPhone(phone);
                        toggleWaitDialog(false);
                    }
                });
            }
        } else {
            dialPhone(phone);
            // Also closes any wait dialog that is still showing, so both branches end with it
            // dismissed.
            toggleWaitDialog(false);
        }
    }

    /**
     * Views are bound first because everything after reads them. After a restore, the map fragment
     * is looked up by its "map" tag. App.mapEngineName equal to "google" selects the Google map
     * class; any other value selects OSM. The cast must match the class that
     * onAnimationEndListener added.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUnBinder(ButterKnife.bind(this, rootView));
        // Not cancelable, so the wait dialog can only be closed by toggleWaitDialog(false).
        this.loadingDialog = new CustomWaitLoading(getParentActivity()).cancelable(false);
        if (getParentActivity() != null) {
            // The parent's edit-profile button is reused with a cancel label and, through
            // bindClickListeners, the cancel handler. onResume later sets this same button to
            // GONE.
            getParentActivity().editProfileButton.setVisibility(View.VISIBLE);
            getParentActivity().editProfileButtonText.setText(AndroidUtilities.getString(R.string.cancel));
        }
        googleApiClient = new GoogleApiClient.Builder(getParentActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        if (isPlayServicesAvailable()) {
            if (savedInstanceState != null) {
                if (App.mapEngineName.equalsIgnoreCase("google")) {
                    mapFragment = (GoogleMapFragment) getChildFragmentManager().findFragmentByTag("map");
                } else {
                    mapFragment = (OsmMapFragment) getChildFragmentManager().findFragmentByTag("map");
                }
            }
            if (mapFragment != null) {
                // Registers this fragment as the map's ready listener. On a fresh start,
                // mapFragment is still null here, so this only runs for a restored map.
                mapFragment.getMapAsync(this);
            }
        }

        // A null LayoutTransition makes the frequent visibility switches on this container happen
        // without animation.
        accepted_travel_info_parent.setLayoutTransition(null);

        // On a fresh instance, itemModels is still null and this returns at once. bindTravel sets
        // up the list once data arrives.
        setupOptionsList();
        // readArguments must run before loadInitialData, because the load sends travelId.
        readArguments(getArguments());
        loadInitialData();
        bindClickListeners();
    }

    @Override
    public void onAnimationEndListener(boolean state) {
        if (state) {
            FragmentTransaction ft1 = getChildFragmentManager().beginTransaction();
            ft1.setCustomAnimations(R.anim.popup_hide, R.anim.popup_show, R.anim.popup_hide, R.anim.popup_show);
            if (App.mapEngineName.equalsIgnoreCase("google")) {
                mapFragment = GoogleMapFragment.newInstance();
                ft1.add(R.id.map_container, (GoogleMapFragment) mapFragment, "map");
            } else {
                // The OSM map needs a Context. It uses getContext() when available and the parent
                // activity otherwise.
                mapFragment = OsmMapFragment.newInstance(getContext() != null ? getContext() : getParentActivity());
                ft1.add(R.id.map_container, (OsmMapFragment) mapFragment, "map");
            }
            // A commit after the manager has saved its state throws IllegalStateException, so the
            // transaction is skipped in that case and in the destroyed case.
            if (!getChildFragmentManager().isDestroyed() && !getChildFragmentManager().isStateSaved()) {
                ft1.commit();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppInjector.builder()
                .module(new TravelModule(this))
                .appComponent(App.getAppFromActivity(getParentActivity()).appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void onBackPressed() {
        try {
            if (accepted_travel_info_scroll_lay.getVisibility() == View.GONE) {
                accepted_travel_info_scroll_lay.setVisibility(View.VISIBLE);
                accepted_travel_info_accept_btn.setVisibility(View.VISIBLE);
            } else {
                getParentActivity().updateActionBarButtons(false, false);
                MapController.getInstance().reset();
                getParentActivity().getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Not attached to the container here. The view is kept for ButterKnife to bind in
        // onActivityCreated.
        rootView = inflater.inflate(R.layout.accepted_travel_info_layout, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register in onStart, and the isRegistered check stops
        // a second register when onStart runs again.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onMapLoaded() {
        if (isMapCreated()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getParentActivity() != null) {
            getParentActivity().setTitle(AndroidUtilities.getString(R.string.travelDetails));
            getParentActivity().editProfileButton.setVisibility(View.GONE);
            getParentActivity().updateActionBarButtons(true, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lets onUiEvents receive the events that onAcceptClick posts.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        // Disconnects the location client that onStart connected.
        super.onStop();
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiEvents(ServiceRequest request) {
        switch (request.tag) {
            case "showToast":
                showMessage(request.payload);
                break;
            case "clearAllForTaxiConfirmOperation":
                // A sticky post is kept by EventBus, so a subscriber that registers after the
                // fragments are reset still receives the confirmed travel. Building it needs
                // travelModel.
                EventBus.getDefault()
                        .postSticky(new ServiceRequest("taxi_confirm_travel", buildTravelModel(), null));
                if (getParentActivity() != null) {
                    getParentActivity().resetFragments(true);
                }
                break;
            case "showLoading":
                showLoading(request.enabled);
                break;
        }
    }

    /**
     * true hides the retry layout, the details and the accept button, and starts the progress
     * indicator. false only stops the indicator. Both network helpers stop it too, so a finished
     * load always ends the loading state.
     */
    public void setPageLoading(boolean state) {
        try {
            if (state) {
                relative_network.setVisibility(View.GONE);
                accepted_travel_info_parent.setVisibility(View.GONE);
                accepted_travel_info_accept_btn.setVisibility(View.GONE);
                progressDialog.smoothToShow();
            } else {
                progressDialog.smoothToHide();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Each marker is created only once, so later calls keep the first positions and only zoom
     * again. The second destination counts as present only when its latitude is non-zero. With
     * secondDestinationLat of 0, there is no third marker, and the zoom gets the origin, the
     * destination and a null entry.
     */
    public void addMapMarkers(double originLat, double originLng, double destinationLat, double destinationLng,
            double secondDestinationLat, double secondDestinationLng) {
        if (isMapCreated()) {
            if (originMarker == null) {
                originMarker = mapFragment.addMarker(
                        new CustomMarker("ORIGIN", originLat, originLng),
                        R.drawable.pin_home);
            }
            if (this.destinationMarker == null) {
                this.destinationMarker = mapFragment.addMarker(
                        new CustomMarker("DESTINATION", destinationLat, destinationLng),
                        R.drawable.pin_destination);
            }
            if (secondDestinationLat != 0 && this.secondDestinationMarker == null) {
                this.secondDestinationMarker = mapFragment.addMarker(
                        new CustomMarker("SECOND_DESTINATION", secondDestinationLat, secondDestinationLng),
                        R.drawable.pin_destination_second);
            }
            // Padding and duration are both passed as 100, and the optional third coordinate may
            // be null.
            zoomToMarkers(100, 100,
                    new Coordinates(originLat, originLng),
                    new Coordinates(destinationLat, destinationLng),
                    secondDestinationLat != 0 ? new Coordinates(secondDestinationLat, secondDestinationLng) : null);
        }
    }

    /**
     * Does nothing while the activity is finishing. A null parent activity throws inside the try,
     * and the exception is ignored, so callers can use this without checking.
     */
    public void toggleWaitDialog(boolean show) {
        try {
            if (getParentActivity().isFinishing()) {
                return;
            }
            if (this.loadingDialog != null) {
                if (show) {
                    this.loadingDialog.show();
                } else {
                    this.loadingDialog.dismiss();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Wraps the varargs in a list for the map fragment, null entries included. Nothing happens
     * while no map fragment exists.
     */
    public void zoomToMarkers(int padding, int duration, Coordinates... coordinates) {
        if (mapFragment != null) {
            mapFragment.zoomToMarkers(Arrays.asList(coordinates), padding, duration);
        }
    }

    @Override
    public void showLoading(boolean loading) {
        try {
            if (accepted_travel_info_accept_btn == null || getParentActivity().isFinishing()) {
                return;
            }
            accepted_travel_info_accept_btn.setLoading(loading);
        } catch (Exception e) {

        }
    }
    
    /** Unused listener callbacks */

    @Override
    public void onMapClick() {

    }

    @Override
    public void onCameraMoveStarted() {

    }

    @Override
    public void onCameraMoveCanceled() {

    }

    @Override
    public void onCameraIdle() {

    }

    @Override
    public void onEvent(String event, JSONObject object) {

    }

    @Override
    public void onLocationSettingsResolved() {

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
}
