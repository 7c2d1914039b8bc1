/*
 * Runs the driver's main screen: the inherited map, the side drawer and two Conductor routers,
 * carrying one travel from suggestion through acceptance, arrival, start, factor and comment.
 * Socket listeners and TaxiRequests callbacks turn server replies into EventBus posts:
 * ServiceRequest tags reach onUiEvents on the main thread, and AsyncEvent actions reach
 * onAsyncEvents on a background thread. The shared state is the session's current travel id and
 * state, the stepFlags startup stages, travelStateQueue, suggestedTravels with suggestPopup, and
 * the lazily built travel popup views. onCreate must bind views and inject before use, and
 * clear_choose_level returns everything to the idle map.
 */
package ir.hi.driver.activities;

import dialog.CallDialog;
import dialog.ListDialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.DecimalFormat;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.adapters.DrawerMenuAdapter;
import app.adapters.TravelOptionsAdapter;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import app.viewbinding.NewTravelSuggestItemBinding;
import app.inject.MainComponent;
import module.MainModule;

import io.sentry.Sentry;

import ir.hi.driver.R;
import ir.hi.driver.Arch.base.BaseActivity;
import ir.hi.driver.Controller.Comment.CommentController;
import ir.hi.driver.Controller.Main.MainController;
import ir.hi.driver.Map.TravelOperationsController;
import ir.hi.driver.Map.mapModel.Coordinates;
import ir.hi.driver.Map.mapModel.CustomMarker;
import ir.hi.driver.application.App;
import ir.hi.driver.dialogs.CancelReasonsDialog;
import ir.hi.driver.dialogs.NetworkDialog;
import ir.hi.driver.dialogs.NewTravelSuggestPopupViewInterface;
import ir.hi.driver.dialogs.PaymentDialog;
import ir.hi.driver.dialogs.TravelFactorDialog;
import ir.hi.driver.models.AppOptionsModelFromEmit;
import ir.hi.driver.models.CommentInfoModel;
import ir.hi.driver.models.DrawerLayoutModel;
import ir.hi.driver.models.ServerObj;
import ir.hi.driver.models.TravelMessagesModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.CustomWaitLoading;
import ir.hi.driver.utils.Components.Dialogs.BinaryDialog;
import ir.hi.driver.utils.Components.Dialogs.DialogsBuilder2;
import ir.hi.driver.utils.Components.RadialProgressView;
import ir.hi.driver.utils.AsyncEvent;
import ir.hi.driver.utils.BroadcastSender;
import ir.hi.driver.utils.CustomVersionViewApp;
import ir.hi.driver.utils.ErrorLogger;
import ir.hi.driver.utils.GsonParser;
import ir.hi.driver.utils.NotificationHelper;
import ir.hi.driver.utils.ServiceRequest;
import ir.hi.driver.utils.ToastHelper;
import ir.hi.driver.utils.TravelData;
import ir.hi.driver.utils.TravelModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import dialogs.DialogCallback;
import common.MapController;
import listeners.SuggestRemovalHandler;
import listeners.TravelActionListener;
import listeners.TravelDialogListener;

import api.ApiCallback;

import session.UserSession;

import app.driver.TaxiRequests;

import io.socket.emitter.Emitter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import socket.Callback;
import io.socket.client.Socket;

/**
 * The MapController listener interfaces let MapController call back with location, map-load,
 * connection and subscription changes; onCreate sets these registrations, and onDestroy and logout
 * clear them. The remaining interfaces are implemented by the overridden callbacks such as
 * acceptTravel, removeSuggestedTravel, sendCancelReasons and onRouteRequested, which the
 * suggestion popup and the cancel-reasons dialog call back into.
 */
public class MainActivity extends MainMapActivity implements View.OnClickListener, MapController.LocationChangeListener, MapController.MapLoadedListener, MapController.ConnectionListener, MapController.SubscriptionListener, TravelDialogListener, TravelActionListener, SuggestRemovalHandler {

    @BindView(R.id.activity_login_cv_error_txt_my_farsi)
    BoldTextView appNameTextView;

    @BindView(R.id.app_loading)
    RadialProgressView app_loading;

    @BindView(R.id.app_start_loading_bg)
    AppCompatImageView app_start_loading_bg;

    @BindView(R.id.app_start_loading_layout)
    RelativeLayout app_start_loading_layout;

    @BindView(R.id.app_start_loading_layout_try_txt)
    BoldTextView app_start_loading_layout_try_txt;

    /**
     * Not bound by ButterKnife because it lives in the travel popup; buildTravelPopup assigns it,
     * and updateRouteInfo writes the arrival time into it.
     */
    BoldTextView arrivingTimeTxt;

    @BindView(R.id.controller_host)
    FrameLayout controller_host;

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    /**
     * Registered in onCreate for location-provider and connectivity broadcasts and unregistered in
     * onDestroy; it reacts only to provider changes, by re-checking GPS.
     */
    ProviderChangeReceiver providerReceiver;
    IntentFilter receiverFilter;
    private Socket socket;
    /**
     * Holds the listener last registered through registerTravelEvent, so a later registration and
     * onDestroy can take exactly that listener off the socket.
     */
    private Emitter.Listener responseListener;
    /**
     * Public and set to null in onDestroy; callbacks that can arrive afterwards, such as the error
     * handlers in onResume and showDeliveryDialog, check it for null before use.
     */
    public TaxiRequests travelApi;
    private TravelFactorDialog factorDialog;
    /**
     * At most one dialog of each kind is kept: showListDialog and onRouteRequested dismiss and
     * drop the previous instance before creating the next, and the item handlers clear the field
     * when they close it.
     */
    private ListDialog optionsDialog, zoomDialog;
    private CallDialog bottomSheetDialog;
    /**
     * Shown in onResume while a pending payment is verified; dismissWaitAndShow, applyTravelStatus
     * and dismissWaitLoading close it.
     */
    private CustomWaitLoading waitLoading;
    /**
     * Non-cancelable loading that showWaitDialog displays around server requests; the
     * "dismiss_wait_loading" event closes it through dismissWaitDialog.
     */
    CustomWaitLoading blockingWaitLoading;
    private BinaryDialog gpsDialog;
    private CancelReasonsDialog cancelReasonsDialog;
    /**
     * Created on the main looper by the first scheduleOneSignalRetry and reused for later retries;
     * onDestroy drops the reference.
     */
    Handler pushIdRetryHandler;
    PaymentDialog paymentDialog;
    /**
     * Created on the first failed fetchAppOptions and reused for every retry. Success and the
     * travel reset paths set it to null, which does not remove a retry already posted but makes
     * the next failure create a fresh handler.
     */
    Handler appOptionsRetryHandler;

    @BindView(R.id.drawer_activity_header_driver_image_view)
    AppCompatImageView driverAvatar;

    @BindView(R.id.drawer_activity_header_rating_txt)
    BoldTextView driverRating;


    @BindView(R.id.activity_main_incrise_credit)
    BoldTextView increaseCreditBtn;

    @BindView(R.id.activity_main_loading_bg_vs)
    ViewStub loadingBg;
    @BindView(R.id.activity_main_loading_image_view)
    AppCompatImageView loadingLogoType;
    private CommentController commentController;
    /**
     * Non-null from the first suggestion until a reset path sets it to null; dismissSuggestPopup
     * only hides it. While it is non-null, openMainController does nothing, handleNewTravel
     * re-shows the existing popup instead of running the full flow, and handleSupportConfirmed
     * acknowledges only the travel that matches the session.
     */
    NewTravelSuggestPopupViewInterface suggestPopup;
    ArrayList<Coordinates> coordinatesList;
    /**
     * These popup views are assigned only in buildTravelPopup, so they are null until the popup is
     * first built; after removeTravelPopup they keep pointing at the detached views until the next
     * build reassigns them.
     */
    FrameLayout cancelBtn, updateInfoBtn, callBtn, otherInfoBtn, deliveryDetailsBtn;
    public FrameLayout startStopBtn;
    private FrameLayout routingBtn, myLocationBtn;
    RelativeLayout stateDetailLayout, distanceLayout, sourceLayout, destinationLayout, secondDestinationLayout;
    BoldTextView startStopBtnTxt, cancelBtnTxt, putOffBtn, supportBtn, passengerNameTxt, passengerTitleTxt, sourceAddressTxt, sourceDetailsTxt,
            destinationTxt, walletTxtOne, walletTxtTwo, zoomBtn, priceTxt, giftTxt, distanceTxt;
    private BoldTextView secondDestinationTxt;
    LinearLayout giftLayout;

    @BindView(R.id.drawer_activity_header_name_txt)
    BoldTextView nameTextView;
    AppCompatImageView noteBtn;
    RecyclerView optionsList;
    private TravelOptionsAdapter optionsAdapter;
    private RadialProgressView startStopLoading;
    AVLoadingIndicatorView dialogLoading;
    private RelativeLayout travelPopupLayout;

    @BindView(R.id.main_page_layout)
    RelativeLayout main_page_layout;

    @BindView(R.id.map_controller_host)
    FrameLayout map_controller_host;

    @BindView(R.id.menuRcy)
    ListView menuRcy;

    @BindView(R.id.versionViewApp)
    CustomVersionViewApp versionViewApp;
    TravelOperationsController travelOperations;
    Picasso picasso;
    DrawerMenuAdapter drawerAdapter;
    /**
     * Stays 0 until onLocationReceived makes the first camera zoom, then becomes 1, so later
     * location fixes no longer move the camera on their own.
     */
    int initialCameraState = 0;
    /**
     * Read by setupMainScreen, which fetches app options only while this is false.
     */
    public boolean initialized = false;
    /**
     * Remembers the travel state already processed. Every add in this class either clears the
     * queue first or adds only to an empty one, so it holds at most one state; the reset paths
     * replace it with a new empty queue.
     */
    StringQueue<java.lang.String> travelStateQueue;
    /**
     * Id of the travel whose comment screen is open, or empty when none. While it is set,
     * show_comment_layout does nothing and dismiss_apploading does not open the main controller.
     */
    java.lang.String pendingCommentId = "";
    /**
     * Carries "showGps" or "dismissGps". postValue can be called from any thread, and the observer
     * added in onCreate runs onGpsEvent on the main thread while the activity is at least started.
     */
    private MutableLiveData<java.lang.String> gpsStateLive = new MutableLiveData<>();
    /**
     * Startup stages reached: 0 after onResume, 1 after the map is initialized, 2 after a travel
     * state is handled, 3 after app options load. Because it is a set, adding a stage twice leaves
     * it unchanged.
     */
    public Set<Integer> stepFlags = new HashSet<>();
    /**
     * Scratch index that removeSuggestedTravel writes while it scans the list; it ends as the
     * matched index or the list size.
     */
    int suggestIndex = 0;
    public UserSession session;
    private NotificationHelper notificationHelper;
    /**
     * Last known position, with 0.0 meaning no fix yet. updateRouteInfo uses it with currentLng as
     * the start of the distance request, and showCurrentLocation zooms to it when a fresh fix is
     * missing.
     */
    double currentLat = 0.0;
    /**
     * Travel points copied from the confirmed travel; updateRouteInfo picks its target from them.
     * A second-destination latitude of 0 means there is no second stop.
     */
    LatLng originLatLng = new LatLng();
    LatLng destinationLatLng = new LatLng();
    LatLng secondDestinationLatLng = new LatLng();
    /**
     * True while a confirmed travel is in progress, so showCurrentLocation also refreshes the
     * distance and arrival time. Cancellations and payFactor set it back to false.
     */
    boolean taxiConfirmed = false;
    double currentLng = 0.0;
    /**
     * Set by handleNewTravel when a suggestion arrives while fragment pages are on the back stack;
     * onResume then pops the whole stack and clears the flag.
     */
    public boolean popBackStackPending = false;
    /**
     * Chooses the leg that updateRouteInfo measures and the arrival-time wording. The taxi_arrived
     * event sets it, parseTravel copies it from server data, and the reset paths clear it.
     */
    boolean arrivedAtPickup = false;
    /**
     * A travel whose payment still has to be verified. While it is non-empty, onResume shows
     * waitLoading and calls verifyPayment; dismissWaitAndShow, applyTravelStatus and the reset
     * paths empty it.
     */
    public java.lang.String pendingTravelId = "";
    /**
     * "delivery" and any type containing "truck" change the button labels and the confirmation and
     * arrival dialogs; other values use the passenger wording.
     */
    public java.lang.String travelType = "normal";
    public TravelMessagesModel travelMessages = new TravelMessagesModel();

    /**
     * Entries at the same index of drawerTitles, drawerKeys and drawerIcons form one drawer item,
     * so the three arrays must keep the same length and order. The keys "exit" and "support" have
     * their own cases in onDrawerItemClicked, and every other key is handed to DrawerActivity.
     */
    private java.lang.String[] drawerTitles = {AndroidUtilities.getString(R.string.transactions), AndroidUtilities.getString(R.string.item_money),"", AndroidUtilities.getString(R.string.item_travel_list),
            AndroidUtilities.getString(R.string.item_edit_info),
            AndroidUtilities.getString(R.string.nav_item_setting),
            AndroidUtilities.getString(R.string.nav_item_support),
            AndroidUtilities.getString(R.string.nav_sub_menu_us), AndroidUtilities.getString(R.string.item_exit_txt)};

    private java.lang.String[] drawerKeys = {"transaction_list", "income_fragment","", "travel_list_item", "my_bank", "required_setting", "support","about", "exit"};

    private int[] drawerIcons = {R.drawable.ic_transactions, R.drawable.ic_money,0, R.drawable.ic_travel_list, R.drawable.ic_profile, R.drawable.ic_settings, R.drawable.ic_support, R.drawable.ic_about, R.drawable.ic_logout};
    private HashMap<java.lang.String, Integer> serviceArray = new HashMap<>();
    /**
     * Shared with suggestPopup through its constructor and setTravels; removeSuggestedTravel
     * removes the same index from both to keep their positions aligned.
     */
    ArrayList<TravelModel> suggestedTravels = new ArrayList<>();

    /**
     * Inflates the travel popup only once and caches it in travelPopupLayout; later calls run the
     * callback straight away, in the same call, on the existing views. removeTravelPopup sets the
     * field to null, so the next call inflates a new popup and reassigns every view field.
     */
    private void buildTravelPopup(ApiCallback callback) {
        if (travelPopupLayout == null) {
            // Inflated without a parent, so the layout params are set explicitly before the popup
            // is added to main_page_layout.
            travelPopupLayout = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.travel_popup, null);
            sourceAddressTxt = (BoldTextView) travelPopupLayout.findViewById(R.id.mf_source_address);
            sourceDetailsTxt = (BoldTextView) travelPopupLayout.findViewById(R.id.mf_source_address_details);
            destinationTxt = (BoldTextView) travelPopupLayout.findViewById(R.id.mf_destination_address);
            destinationTxt.setSelected(true);
            startStopLoading = (RadialProgressView) travelPopupLayout.findViewById(R.id.travel_popup_start_stop_travel_btn_loading);
            secondDestinationTxt = (BoldTextView) travelPopupLayout.findViewById(R.id.mf_second_destination_address);
            secondDestinationTxt.setSelected(true);
            deliveryDetailsBtn = (FrameLayout) travelPopupLayout.findViewById(R.id.travel_popup_delivery_details_btn);
            otherInfoBtn = (FrameLayout) travelPopupLayout.findViewById(R.id.travel_popup_other_info_btn);
            optionsList = (RecyclerView) travelPopupLayout.findViewById(R.id.travel_popup_options_list);
            cancelBtn = (FrameLayout) travelPopupLayout.findViewById(R.id.travel_info_popup_cancel_btn);
            noteBtn = (AppCompatImageView) travelPopupLayout.findViewById(R.id.noteBtn);
            cancelBtnTxt = (BoldTextView) travelPopupLayout.findViewById(R.id.travel_info_popup_cancel_btn_txt);
            putOffBtn = (BoldTextView) travelPopupLayout.findViewById(R.id.travel_info_popup_put_off_btn);
            priceTxt = (BoldTextView) travelPopupLayout.findViewById(R.id.price);
            giftTxt = (BoldTextView) travelPopupLayout.findViewById(R.id.textGift);
            giftLayout = (LinearLayout) travelPopupLayout.findViewById(R.id.rootGift);
            dialogLoading = (AVLoadingIndicatorView) travelPopupLayout.findViewById(R.id.dialog_loading);
            distanceLayout = (RelativeLayout) travelPopupLayout.findViewById(R.id.rootDistance);
            distanceTxt = (BoldTextView) travelPopupLayout.findViewById(R.id.distanceInfo);
            arrivingTimeTxt = (BoldTextView) travelPopupLayout.findViewById(R.id.arrivingTime);
            dialogLoading = (AVLoadingIndicatorView) travelPopupLayout.findViewById(R.id.dialog_loading);
            // Initial look of a freshly confirmed travel: put-off hidden, cancel shown, start
            // button reading "arrived". Later events such as taxi_arrived and travel_started
            // change these.
            putOffBtn.setVisibility(View.INVISIBLE);
            cancelBtn.setVisibility(View.VISIBLE);
            passengerNameTxt = (BoldTextView) travelPopupLayout.findViewById(R.id.travel_popup_passenger_name_txt);
            passengerTitleTxt = (BoldTextView) travelPopupLayout.findViewById(R.id.travel_info_popup_passenger_name_title);
            callBtn = (FrameLayout) travelPopupLayout.findViewById(R.id.travel_popup_call_btn);
            sourceLayout = (RelativeLayout) travelPopupLayout.findViewById(R.id.travel_popup_popup_source_layout);
            destinationLayout = (RelativeLayout) travelPopupLayout.findViewById(R.id.travel_popup_popup_destination_layout);
            secondDestinationLayout = (RelativeLayout) travelPopupLayout.findViewById(R.id.travel_popup_popup_second_destination_layout);
            walletTxtOne = (BoldTextView) travelPopupLayout.findViewById(R.id.travel_popup_wallet_txt_one);
            zoomBtn = (BoldTextView) travelPopupLayout.findViewById(R.id.travel_popup_zoomBtn);
            walletTxtTwo = (BoldTextView) travelPopupLayout.findViewById(R.id.travel_popup_wallet_txt_two);
            updateInfoBtn = (FrameLayout) travelPopupLayout.findViewById(R.id.travel_popup_update_info_btn);
            supportBtn = (BoldTextView) travelPopupLayout.findViewById(R.id.travel_popup_support_btn);
            routingBtn = (FrameLayout) travelPopupLayout.findViewById(R.id.travel_popup_routing_btn);
            startStopBtn = (FrameLayout) travelPopupLayout.findViewById(R.id.travel_popup_start_stop_travel_btn);
            startStopBtnTxt = (BoldTextView) travelPopupLayout.findViewById(R.id.travel_popup_start_stop_travel_btn_txt);
            myLocationBtn = (FrameLayout) travelPopupLayout.findViewById(R.id.travel_popup_my_location_btn);
            stateDetailLayout = (RelativeLayout) travelPopupLayout.findViewById(R.id.travel_popup_state_detail_lay);
            startStopBtnTxt.setText(AndroidUtilities.getString(R.string.arrived));
            supportBtn.setOnClickListener(this::callSupport);
            myLocationBtn.setOnClickListener(this::moveToMyLocation);
            routingBtn.setOnClickListener(this::navigateToDestination);
            updateInfoBtn.setOnClickListener(this::requestTravelUpdate);
            // The option chips scroll horizontally. showTravelInfo creates optionsAdapter before
            // calling this method, so the list receives the current options at inflation.
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            optionsList.setLayoutManager(manager);
            optionsList.setHasFixedSize(true);
            optionsList.setAdapter(optionsAdapter);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            travelPopupLayout.setLayoutParams(params);
            // Added on every inflation; removeTravelPopup detaches it again.
            main_page_layout.addView(travelPopupLayout);
            callback.onSuccess();
        } else {
            callback.onSuccess();
        }
    }

    /**
     * The third slot is empty by default and is dropped by the empty-title filter. It becomes the
     * messages item only when App.isNotificationInboxEnabled, and then stays set because the
     * arrays are fields.
     */
    private void buildDrawerMenu() {
        if (App.isNotificationInboxEnabled) {
            drawerTitles[2] = AndroidUtilities.getString(R.string.messages);
            drawerKeys[2] = "message_box";
            drawerIcons[2] = App.hasNewMessages ? R.drawable.ic_messages_red : R.drawable.ic_messages;
        }
        // Items with an empty title are skipped, so the adapter receives 8 items by default and 9
        // once slot 2 is filled.
        ArrayList<DrawerLayoutModel> options = new ArrayList<>();
        for (int i = 0; i < drawerTitles.length; i++) {
            if (!TextUtils.isEmpty(drawerTitles[i])) {
                options.add(new DrawerLayoutModel(drawerTitles[i], drawerKeys[i], drawerIcons[i]));
            }
        }
        drawerAdapter.setOptions(options);
    }


    private void initSocket() {
        // Must run before registerTravelEvent, which calls methods on socket; onCreate calls it
        // before setupMainScreen starts the options fetch that subscribes to new travels.
        socket = ((App) App.getAppContext()).getSocket();
    }

    /**
     * Any open list dialog is closed first. The chosen position is forwarded with a null
     * AdapterView and View, so listeners must rely only on the position, as navigateToDestination
     * does.
     */
    private void showListDialog(java.lang.String[] items, AdapterView.OnItemClickListener itemClickListener) {
        if (optionsDialog != null) {
            optionsDialog.dismiss();
            optionsDialog = null;
        }

        optionsDialog = new ListDialog(MainActivity.this, items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (optionsDialog != null) {
                    optionsDialog.dismiss();
                    optionsDialog = null;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, null, i, l);
                }
            }
        });
        optionsDialog.setCancelable(true);
        optionsDialog.setCanceledOnTouchOutside(true);
        optionsDialog.show();
    }

    /**
     * Reuses the controller tagged "comment-view" and rebinds it when one is on the router;
     * otherwise pushes a new one with a horizontal transition. The check and push share the
     * activity's monitor with openMainController. Does nothing when tagRouter is null, and any
     * exception is swallowed.
     */
    private void showCommentFragment(java.lang.String travelId) {
        try {
            CommentInfoModel commentInfoModel = new CommentInfoModel(travelId, session.getUserId(), travelType);
            if (tagRouter != null) {
                synchronized (this) {
                    if (tagRouter.getControllerWithTag("comment-view") == null) {
                        commentController = new CommentController(commentInfoModel);
                        tagRouter.pushController(RouterTransaction.with(commentController).pushChangeHandler(new HorizontalChangeHandler()).tag("comment-view"));
                    } else {
                        commentController = (CommentController) tagRouter.getControllerWithTag("comment-view");
                        commentController.bindCommentInfo(commentInfoModel);
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Replaces any GPS dialog with a new non-cancelable one whose "not now" and "ok" buttons go to
     * onGpsNegative and onGpsPositive. It runs from onGpsEvent, which the LiveData observer calls
     * on the main thread.
     */
    public void showGpsDialog() {
        try {
            if (gpsDialog != null)
                gpsDialog.dismiss();
            gpsDialog = null;
        } catch (Exception e) {

        }
        gpsDialog = new BinaryDialog.BinaryDialogBuilder(this, AndroidUtilities.getString(R.string.gps_dialog_title), AndroidUtilities.getString(R.string.gps_not_found)).setCancelable(false).setTxtBtnCancel(AndroidUtilities.getString(R.string.noNow)).setTxtBtnOk(AndroidUtilities.getString(R.string.ok)).build();
        gpsDialog.onNegativeBtnClickListener(view -> onGpsNegative(view));
        gpsDialog.onPositiveBtnClickListener(view -> onGpsPositive(view));
        if (gpsDialog != null) {
            gpsDialog.show();
        }
    }


    /**
     * Replaces any open call sheet with a new one for the given text and phone, which back or an
     * outside touch can close.
     */
    final void showBottomSheet(final java.lang.String txt, final java.lang.String phone) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
        bottomSheetDialog = new CallDialog(this, R.style.BottomSheetDialogTheme, txt, phone);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
    }


    /**
     * Handles the trip_accepted event: reloads the travel and compares its taxi id with this
     * driver's. On a match, the travel points are copied, the session travel id is stored before
     * updateRouteInfo runs, and the taxi_confirm_travel event builds the travel screen. Otherwise
     * the suggestion is removed, and the driver is told that another driver took it only when it
     * was the travel selected in the popup. Exceptions raised while handling the response are
     * caught and ignored.
     */
    private void confirmTravelRequest(final java.lang.String travel_id) {

        if (App.getInstance().getHelper().isOnline()) {
            if (travelApi != null) {
                // The request's own loading indicator is shown here and hidden first thing in the
                // success handler; the error handler instead posts dismiss_wait_loading and a
                // toast.
                travelApi.showLoading();
                travelApi.loadTravelData(new ApiCallback() {
                    @Override
                    public void onError(java.lang.String message) {
                        EventBus.getDefault().post(new ServiceRequest("dismiss_wait_loading"));
                        EventBus.getDefault().post(new ServiceRequest("show_toast", message));
                    }

                    @Override
                    public void onSuccess(Object... args) {

                        try {
                            travelApi.hideLoading();
                            JSONObject JSONResponse = new JSONObject(((JsonObject) args[0]).toString());
                            TravelData travelData = parseTravel(JSONResponse);
                            // This case-insensitive compare of the session's taxi id with the
                            // travel's taxi id decides whether this driver won the travel.
                            if (session.getTaxiId().equalsIgnoreCase(travelData.taxiId)) {
                                EventBus.getDefault().post(new ServiceRequest("taxi_confirm_travel", null, travelData));
                                taxiConfirmed = true;
                                originLatLng.setLatitude(travelData.originLat);
                                originLatLng.setLongitude(travelData.originLng);
                                destinationLatLng.setLatitude(travelData.destinationLat);
                                destinationLatLng.setLongitude(travelData.destinationLng);
                                secondDestinationLatLng.setLatitude(travelData.secondDestinationLat);
                                secondDestinationLatLng.setLongitude(travelData.secondDestinationLng);

                                session.setCurrentTravelId(travel_id);
                                updateRouteInfo();
                                // Re-fits the map to the selected suggestion, using the popup's
                                // content height as padding, and re-posts its markers.
                                onSuggestedTravelSelected(suggestPopup.selectedTravel, suggestPopup.contentHeight);
                            } else {
                                removeSuggestedTravel(travelData.travelId);
                                taxiConfirmed = false;
                                if (suggestPopup.selectedTravel.id.equalsIgnoreCase(travelData.travelId)) {
                                    showMessage(getString(R.string.recivedWithOderDriver));
                                }
                                EventBus.getDefault().post(new ServiceRequest("dismiss_new_travel_loading"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        } else {
            showMessage(AndroidUtilities.getString(R.string.checkYourConnection));
        }
    }


    /**
     * True when the package name contains either listed fragment anywhere, because String.contains
     * matches substrings rather than whole names.
     */
    final boolean isBlockedPackage(final java.lang.String packageName) {
        for (java.lang.String name : Arrays.asList("makkorantaxi","bisimapp")) {
            if (packageName.contains(name))
                return true;
        }
        return false;
    }

    /**
     * The flag is saved before the settings screen opens, so onCreate does not ask again on the
     * next launch.
     */
    private void onAutoStartConfirmed(Dialog dialog, Intent intent, View view) {
        session.setAutoStartShown(true);
        dialog.dismiss();
        startActivity(intent);

    }

    /**
     * Pushes the main controller with tag "main" only when no suggestion popup exists, none is on
     * the router yet and the router is attached. Errors go to Sentry and the error log and are not
     * rethrown.
     */
    private void openMainController() {
        synchronized (this) {
            try {
                if (suggestPopup == null && !hasController("main") && tagRouter != null) {
                    tagRouter.pushController(RouterTransaction.with(new MainController()).tag("main"));
                }
            } catch (Exception e) {
                Sentry.captureException(e, "mainControllerException");
                ErrorLogger.log(MainActivity.class.getSimpleName(), "mainControllerException", e);
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the support number filled in; the driver still has to
     * press call, so no call permission is needed.
     */
    private void callSupport(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + session.getSupportPhone()));
        startActivity(intent);
    }

    /**
     * With location off, checkGps posts "showGps". Otherwise it needs a created map and a
     * connected Google API client, then zooms to level 17 on the last known fix; when no fix is
     * stored nothing happens.
     */
    private void moveToMyLocation(View view) {
        if (!isLocationEnabled()) {
            checkGps();
        } else {
            if (isMapCreated() && googleApiClient != null && googleApiClient.isConnected()) {
                // The permission request is made only when both fine and coarse location are
                // denied; holding either one is enough to read the last location.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                } else {
                    Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    if (mLastLocation != null) {
                        double latitude = mLastLocation.getLatitude();
                        double longitude = mLastLocation.getLongitude();
                        if (isMapCreated()) {
                            zoomToMarker(new Coordinates(latitude, longitude), 17);
                        }
                    }
                }
            }
        }

    }

    /**
     * In the "taxi_confirmed" state the driver is still heading to the pickup, so routing goes to
     * the origin marker. In any other non-null state it goes to the destination, or, with a second
     * destination, the driver picks one from a list. A null travel state does nothing.
     */
    private void navigateToDestination(View view) {
        if (session.getTravelState() != null) {
            if (session.getTravelState().equalsIgnoreCase("taxi_confirmed")) {
                if (originMarker != null) {
                    navigateToLocation(originMarker.location_lat, originMarker.location_lan);
                }
            } else if (secondDestinationMarker == null) {
                if (destinationMarker != null) {
                    navigateToLocation(destinationMarker.location_lat, destinationMarker.location_lan);
                }

            } else {
                // The colons are stripped from the label strings for the list; position 0 is the
                // first destination and 1 the second.
                showListDialog(new java.lang.String[]{AndroidUtilities.getString(R.string.destination1).replace(":", "").trim(),
                                AndroidUtilities.getString(R.string.secondDestination1).replace(":", "").trim()},
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int which, long l) {
                                switch (which) {
                                    case 0:
                                        if (destinationMarker != null)
                                            navigateToLocation(destinationMarker.location_lat, destinationMarker.location_lan);
                                        break;
                                    case 1:
                                        if (secondDestinationMarker != null)
                                            navigateToLocation(secondDestinationMarker.location_lat, secondDestinationMarker.location_lan);
                                        break;
                                }
                            }
                        });
            }
        }
    }

    /**
     * Shows the blocking wait, reloads the travel and re-posts it as a non-database
     * call_back_function event, so a manual refresh goes through the same state switch in
     * onAsyncEvents as a socket update.
     */
    private void requestTravelUpdate(View view) {
        showWaitDialog();
        travelApi.loadTravelData(new ApiCallback() {
            @Override
            public void onError(java.lang.String message) {
                EventBus.getDefault().post(new ServiceRequest("dismiss_wait_loading"));
                EventBus.getDefault().post(new ServiceRequest("show_toast", message));
            }

            @Override
            public void onSuccess(Object... args) {
                EventBus.getDefault().post(new ServiceRequest("dismiss_wait_loading"));
                JsonObject JSONResponse = (JsonObject) args[0];
                try {
                    EventBus.getDefault().post(new AsyncEvent("call_back_function", JSONResponse.get("state").getAsString(), new JSONObject(JSONResponse.toString()), false));
                    Log.e("error 3114", JSONResponse.get("state").getAsString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLogger.log(MainActivity.class.getSimpleName(), "getTravelUpdateInfo", e);
                    Sentry.captureException(e, "getTravelUpdateInfo");
                }
            }
        });
    }

    /**
     * Runs on the main thread from the gpsStateLive observer; values other than the two handled
     * ones are ignored.
     */
    private void onGpsEvent(java.lang.String string) {
        switch (string) {
            case "showGps":
                showGpsDialog();
                break;
            case "dismissGps":
                try {
                    if (gpsDialog != null)
                        gpsDialog.dismiss();
                    gpsDialog = null;
                } catch (Exception e) {

                }
                break;
        }
    }




    /**
     * Opens the payment dialog with the flag false and amount 0, unlike showPriceDialog, which
     * passes true and the travel's final cost.
     */
    private void showCreditDialog(View view) {
        paymentDialog = new PaymentDialog(MainActivity.this, false, 0.0F);
        paymentDialog.show();
    }


    /**
     * Socket payload for "new-travel": args[0] is the travel JSON and args[1] the acknowledgement,
     * which rides along in the event so handleSupportConfirmed can answer the server. An open
     * comment screen or cancel-reasons dialog is cleared first through clear_choose_level.
     */
    private void onNewTravelEvent(Object[] args) {
        try {
            if (hasController("comment-view") || cancelReasonsDialog != null) {
                EventBus.getDefault().post(new ServiceRequest("clear_choose_level"));
            }
            io.socket.client.Ack callback = (io.socket.client.Ack) args[1];
            JSONObject jsonObject = (JSONObject) args[0];
            Log.e("error 0", args[0].toString());
            Log.e("error 1", args[1].toString());
            EventBus.getDefault().post(new ServiceRequest("new-travel", jsonObject.getString("state"), jsonObject, callback));
        } catch (JSONException e) {
            Log.e("error new travel 3472 main:", e.toString());
            e.printStackTrace();
            Sentry.captureException(e, "newTravelEException");
            ErrorLogger.log(MainActivity.class.getSimpleName(), "Loading_fragment_update_state", e);
        }
    }

    /**
     * Closes the GPS dialog without action; checkGps shows it again on the next provider change
     * while location stays off.
     */
    private void onGpsNegative(View view) {
        dismissGpsDialog();
    }

    /**
     * With location already on, the dialog just closes. Otherwise Play services checks the
     * settings with setAlwaysShow: success closes the dialog, a resolvable failure shows the
     * system prompt with request code 10 (answered in onActivityResult), a cancel re-checks GPS,
     * and every other failure or thrown exception opens the system location settings screen.
     */
    private void onGpsPositive(View view) {
        try {
            if (!isLocationEnabled()) {
                try {
                    createLocationRequest();
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                    builder.setAlwaysShow(true);
                    LocationServices.getSettingsClient(this).checkLocationSettings(builder.build()).addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                            dismissGpsDialog();
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if (e instanceof ResolvableApiException) {
                                try {
                                    ResolvableApiException resolvable = (ResolvableApiException) e;
                                    resolvable.startResolutionForResult(MainActivity.this, 10);
                                } catch (IntentSender.SendIntentException ignored) {
                                    openLocationSettings();
                                }
                            } else {
                                openLocationSettings();
                            }

                        }
                    }).addOnCanceledListener(new OnCanceledListener() {
                        @Override
                        public void onCanceled() {
                            checkGps();
                        }
                    });
                } catch (Exception ignored) {
                    openLocationSettings();
                }
            } else {
                dismissGpsDialog();
            }
        } catch (Exception ignored) {
            openLocationSettings();
        }
    }

    /**
     * Entry point for a suggestion not yet listed. The travel is added to suggestedTravels before
     * any other check, so it is kept for the popup even when it is not shown now.
     */
    private void handleNewTravel(ServiceRequest event) {
        try {
            if (session.getTaxiId().equalsIgnoreCase(session.getTaxiId())) {
                TravelModel travelM1 = (TravelModel) GsonParser.fromJsonObject(event.jsonBody, TravelModel.class);

                suggestedTravels.add(travelM1);
                dismissCancelReasonsDialog();
                // Proceeds only with no current travel, no stored state, or a state still at
                // "taxi_founded"; a confirmed or running travel is not interrupted by new
                // suggestions.
                if (session.getCurrentTravelId() == null || session.getCurrentTravelId().equalsIgnoreCase("") || session.getTravelState() == null || session.getTravelState().equalsIgnoreCase("taxi_founded")){
                    MapController.getInstance().clear();
                    // With fragment pages open the suggestion is only recorded, and onResume pops
                    // those pages later.
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        popBackStackPending = true;
                    } else {
                        if (suggestPopup == null) {
                            if (dialogBuilder != null) {
                                dialogBuilder.dismissAllDialogs(this);
                            }
                            // Once stages 0 and 1 are reached, stage 2 is made sure of and
                            // "taxi_founded" is remembered as processed, so a database replay of
                            // the same state in onAsyncEvents returns early.
                            if (stepFlags.contains(1) && stepFlags.contains(0)) {
                                if (!stepFlags.contains(2))
                                    EventBus.getDefault().post(new ServiceRequest("add_loading_state", 2));
                                if (travelStateQueue.hasItems() && travelStateQueue.size() != 0) {
                                    if (!travelStateQueue.items.contains("taxi_founded")) {
                                        travelStateQueue.items.clear();
                                        travelStateQueue.add("taxi_founded");
                                    }
                                } else {
                                    travelStateQueue.add("taxi_founded");
                                }
                            }
                            // Passes the socket acknowledgement carried by the event, so
                            // handleSupportConfirmed can reply to the server.
                            handleSupportConfirmed(event.jsonBody, event.ack, "2");
                        } else {
                            // With a popup already present, it is refreshed only when the incoming
                            // travel is the one stored as current.
                            if (session.getCurrentTravelId() != null && session.getCurrentTravelId().equalsIgnoreCase(event.jsonBody.getString("_id"))) {
                                showNewTravelPopup(travelM1);
                            }
                        }
                    }
                }
            } else {
                EventBus.getDefault().post(new ServiceRequest("clear_choose_level"));
            }

        } catch (JSONException e) {
            ErrorLogger.log(MainActivity.class.getSimpleName(), "new-travel", e);
            Sentry.captureException(e, "new-travel");
            e.printStackTrace();
        }
    }

    /**
     * Turns a restored TravelModel back into JSON with Gson and posts it as "new-travel" without
     * an acknowledgement, so restored travels take the same path as socket ones. The JSON must
     * contain "state"; otherwise the JSONException is logged and the travel is dropped.
     */
    private void postNewTravel(TravelModel travelMessage) {
        try {
            if (hasController("comment-view") || cancelReasonsDialog != null) {
                EventBus.getDefault().post(new ServiceRequest("clear_choose_level"));
            }
            java.lang.String json = new Gson().toJson(travelMessage);
            JSONObject obj = new JSONObject(json);
            EventBus.getDefault().post(new ServiceRequest("new-travel", obj.getString("state"), obj, null));
        } catch (JSONException e) {
            ErrorLogger.log(MainActivity.class.getSimpleName(), "new-travel", e);
            Sentry.captureException(e, "new-travel");
            e.printStackTrace();
        }
    }

    /**
     * Setting the field to null matters: several paths read a non-null cancelReasonsDialog as the
     * driver choosing reasons, such as onNewTravelEvent and the taxi_not_found and taxi_canceled
     * states.
     */
    private void dismissCancelReasonsDialog() {
        if (cancelReasonsDialog != null) {
            if (cancelReasonsDialog.isShowing()) {
                cancelReasonsDialog.dismiss();
            }
            cancelReasonsDialog = null;
        }
    }

    /**
     * Before arrival the measured leg runs from the current position to the pickup; after arrival
     * it runs to the second destination when its latitude is nonzero, else to the destination. The
     * reply is written into the popup, so the popup views must already exist.
     */
    final void updateRouteInfo() {
        double fromLat;
        double fromLng;
        if (arrivedAtPickup) {
            if (secondDestinationLatLng.getLatitude() == 0) {
                fromLat = destinationLatLng.getLatitude();
                fromLng = destinationLatLng.getLongitude();
            } else {
                fromLat = secondDestinationLatLng.getLatitude();
                fromLng = secondDestinationLatLng.getLongitude();
            }
        } else {
            fromLat = originLatLng.getLatitude();
            fromLng = originLatLng.getLongitude();
        }
        getTravelApi().calculateDistance(currentLat, currentLng, fromLat, fromLng, new ApiCallback() {
            @Override
            public void onError(java.lang.String message) {
                showMessage(message);
            }

            @Override
            public void onSuccess(Object... args) {
                JsonObject dataR = (JsonObject) args[0];
                // Only the letter m is removed from the duration text; the result replaces the '#'
                // placeholder of the arrival template, and the span then colors characters 1 up to
                // its length minus 1 of the final text.
                java.lang.String timeR = dataR.get("duration").toString().replace("m", "");
                // Gson's toString keeps the JSON quotes. For a distance of "3.2km" it gives
                // "\"3.2km\""; stripping the quotes gives "3.2km", and the replace gives "3.2
                // km", whose length is 7, so the span below colors characters 0 to 3, the number.
                java.lang.String kmDistance = dataR.get("distance").toString().replace("\"", "").replace("km", "  km");
                java.lang.String time;
                if (arrivedAtPickup) {
                    time = getString(R.string.arrivingTimeToGoal);
                } else {
                    time = getString(R.string.arrivingTimeToPassenger);
                }
                distanceLayout.setVisibility(View.VISIBLE);
                distanceTxt.setText(kmDistance);

                time = time.replace("#", timeR);
                arrivingTimeTxt.setText(time);
                setSpanColor(arrivingTimeTxt, 1, timeR.length() - 1);
                setSpanColor(distanceTxt, 0, kmDistance.length() - 4);
            }
        });
    }

    /**
     * With a nonzero second-destination latitude, places its marker, writes the label with its
     * first 10 characters in the light text color, shows the row and zooms once to all three
     * points through showRouteWithZoom. A latitude of 0 removes the marker and hides the row. The
     * null checks cover calls made before the popup views exist.
     */
    final void updateSecondDestination(final double originLat, final double originLng, final double destinationLat, final double destinationLng, final double secondDestinationLat, final double secondDestinationLng, final java.lang.String secondDestinationAddress) {
        if (secondDestinationLat != 0) {
            updateMarker("SECOND_DESTINATION", secondDestinationLat, secondDestinationLng);
            SpannableString string = new SpannableString(AndroidUtilities.getString(R.string.secondDestination1) + secondDestinationAddress);
            string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textLightColor)), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (secondDestinationTxt != null)
                secondDestinationTxt.setText(string);
            if (secondDestinationLayout != null)
                secondDestinationLayout.setVisibility(View.VISIBLE);
            showRouteWithZoom(200, 150, originLat, originLng, destinationLat, destinationLng, secondDestinationLat, secondDestinationLng);
        } else {
            removeDestinationSecondMarker();
            if (secondDestinationTxt != null)
                secondDestinationTxt.setText("");
            if (secondDestinationLayout != null)
                secondDestinationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the map, fits it to the suggestion's route with fitPadding as the padding, and posts
     * support_confirmed_operations so the three markers are placed by onUiEvents on the main
     * thread. The early second-destination marker is gated on its longitude, while the route uses
     * its latitude.
     */
    @Override
    public void onSuggestedTravelSelected(TravelModel travelM1, int fitPadding) {
        clearMap();
        clearMarkers();
        if (travelM1.secondDestinationLng != 0) {
            updateMarker("SECOND_DESTINATION", travelM1.secondDestinationLat, travelM1.secondDestinationLng);
        }
        showTravelRoute(200, fitPadding, travelM1.originLat, travelM1.originLng, travelM1.destinationLat, travelM1.destinationLng, travelM1.secondDestinationLat, travelM1.secondDestinationLng);
        EventBus.getDefault().post(new ServiceRequest("support_confirmed_operations", travelM1.originLat, travelM1.originLng, travelM1.destinationLat, travelM1.destinationLng, travelM1.secondDestinationLat, travelM1.secondDestinationLng));
    }

    /**
     * Returns the screen to the idle map, repeating the clear_choose_level steps except that the
     * travel-reset preference is set to true here and false there. The popup is removed before
     * arrivedAtPickup is cleared, the state queue is replaced with an empty one, and the session
     * travel is cleared before dismiss_apploading is posted, so that handler sees no current
     * travel and can open the main controller.
     */
    @Override
    public void resetTravelState() {
        pendingCommentId = "";
        removeController("comment-view");
        removeController("main");
        travelMessages.before_travel_start_message = "";
        travelMessages.during_travel_message_one = "";
        travelMessages.during_travel_message_two = "";
        travelMessages.factor_message_one = "";
        travelMessages.factor_message_two = "";
        optionsAdapter = null;
        appOptionsRetryHandler = null;
        if (dialogBuilder != null) {
            dialogBuilder.dismissDialog("delivery-confirm-dialog", this);
            dialogBuilder.dismissDialog("deliveryData", this);
            dialogBuilder.clearStackedDialogs();
        }
        App.getInstance().getPreferences().setTravelReset(true);
        travelMessages.clearAllMessages();
        pendingTravelId = "";
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } catch (Exception e) {

        }
        dismissCancelReasonsDialog();
        if (travelPopupLayout != null)
            removeTravelPopup();
        arrivedAtPickup = false;
        travelOperations.resetAllFlags();
        dismissSuggestPopup();
        travelStateQueue.items.clear();
        travelStateQueue = null;
        travelStateQueue = new StringQueue<>();
        suggestPopup = null;
        clearMarkers();
        if (coordinatesList != null)
            coordinatesList.clear();
        clearMap();
        setMapPadding(0, 80, 0, 0);
        session.setCurrentTravelId(null);
        session.setTravelState(null);
        EventBus.getDefault().post(new ServiceRequest("dismiss_apploading"));
        suggestedTravels.clear();
    }

    /**
     * Parses the text as a double and groups it by thousands with no fraction digits, using the
     * default locale's symbols. In a locale using commas, "1500000" gives "1,500,000" and "1234.5"
     * rounds half-even to "1,234". Non-numeric text throws NumberFormatException.
     */
    public java.lang.String formatPrice(java.lang.String stringPrice) {
        double priceDouble = Double.parseDouble(stringPrice);
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(priceDouble);
    }

    /**
     * onCreate locks the drawer closed during startup; false unlocks it so it can be swiped open.
     */
    public void setDrawerLocked(boolean toLock) {
        if (toLock) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Posted to the bus so the cancellation UI runs on the main thread even when this is called
     * from onAsyncEvents.
     */
    public void onCustomerCancelled() {
        EventBus.getDefault().post(new ServiceRequest("customer_canceled_travel"));
    }

    /**
     * Looks the "type_logo" drawable up by name at runtime. getIdentifier returns 0 when the
     * resource is absent, and the image view then keeps its layout image.
     */
    public void loadLogoType() {
        int identifier = App.getAppContext().getResources().getIdentifier("type_logo", "drawable", App.getAppContext().getPackageName());
        if (identifier != 0) {
            if (loadingLogoType != null)
                loadingLogoType.setImageResource(identifier);
        }
    }

    /**
     * Ignored while a travel id is stored. Online, with stage 3 reached and at least three stages,
     * code 1 hides the loading screen; otherwise the options and app-open requests are re-posted,
     * and they act only while the startup layout is visible. Offline, code 2 brings the loading
     * screen back with the connecting text and cancels the notification. For flags {0,1,3}, code 1
     * dismisses loading; for {0,3} the requests are sent again.
     */
    @Override
    public void onConnectionStateChanged(int code) {
        try {
            if (App.getInstance().getPreferences().getCurrentTravelId() != null)
                return;
            if (EventBus.getDefault().isRegistered(this)) {
                if (App.getInstance().getHelper().isOnline()) {
                    if (stepFlags.size() >= 3 && stepFlags.contains(3)) {
                        if (code == 1)
                            EventBus.getDefault().post(new ServiceRequest("dismiss_apploading"));
                    } else {
                        EventBus.getDefault().post(new ServiceRequest("app_options_request"));
                        EventBus.getDefault().post(new ServiceRequest("app_open_request"));
                    }
                } else if (code == 2) {
                    EventBus.getDefault().post(new ServiceRequest("show_apploading", AndroidUtilities.getString(R.string.connectingToServer)));
                    notificationHelper.cancelNotification(true);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends the task to the background instead of finishing, so the activity, its socket listener
     * and its EventBus registration stay alive.
     */
    public void moveToBack() {
        moveTaskToBack(true);
    }

    /**
     * Registration goes through registerTravelEvent, so calling this after every options load
     * replaces the earlier listener.
     */
    public void subscribeNewTravel() {
        registerTravelEvent("new-travel", args -> {
            onNewTravelEvent(args);
        });
    }

    /**
     * Acts only when the stored status differs from the request: going offline needs status 1,
     * going online needs status 0. On success, the preference, the driver broadcast and the main
     * controller's switch are updated, and the server's message is toasted when non-empty, else
     * the default success text. Errors change nothing.
     */
    public void toggleOnlineStatus(final boolean shouldBeOnline) {
        if (!shouldBeOnline) {
            if (App.getInstance().getPreferences().getOnlineStatus() == 1) {
                if (getTravelApi() != null) {
                    getTravelApi().setTaxiActive(false, false, new ApiCallback() {
                        @Override
                        public void onSuccess(Object... args) {
                            notificationHelper.cancelNotification(true);
                            showToast2(args[0] != null && !((java.lang.String) args[0]).isEmpty() ? (java.lang.String) args[0] : AndroidUtilities.getString(R.string.successUpdateStatus));
                            App.getInstance().getPreferences().setOnlineStatus(0);
                            BroadcastSender.sendDriverOffBroadcast();
                            if (hasController("main")) {
                                ((MainController) tagRouter.getControllerWithTag("main")).setStatusSwitchChecked(false);
                            }

                        }

                        @Override
                        public void onError(java.lang.String message) {

                        }
                    });
                }
            }
        } else if ((App.getInstance().getPreferences().getOnlineStatus() == 0)) {
            if (getTravelApi() != null) {
                getTravelApi().setTaxiActive(false, true, new ApiCallback() {
                    @Override
                    public void onSuccess(Object... args) {
                        showToast2(args[0] != null && !((java.lang.String) args[0]).isEmpty() ? (java.lang.String) args[0] : AndroidUtilities.getString(R.string.successUpdateStatus));
                        App.getInstance().getPreferences().setOnlineStatus(1);
                        BroadcastSender.sendDriverOnBroadcast();
                        if (hasController("main")) {
                            ((MainController) tagRouter.getControllerWithTag("main")).setStatusSwitchChecked(true);
                        }
                    }

                    @Override
                    public void onError(java.lang.String message) {

                    }
                });
            }
        }

    }


    /**
     * Goes through LiveData so it can be called from the Play services callbacks and
     * onActivityResult alike; onGpsEvent closes the dialog on the main thread.
     */
    void dismissGpsDialog() {
        if (gpsStateLive != null)
            gpsStateLive.postValue("dismissGps");
    }


    /**
     * Touches views directly when already on the main thread, otherwise through runOnUiThread.
     * Showing sets the spinner, background and "please wait" text; hiding removes the spinner and
     * background and, when hasError is true, swaps in the check-connection text. The startup
     * layout itself stays visible; hideStartupLoading hides it.
     */
    public void setLoadingState(final boolean isLoading, final boolean hasError) {
        if (isLoading) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                app_loading.setVisibility(View.VISIBLE);
                app_start_loading_bg.setVisibility(View.VISIBLE);
                app_start_loading_layout_try_txt.setText(AndroidUtilities.getString(R.string.please_wait));
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        app_loading.setVisibility(View.VISIBLE);
                        app_start_loading_bg.setVisibility(View.VISIBLE);
                        app_start_loading_layout_try_txt.setText(AndroidUtilities.getString(R.string.please_wait));
                    }
                });
            }
        } else {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (hasError)
                    app_start_loading_layout_try_txt.setText(AndroidUtilities.getString(R.string.checkYourConnection1));
                app_loading.setVisibility(View.GONE);
                app_start_loading_bg.setVisibility(View.GONE);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (hasError)
                            app_start_loading_layout_try_txt.setText(AndroidUtilities.getString(R.string.checkYourConnection1));
                        app_loading.setVisibility(View.GONE);
                        app_start_loading_bg.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Closes the blocking loading only while it is showing and the activity is not finishing;
     * failures are ignored.
     */
    public void dismissWaitDialog() {
        try {
            if (!isFinishing() && blockingWaitLoading != null && blockingWaitLoading.isShowing())
                blockingWaitLoading.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Switches the screen from suggestions to the confirmed travel: the main controller and
     * suggestion popup go away, the lock-screen flag is cleared, the options adapter is filled,
     * and then the popup is built. The adapter is created before buildTravelPopup because the
     * popup attaches it when first inflated.
     */
    public void showTravelInfo(TravelData travelModel) {
        try {
            removeController("main");
            dismissSuggestPopup();
            try {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            } catch (Exception e) {

            }
            if (optionsAdapter == null) {
                optionsAdapter = new TravelOptionsAdapter(picasso);
            }
            if (optionsAdapter != null) {
                optionsAdapter.setOptions(travelModel.options);
            }
            // Fills the popup views with the travel once they exist.
            buildTravelPopup(new TravelInfoCallback(this, travelModel));


        } catch (Exception e) {
            Sentry.captureException(e, "popUpExecption");
            ErrorLogger.log(MainActivity.class.getSimpleName(), "popUpExecption", e);
        }
    }

    /**
     * On success, the current travel is recorded as commented before its id is cleared, so
     * showCancelReasons will not ask for it again; the dialog then closes and the screen resets.
     * On error the dialog stays open with its submit loading hidden.
     */
    @Override
    public void sendCancelReasons(final java.lang.String comment, final JsonArray travelId) {
        if (getTravelApi() != null) {
            getTravelApi().cancelTravel(comment, travelId, new ApiCallback() {
                @Override
                public void onError(java.lang.String message) {

                    showMessage(AndroidUtilities.getString(R.string.defaultErr));
                    if (cancelReasonsDialog != null)
                        cancelReasonsDialog.hideSubmitLoading();
                }

                @Override
                public void onSuccess(Object... args) {

                    session.addCommentedTravel(session.getCurrentTravelId());
                    dismissCancelReasonsDialog();
                    showMessage(AndroidUtilities.getString(R.string.sendingSuccessfully));
                    session.setCurrentTravelId(null);
                    EventBus.getDefault().post(new ServiceRequest("clear_choose_level"));
                }
            });
        }

    }

    /**
     * Full exit from the startup screen: hides the spinner, restores the wait text and hides the
     * whole layout.
     */
    public void hideStartupLoading() {
        setLoadingState(false, false);
        app_start_loading_layout_try_txt.setText(AndroidUtilities.getString(R.string.please_wait));
        app_start_loading_layout.setVisibility(View.GONE);
    }



    /**
     * Besides returning the parsed travel, sets arrivedAtPickup, travelMessages and travelType as
     * side effects, which callers read right after. If parsing fails the result is null; if a
     * later step throws, the parsed object is returned and the remaining fields keep their earlier
     * values. Exceptions are logged, not thrown.
     */
    public TravelData parseTravel(JSONObject jsonObject) {
        TravelData travelData = null;
        try {

            travelData = (TravelData) GsonParser.fromJsonObject(jsonObject, TravelData.class);
            arrivedAtPickup = travelData.isArrived();
            travelMessages = travelData.getMessages();
            travelData.prepare();
            travelType = travelData.getTravelType();
        } catch (Exception e) {
            ErrorLogger.log(MainActivity.class.getSimpleName(), "fetchDataFromTravel", e);
            Sentry.captureException(e, "fetchDataFromTravel");
        }
        return travelData;
    }


    /**
     * Asks for cancel reasons only once per travel and only when the server's option asks for them;
     * otherwise the travel is cleared directly.
     */
    void showCancelReasons() {

        if (session.getCurrentTravelId() != null && !session.getCommentedTravels().contains(session.getCurrentTravelId()) && App.isCancellationReasonEnabled) {
            // An existing dialog is shown again rather than rebuilt, so reasons already loaded
            // into it are kept.
            if (cancelReasonsDialog != null) {
                cancelReasonsDialog.show();
            } else {
                cancelReasonsDialog = new CancelReasonsDialog(this);
                cancelReasonsDialog.setCancelable(false);
                cancelReasonsDialog.show();
            }
        } else {
            session.setCurrentTravelId(null);
            EventBus.getDefault().post(new ServiceRequest("clear_choose_level"));
        }
    }

    /**
     * Results go to the dialog only if it still exists when the reply arrives; an error shows the
     * message and switches the dialog to its network error state.
     */
    @Override
    public void loadCancelReasons() {
        if (getTravelApi() != null) {
            getTravelApi().loadCancelReasons(new ApiCallback() {
                @Override
                public void onError(java.lang.String message) {

                    showMessage(message);
                    if (cancelReasonsDialog != null)
                        cancelReasonsDialog.showNetworkError();

                }

                @Override
                public void onSuccess(Object... args) {

                    if (cancelReasonsDialog != null)
                        cancelReasonsDialog.setReasons((ArrayList) args[0]);
                }
            });
        }
    }


    /**
     * A true result stops the alarm and posts taxi_cancel_travel_true_result, which closes the
     * wait and asks for cancel reasons; a false result closes the wait, shows an error and resets
     * the screen. A request error only closes the wait with a message.
     */
    public void cancelTravelRequest(java.lang.String travel_id) {
        if (App.getInstance().getHelper().isOnline()) {
            showWaitDialog();
            cancelBtn.setEnabled(true);
            travelApi.getTravelRepository().cancelTravel(travel_id, new Callback() {
                @Override
                public void call(Object... args) {
                    if ((boolean) args[0]) {
                        BroadcastSender.sendStopAlarmBroadcast();
                        EventBus.getDefault().post(new ServiceRequest("taxi_cancel_travel_true_result"));
                    } else {
                        EventBus.getDefault().post(new ServiceRequest("dismiss_wait_loading"));
                        showMessage("خطایی رخ داده است");
                        EventBus.getDefault().post(new ServiceRequest("clear_choose_level"));
                    }
                }

                @Override
                public void onError() {
                    EventBus.getDefault().post(new ServiceRequest("dismiss_wait_loading"));
                    showMessage(AndroidUtilities.getString(R.string.defaultErr));

                }
            });
        } else {
            cancelBtn.setEnabled(true);
            showMessage(AndroidUtilities.getString(R.string.checkYourConnection));
        }
    }

    public void onTravelFinished() {
        EventBus.getDefault().post(new ServiceRequest("travel_finished"));
    }



    /**
     * Removes the previously registered listener first, so repeated calls do not stack up
     * handlers. The current listener is kept for removal in onDestroy.
     */
    public void registerTravelEvent(final java.lang.String event, final Emitter.Listener listener) {
        if (responseListener != null)
            socket.off(event, responseListener);
        // After the removal, the listener is added only when fewer than two listeners remain on
        // the event; if two or more remain, nothing is registered and responseListener keeps its
        // previous value.
        if (socket.listeners(event).size() < 2) {
            responseListener = listener;
            socket.on(event, listener);
        }
    }

    /**
     * Each stored travel is replayed through postNewTravel in order; a null list does nothing, and
     * the "new-travel" case filters out travels already listed.
     */
    public void restoreTravels(List<TravelModel> newTravels, boolean restoreCancelReasons) {
        if (newTravels != null) {
            for (int i = 0; i < newTravels.size(); i++) {
                postNewTravel(newTravels.get(i));
            }
        }
    }

    /**
     * The start-button spinner runs while the factor loads. The dialog is created in the callback
     * but shown through show_factor_dialog, so onUiEvents shows it on the main thread and can fall
     * back when the activity is finishing. Offline, the spinner is hidden and the button
     * re-enabled at once.
     */
    public void loadTravelFactor() {
        if (App.getInstance().getHelper().isOnline()) {
            setStartBtnLoading(true);
            if (getTravelApi() != null) {
                getTravelApi().loadTravelFactor(new ApiCallback() {
                    @Override
                    public void onError(java.lang.String message) {
                        EventBus.getDefault().post(new ServiceRequest("get_travel_factor_error"));
                    }

                    @Override
                    public void onSuccess(Object... args) {
                        startStopBtn.setEnabled(true);
                        EventBus.getDefault().post(new ServiceRequest("dismiss_travel_loading"));
                        factorDialog = new TravelFactorDialog(MainActivity.this, (ServerObj.FactorData) args[0], picasso);
                        EventBus.getDefault().post(new ServiceRequest("show_factor_dialog"));

                    }
                });
            }
        } else {
            EventBus.getDefault().post(new ServiceRequest("dismiss_travel_loading"));
            startStopBtn.setEnabled(true);
            showMessage(AndroidUtilities.getString(R.string.checkYourConnection));
        }
    }

    /**
     * Every failure posts another attempt 4000 ms later, with no retry limit, until one succeeds.
     * Success rebuilds the drawer so it reflects the App flags at that moment, checks Play
     * services and initializes the map, subscribes to new travels, and records stage 3 once.
     */
    public void fetchAppOptions() {
        if (getTravelApi() != null) {
            getTravelApi().loadAppOptions(new ApiCallback() {
                @Override
                public void onError(java.lang.String message) {
                    try {
                        if (appOptionsRetryHandler == null)
                            appOptionsRetryHandler = new Handler(Looper.getMainLooper());
                        if (appOptionsRetryHandler != null) {
                            appOptionsRetryHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        fetchAppOptions();
                                    } catch (Exception e) {

                                    }
                                }
                            }, 4000);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onSuccess(Object... args) {
                    appOptionsRetryHandler = null;
                    setupDrawerMenu();
                    checkPlayServicesAndInitMap();
                    subscribeNewTravel();
                    if (!stepFlags.contains(3))
                        addLoadingStage(3);
                }
            });
        }
    }

    /**
     * The action string is the value of Settings.ACTION_LOCATION_SOURCE_SETTINGS, the system
     * location settings screen.
     */
    void openLocationSettings() {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        startActivity(intent);
    }

    /**
     * Needs a connected socket rather than just network access. A true reply posts
     * taxi_refuse_travel_true_result, which stops the alarm, asks for reasons and clears the map;
     * a false reply resets the screen; a failure only closes the wait with a message.
     */
    public void refuseTravel(final java.lang.String travelId) {
        if (App.socketConnected) {
            showWaitDialog();
            if (getTravelApi() != null) {
                getTravelApi().getTravelRepository().refuseTravel(travelId, new Callback() {
                    @Override
                    public void call(Object... args) {
                        EventBus.getDefault().post(new ServiceRequest("dismiss_wait_loading"));
                        if ((boolean) args[0]) {
                            EventBus.getDefault().post(new ServiceRequest("taxi_refuse_travel_true_result"));
                        } else {
                            EventBus.getDefault().post(new ServiceRequest("taxi_refuse_travel_false_result"));
                        }
                    }

                    @Override
                    public void onError() {
                        EventBus.getDefault().post(new ServiceRequest("dismiss_wait_loading"));
                        showMessage(AndroidUtilities.getString(R.string.checkYourConnection));
                    }

                });
            }
        } else {
            showMessage(AndroidUtilities.getString(R.string.checkYourConnection));
        }
    }

    /**
     * Builds the client if needed and starts connecting when it is idle, then reads the last known
     * fix. With a fix, it stores the position, zooms to level 17 and refreshes route info for a
     * confirmed travel. Without one, it zooms to the cached position if there is one, sets
     * locationPending and requests updates; onLocationChanged then calls this method again once.
     */
    public void showCurrentLocation() {
        if (!isLocationEnabled()) {
            checkGps();
        } else {
            if (isMapCreated()) {
                buildGoogleApiClient();
                if (googleApiClient != null) {
                    if (!googleApiClient.isConnected() && !googleApiClient.isConnecting()) {
                        googleApiClient.connect();
                    }
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestLocationPermission();
                    } else {
                        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                        if (mLastLocation != null) {
                            double latitude = mLastLocation.getLatitude();
                            double longitude = mLastLocation.getLongitude();
                            currentLat = latitude;
                            currentLng = longitude;
                            if (isMapCreated()) {
                                zoomToMarker(new Coordinates(latitude, longitude), 17);
                            }
                            if (taxiConfirmed) {
                                updateRouteInfo();
                            }
                        } else {
                            if (currentLat != 0) {
                                zoomToMarker(new Coordinates(currentLat, currentLng), 17);
                            }

                            locationPending = true;
                            requestLocation();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only one popup instance exists. The first call builds it with a height listener that re-fits
     * the route under the popup and removes the main controller, and registers it as a lifecycle
     * observer; later calls hand it the current list and re-show it if hidden. The listener
     * captures the travel of the first call, so later height changes still fit that travel. Errors
     * are only logged.
     */
    public void showNewTravelPopup(final TravelModel travelM1) {
        try {
            if (suggestPopup == null) {

                suggestPopup = new NewTravelSuggestPopupViewInterface(MainActivity.this, picasso, R.style.CustomDialog, suggestedTravels, new NewTravelSuggestPopupViewInterface.HeightListener() {
                    @Override
                    public void onHeightChanged(int pos) {
                        if (travelM1.secondDestinationLng != 0)
                            updateMarker("SECOND_DESTINATION", travelM1.secondDestinationLat, travelM1.secondDestinationLng);
                        showTravelRoute(200, pos, travelM1.originLat, travelM1.originLng, travelM1.destinationLat, travelM1.destinationLng, travelM1.secondDestinationLat, travelM1.secondDestinationLng);
                        removeController("main");


                    }
                }, this);
                getLifecycle().addObserver(suggestPopup);
                suggestPopup.show();
            } else {
                suggestPopup.setTravels(suggestedTravels);
                if (!suggestPopup.isShowing()) {
                    suggestPopup.show();
                }
            }
        } catch (Exception e) {
            Log.e("errorqq", e.toString());
        }
    }

    /**
     * Follows the cancelTravelRequest pattern: a true reply posts taxi_put_off_travel, which
     * clears the session travel and resets the screen; a false reply resets with an error; a
     * failure shows the default error.
     */
    public void putOffTravel(java.lang.String travelId) {
        if (App.getInstance().getHelper().isOnline()) {
            showWaitDialog();
            putOffBtn.setEnabled(true);
            travelApi.getTravelRepository().putOffTravel(travelId, new Callback() {
                @Override
                public void call(Object... args) {
                    if ((boolean) args[0]) {
                        EventBus.getDefault().post(new ServiceRequest("taxi_put_off_travel"));
                    } else {
                        EventBus.getDefault().post(new ServiceRequest("dismiss_wait_loading"));
                        showMessage("خطایی رخ داده است");
                        EventBus.getDefault().post(new ServiceRequest("clear_choose_level"));
                    }
                }

                @Override
                public void onError() {
                    EventBus.getDefault().post(new ServiceRequest("dismiss_wait_loading"));
                    showMessage(AndroidUtilities.getString(R.string.defaultErr));

                }

            });
        } else {
            putOffBtn.setEnabled(true);
            showMessage(AndroidUtilities.getString(R.string.checkYourConnection));
        }


    }

    /**
     * On KitKat and later the location_mode setting decides: 0 is off, and a missing setting
     * leaves the mode at 0. Earlier versions read the allowed-providers list, where "gps,network"
     * maps to 3, gps alone to 1, network alone to 2 and anything else to 0. Only zero versus
     * nonzero matters for the result.
     */
    public boolean isLocationEnabled() {
        int locationMode = 0;
        boolean locationEnabled;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(this.getContentResolver(), "location_mode");
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            locationEnabled = locationMode != 0;
        } else {
            java.lang.String locationProviders = Settings.Secure.getString(this.getContentResolver(), "location_providers_allowed");
            if (!TextUtils.isEmpty(locationProviders)) {
                if (locationProviders.contains("gps") && locationProviders.contains("network")) {
                    locationMode = 3;
                } else if (locationProviders.contains("gps")) {
                    locationMode = 1;
                } else if (locationProviders.contains("network")) {
                    locationMode = 2;
                }
            }
            locationEnabled = locationMode != 0;
        }
        return locationEnabled;
    }

    /**
     * Shows the start-button spinner until the reply. A true reply posts taxi_arrived, which marks
     * the pickup as reached and changes the button and dialog text by travel type; a false reply
     * or an error posts taxi_arrived_error, which re-enables the button and shows the default
     * error.
     */
    public void notifyArrived(java.lang.String travelId) {
        if (App.getInstance().getHelper().isOnline()) {
            setStartBtnLoading(true);
            travelApi.getTravelRepository().notifyTaxiArrived(travelId, new Callback() {
                @Override
                public void call(Object... args) {
                    setStartBtnLoading(false);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startStopBtn.setEnabled(true);
                        }
                    });
                    if ((boolean) args[0]) {
                        EventBus.getDefault().post(new ServiceRequest("taxi_arrived", true));
                    } else {
                        EventBus.getDefault().post(new ServiceRequest("taxi_arrived_error"));
                    }
                }

                @Override
                public void onError() {
                    EventBus.getDefault().post(new ServiceRequest("taxi_arrived_error"));
                }
            });
        } else {
            setStartBtnLoading(false);
            startStopBtn.setEnabled(true);
            showMessage(AndroidUtilities.getString(R.string.checkYourConnection));
        }
    }

    /**
     * Accessor used by most request paths; it returns null after onDestroy, and many callers check
     * for that.
     */
    public TaxiRequests getTravelApi() {
        return travelApi;
    }


    /**
     * Needs location on, a created map, a connected client and a location permission; it then
     * offers a dialog to choose a routing app, from the last known fix to the given point. Without
     * a stored fix nothing is shown, and any exception is swallowed.
     */
    public void navigateToLocation(double lat, double lng) {
        try {
            if (!isLocationEnabled()) {
                checkGps();
            } else {
                if (isMapCreated() && googleApiClient != null && googleApiClient.isConnected()) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestLocationPermission();
                    } else {
                        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                        if (mLastLocation != null) {

                            double latitude = mLastLocation.getLatitude();
                            double longitude = mLastLocation.getLongitude();
                            dialogBuilder.ShowChoosingRouteAppDialog(latitude, longitude, lat, lng, new DialogCallback() {
                                @Override
                                public BaseActivity getActivity() {
                                    return MainActivity.this;
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Opens the payment dialog with the flag true and the travel's final cost.
     */
    public void showPriceDialog(float finalCost) {
        paymentDialog = new PaymentDialog(MainActivity.this, true, finalCost);
        paymentDialog.show();

    }


    /**
     * Toggles the start button between spinner and label. The null checks are needed because both
     * views exist only after buildTravelPopup.
     */
    public void setStartBtnLoading(boolean isLoading) {
        try {
            if (isLoading) {

                if (startStopLoading != null) {
                    startStopLoading.setVisibility(View.VISIBLE);
                }
                if (startStopBtnTxt != null) {
                    startStopBtnTxt.setVisibility(View.GONE);
                }
            } else {
                if (startStopLoading != null) {
                    startStopLoading.setVisibility(View.GONE);
                }
                if (startStopBtnTxt != null) {
                    startStopBtnTxt.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Fetches fresh travel data first; parseTravel replaces travelMessages, so the delivery dialog
     * gets the current during-travel message. Offline only a toast is shown, and errors inside the
     * handler are ignored.
     */
    public void showDeliveryDialog() {
        if (App.getInstance().getHelper().isOnline()) {
            if (travelApi != null) {
                travelApi.showLoading();
                travelApi.loadTravelData(new ApiCallback() {
                    @Override
                    public void onError(java.lang.String message) {
                        if (travelApi != null)
                            travelApi.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object... args) {
                        try {
                            travelApi.hideLoading();
                            JSONObject JSONResponse = new JSONObject(((JsonObject) args[0]).toString());
                            TravelData travelData = parseTravel(JSONResponse);

                            if (dialogBuilder != null)
                                dialogBuilder.ShowDeliveryDataDialog(travelData.deliveryInfo, travelMessages.during_travel_message_one, travelData.deliveryInfo.isPayByReceiver(), new DialogCallback() {
                                    @Override
                                    public BaseActivity getActivity() {
                                        return MainActivity.this;
                                    }
                                });
                        } catch (Exception e) {

                        }
                    }
                });
            }
        } else {
            showMessage(AndroidUtilities.getString(R.string.checkYourConnection));
        }
    }


    /**
     * Does nothing while the activity is finishing or before onCreate creates the loading.
     */
    public void showWaitDialog() {
        try {
            if (!isFinishing() && blockingWaitLoading != null)
                blockingWaitLoading.show();
        } catch (Exception e) {

        }
    }

    /**
     * Posts the GPS state in both cases, so a single call either opens or closes the dialog to
     * match the setting.
     */
    public void checkGps() {
        if (!isLocationEnabled()) {
            if (gpsStateLive != null)
                gpsStateLive.postValue("showGps");
        } else {
            if (gpsStateLive != null)
                gpsStateLive.postValue("dismissGps");
        }
    }

    /**
     * A non-cancelable dialog whose cancel button is hidden, so accepting is the only way out;
     * accepting stores the shown flag and opens the given settings screen.
     */
    public void showAutoStartDialog(final Intent intent) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.setContentView(R.layout.question_travel_dialog);
        dialog.setCancelable(false);
        final TextView massageTxt = (TextView) dialog.findViewById(R.id.qtd_message_txt);
        final TextView titleTv = (TextView) dialog.findViewById(R.id.qtd_title);
        final FrameLayout okBtn = (FrameLayout) dialog.findViewById(R.id.qtd_ok);
        final FrameLayout cancelBtn = (FrameLayout) dialog.findViewById(R.id.qtd_cancel);
        final TextView okTxt = (BoldTextView) dialog.findViewById(R.id.qtd_ok_txt);
        final TextView cancelTxt = (BoldTextView) dialog.findViewById(R.id.qtd_cancel_txt);


        massageTxt.setText(java.lang.String.format(AndroidUtilities.getString(R.string.admin_dialog_txt), AndroidUtilities.getString(R.string.app_name)));
        titleTv.setText(AndroidUtilities.getShowingAppName());
        okTxt.setText(AndroidUtilities.getString(R.string.accept));
        cancelBtn.setVisibility(View.GONE);
        okBtn.setOnClickListener(view -> {

            onAutoStartConfirmed(dialog, intent, view);
        });
        dialog.show();
    }


    public void onSupportCancelled() {
        EventBus.getDefault().post(new ServiceRequest("support_canceled_travel"));
    }


    /**
     * Success posts taxi_start_travel_emit_successfull with true, which marks the travel started.
     * A false reply reads a code from args[1]: code 0 posts the same event with false, which shows
     * a server error and resets; any other code posts taxi_start_travel_emit_error, which only
     * re-enables the button. For a reply {false, 0}, the driver sees the error and the screen
     * returns to idle.
     */
    public void startTravelRequest(java.lang.String travelId) {
        if (App.getInstance().getHelper().isOnline()) {
            setStartBtnLoading(true);
            startStopBtn.setEnabled(true);
            travelApi.getTravelRepository().startTravel(travelId, new Callback() {
                @Override
                public void call(Object... args) {
                    if ((boolean) args[0]) {
                        EventBus.getDefault().post(new ServiceRequest("taxi_start_travel_emit_successfull", true));
                    } else {
                        try {
                            int code = (int) args[1];
                            if (code == 0) {
                                EventBus.getDefault().post(new ServiceRequest("taxi_start_travel_emit_successfull", false));
                            } else {
                                EventBus.getDefault().post(new ServiceRequest("taxi_start_travel_emit_error", false));
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(MainActivity.class.getSimpleName(), "StartBtnOperations", e);
                            Sentry.captureException(e, "StartBtnOperations");
                        }

                    }
                }

                @Override
                public void onError() {
                    EventBus.getDefault().post(new ServiceRequest("taxi_start_travel_emit_error", false));
                    showMessage(AndroidUtilities.getString(R.string.defaultErr));

                }
            });
        } else {
            setStartBtnLoading(false);
            EventBus.getDefault().post(new ServiceRequest("taxi_start_travel_emit_error"));
            showMessage(AndroidUtilities.getString(R.string.checkYourConnection));
        }
    }


    /**
     * A status of 0 resets the screen instead of showing the travel. Otherwise, with no popup yet,
     * markers are placed through the event bus and the server is acknowledged; with a popup, the
     * acknowledgement is sent only when the travel matches the session's current travel. The popup
     * is then shown or refreshed.
     */
    public void handleSupportConfirmed(JSONObject jsonObject, io.socket.client.Ack callback, java.lang.String state) {
        try {
            dismissCancelReasonsDialog();
            TravelModel travelM = (TravelModel) GsonParser.fromJsonObject(jsonObject, TravelModel.class);
            if (travelM.status == 0) {
                Log.e("error", "yek" + travelM.status);
                EventBus.getDefault().post(new ServiceRequest("clear_choose_level"));
            } else {

                if (suggestPopup == null) {
                    EventBus.getDefault().post(new ServiceRequest("support_confirmed_operations", travelM.originLat, travelM.originLng,
                            travelM.destinationLat, travelM.destinationLng, travelM.secondDestinationLat, travelM.secondDestinationLng));
                    if (callback != null)
                        callback.call(Boolean.TRUE);
                } else {
                    if (callback != null && session.getCurrentTravelId() != null && session.getCurrentTravelId().equalsIgnoreCase(travelM.id))
                        callback.call(Boolean.TRUE);
                }
                showNewTravelPopup(travelM);
            }
        } catch (Exception e) {
            ErrorLogger.log(MainActivity.class.getSimpleName(), "support_confirmed_operations", e);
            Sentry.captureException(e, "support_confirmed_operations");
            Log.e("error trip line 1564 main:", e.toString());
        }

        // Runs after the try block, so a background notification is shown even when parsing
        // failed.
        if (!App.inForeground)
            notificationHelper.showNotification(AndroidUtilities.getString(R.string.newServic), AndroidUtilities.getString(R.string.acceptNewServic), true, true, notificationHelper.newTravelId, notificationHelper.soundTypeOne);

    }

    /**
     * Updates the showing popup's copy of the travel, the route points and distance, the price
     * with its unit, and the gift row, which is shown only for a gift above 0. The price and gift
     * views belong to the travel popup; failures after parsing are ignored.
     */
    public void updateTravelData(JSONObject jsonObject) {
        TravelModel travelM1 = (TravelModel) GsonParser.fromJsonObject(jsonObject, TravelModel.class);
        try {
            if (suggestPopup != null && suggestPopup.isShowing()) {
                suggestPopup.updateTravel(travelM1);
            }
            originLatLng.setLatitude(travelM1.originLat);
            originLatLng.setLongitude(travelM1.originLng);
            destinationLatLng.setLatitude(travelM1.destinationLat);
            destinationLatLng.setLongitude(travelM1.destinationLng);
            secondDestinationLatLng.setLatitude(travelM1.secondDestinationLat);
            secondDestinationLatLng.setLongitude(travelM1.secondDestinationLng);
            updateRouteInfo();
            updateStatusTxt(priceTxt, formatPrice("" + travelM1.price), travelM1.serviceInfo.costInfo.unit, R.string.travelCostInfo);
            if (travelM1.gift > 0) {
                giftLayout.setVisibility(View.VISIBLE);
                updateStatusTxt(giftTxt, formatPrice("" + travelM1.gift), "", R.string.textGiftString);
            } else {
                giftLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Refreshes only a factor dialog that is currently showing on an activity that is not
     * finishing.
     */
    public void refreshFactorDialog() {
        if (factorDialog != null && factorDialog.isShowing() && !isFinishing()) {
            try {
                factorDialog.refreshFactor(false);
            } catch (Exception e) {

            }
        }
    }


    @Override
    public void onMapRefresh() {
        super.onMapRefresh();
    }

    /**
     * Does nothing until App.isReady. A nonzero second-destination latitude adds the third point
     * to the fit; otherwise the third argument is null.
     */
    public void showTravelRoute(int duration, int padding, double originLat, double originLng, double destinationLat, double destinationLng, double secondDestinationLat, double secondDestinationLng) {
        if (App.isReady) {
            if (secondDestinationLat != 0) {
                zoomToMarkers(duration, padding, new Coordinates(originLat, originLng), new Coordinates(destinationLat, destinationLng), new Coordinates(secondDestinationLat, secondDestinationLng));
            } else {
                zoomToMarkers(duration, padding, new Coordinates(originLat, originLng), new Coordinates(destinationLat, destinationLng), null);
            }
        }
    }

    /**
     * One-shot version of showTravelRoute: flag 0 guards the two-point zoom and flag 1 the
     * three-point zoom. The three-point zoom sets both flags, so a later two-point call does not
     * zoom again while they stay set.
     */
    public void showRouteWithZoom(int duration, int padding, double originLat, double originLng, double destinationLat, double destinationLng, double secondDestinationLat, double secondDestinationLng) {
        if (App.isReady) {
            if (secondDestinationLat != 0) {
                if (!travelOperations.zoomToMarkersFlag[1]) {
                    travelOperations.zoomToMarkersFlag[0] = true;
                    travelOperations.zoomToMarkersFlag[1] = true;
                    zoomToMarkers(duration, padding, new Coordinates(originLat, originLng), new Coordinates(destinationLat, destinationLng), new Coordinates(secondDestinationLat, secondDestinationLng));
                }
            } else {
                if (!travelOperations.zoomToMarkersFlag[0]) {
                    travelOperations.zoomToMarkersFlag[0] = true;
                    zoomToMarkers(duration, padding, new Coordinates(originLat, originLng), new Coordinates(destinationLat, destinationLng), null);
                }
            }
        }
    }


    /**
     * Every toast goes through show_toast, so callers on any thread end up on the main thread.
     */
    @Override
    public void showMessage(java.lang.String str) {
        EventBus.getDefault().post(new ServiceRequest("show_toast", str));
    }


    /**
     * Opens the dialer prefilled with the number; callPassengerViaServer falls back to it.
     */
    public void dialNumber(final java.lang.String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);

    }

    /**
     * The server-side call path is used only when secure calls are enabled and there is a network.
     * In every other case, and on error, the number is dialled locally.
     */
    public void callPassengerViaServer(final java.lang.String number) {

        if (App.getInstance().getHelper().isOnline() && App.isSecureCallEnabled) {
            if (getTravelApi() != null) {
                showWaitDialog();
                getTravelApi().secureCall(session.getCurrentTravelId(), number, new ApiCallback() {
                    @Override
                    public void onError(java.lang.String message) {

                        dialNumber(number);
                        EventBus.getDefault().post(new ServiceRequest("dismiss_wait_loading"));
                    }

                    @Override
                    public void onSuccess(Object... args) {

                        // A success only tells the driver to wait for the incoming call; nothing
                        // is dialled from the device.
                        showMessage(AndroidUtilities.getString(R.string.waitingForCall));
                        EventBus.getDefault().post(new ServiceRequest("dismiss_wait_loading"));
                    }
                });
            }
        } else {
            dialNumber(number);
            EventBus.getDefault().post(new ServiceRequest("dismiss_wait_loading"));
        }
    }

    public void showToast2(java.lang.String message){
        ToastHelper.showToast(MainActivity.this, message, true);
    }


    /**
     * The session travel id is set before the server replies, so confirmation events arriving
     * later match it. A true reply only stops the popup's loading here; a false one with code 0
     * asks the driver to try again, and a request error also clears the new-travel loading.
     * Without a socket connection or network, nothing is sent.
     */
    @Override
    public void acceptTravel(TravelModel travelM1) {
        try {
            if (App.socketConnected && App.getInstance().getHelper().isOnline()) {
                if (suggestPopup != null)
                    suggestPopup.setLoadingState(true);
                if (getTravelApi() != null) {
                    session.setCurrentTravelId(travelM1.id);
                    getTravelApi().getTravelRepository().confirmTravel(travelM1.id, new Callback() {
                        @Override
                        public void call(Object... args) {
                            if (suggestPopup != null)
                                suggestPopup.setLoadingState(false);
                            if (!(boolean) args[0]) {
                                try {
                                    int code = (int) args[1];
                                    if (code == 0) {
                                        showMessage(getString(R.string.plzTry));
                                    }
                                } catch (Exception e) {
                                    ErrorLogger.log(MainActivity.class.getSimpleName(), "taxiConfirmTravelEmit", e);
                                    Sentry.captureException(e, "taxiConfirmTravelEmit");
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            if (suggestPopup != null)
                                suggestPopup.setLoadingState(false);
                            EventBus.getDefault().post(new ServiceRequest("dismiss_new_travel_loading"));
                            showMessage(AndroidUtilities.getString(R.string.err_server));
                        }
                    });
                }
            } else {
                if (suggestPopup != null)
                    suggestPopup.setLoadingState(false);
                showMessage(AndroidUtilities.getString(R.string.checkYourConnection));
            }
        } catch (Exception e) {
            if (suggestPopup != null)
                suggestPopup.setLoadingState(false);
            showMessage(e.toString());
        }
    }

    @Override
    public void onCostUpdated(java.lang.String cost) {

    }

    @Override
    public void onTimerTick(int duration) {
    }

    @Override
    public void onTravelAccepted(NewTravelSuggestItemBinding item, TravelModel travelM1) {

    }

    @Override
    public void onTravelPageSelected(TravelModel travelM1, int fitPadding) {

    }

    /**
     * The drawer closes first. "exit" asks for confirmation before travelApi.logout, "support"
     * opens the dialer with the support number, and every other key opens DrawerActivity with the
     * key in "replaced_fragment".
     */
    @Override
    public void onDrawerItemClicked(java.lang.String menuId) {
        closeDrawer();
        switch (menuId) {
            case "exit": {
                if (dialogBuilder != null) {
                    dialogBuilder.ShowLogOutDialog(new DialogCallback() {
                        @Override
                        public BaseActivity getActivity() {
                            return MainActivity.this;
                        }

                        @Override
                        public void onAccept(Object... args) {
                            getTravelApi().logout();
                        }
                    });
                }

                break;
            }
            case "support": {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + session.getSupportPhone()));
                startActivity(intent);
                break;
            }
            default:
                Intent intent = new Intent();
                intent.setClass(this, DrawerActivity.class);
                intent.putExtra("replaced_fragment", menuId);
                startActivity(intent);
                break;
        }
    }


    /**
     * Removes the comment screen and posts travel_finished, which stores the finished state and
     * resets the screen.
     */
    public void onCommentFinished() {
        removeController("comment-view");
        onTravelFinished();
    }

    /**
     * Kept in preferences, which logout clears apart from the username.
     */
    public void saveInvitationInfo(final java.lang.String invation_code, final java.lang.String txt) {
        App.getInstance().getPreferences().setInviteCode(invation_code);
        App.getInstance().getPreferences().setInviteText(txt);
    }

    /**
     * Stores the driver's avatar and name from the driver info, which the drawer header shows.
     */
    public void saveDriverInfo(final java.lang.String imageUrl, final java.lang.String driverName) {
        session.setDriverInfo(imageUrl, driverName, session.getPhoneNumber(), session.getSupportPhone());
    }

    /**
     * Records stage 1 whenever the map exists. Online, a missing Play services install shows an
     * error, otherwise GPS is checked; offline, the startup spinner stops with the connection
     * error.
     */
    @Override
    public void onMapInitialized() {
        if (isMapCreated()) {
            addLoadingStage(1);
            if (App.getInstance().getHelper().isOnline()) {
                if (!isPlayServicesAvailable()) {
                    showPlayServiceError();
                } else {
                    checkGps();
                }
            } else {
                setLoadingState(false, true);
            }
        }
    }

    /**
     * Shows the latest version in the version view and passes the update result, link and message
     * to the update dialog.
     */
    public void showUpdateInfo(AppOptionsModelFromEmit.UpdateInfo emit) {
        versionViewApp.showLatestVersion(emit.getLast_version(), emit.getUrl());
        if (dialogBuilder != null) {
            dialogBuilder.ShowAppUpdateDialog(emit.getResult(), emit.getUrl(), emit.getMessage(), new DialogCallback() {
                @Override
                public BaseActivity getActivity() {
                    return MainActivity.this;
                }
            });
        }
    }

    public void showNotice(java.lang.String str) {
        showToast2(str);
    }


    /**
     * EventBus and MapController listeners are dropped first, so no callback reaches this activity
     * during teardown. The username is read before the preferences are cleared and written back
     * after, so it is the only value kept. Then the socket is disconnected and LoginActivity
     * starts in a fresh task.
     */
    public void logout() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        BroadcastSender.sendDriverOffBroadcast();
        App.mapEngineName = null;
        MapController.getInstance().setLocationListener(null);
        MapController.getInstance().setMapLoadedListener(null);
        MapController.getInstance().setConnectionListener(null);
        MapController.getInstance().setSubscriptionListener(null);
        notificationHelper.cancelNotification(true);
        java.lang.String lastId = App.getInstance().getPreferences().getUsername();
        App.getInstance().getPreferences().clear();
        App.getInstance().getPreferences().setUsername(lastId);
        App.getInstance().getSocket().disconnect();
        Intent startMain = new Intent(this, LoginActivity.class);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(startMain);
        finish();
    }


    /**
     * Always stores the position and the client. The first camera move happens once, after the
     * socket is ready: at zoom 14 when no travel state is stored, or when the stored state is not
     * "support_confirmed", "taxi_confirmed" or "taxi_founded". initialCameraState then becomes 1.
     * Failures are swallowed.
     */
    @Override
    public void onLocationReceived(double latitude, double longitude, int initCode, GoogleApiClient googleApiClient) {
       try {
           currentLat = latitude;
           currentLng = longitude;
           this.googleApiClient = googleApiClient;
           Coordinates coordinates = new Coordinates(latitude, longitude);
           if (App.isSocketReady && initialCameraState == 0) {
               if (isMapCreated() && (App.getInstance().getPreferences() == null || App.getInstance().getPreferences().getTravelState() == null)) {
                   zoomToMarker(coordinates, 14);
                   initialCameraState = 1;
               } else if (isMapCreated() && App.getInstance().getPreferences().getTravelState() != null && !App.getInstance().getPreferences().getTravelState().equals("support_confirmed") && !App.getInstance().getPreferences().getTravelState().equals("taxi_confirmed") && !App.getInstance().getPreferences().getTravelState().equals("taxi_founded")) {
                   zoomToMarker(coordinates, 14);
                   initialCameraState = 1;
               }
           }
       }catch (Exception e){

       }
    }

    @Override
    public void onGpsStateChanged(boolean isConnected) {
        // Any GPS change re-evaluates the dialog through checkGps.
        checkGps();
    }

    /**
     * Called when the last suggestion is gone. Without a confirmed-travel popup, it also clears
     * the stored travel and the map, and the finally block resets the screen even if a step threw;
     * with the popup present, only the suggestion popup and the wait loading close.
     */
    public void clearTravelState() {
        try {
            if (travelPopupLayout == null) {
                App.getInstance().getPreferences().setCurrentTravelId(null);
                clearMap();
                clearMarkers();
            }
            dismissSuggestPopup();
            EventBus.getDefault().post(new ServiceRequest("dismiss_wait_loading"));
        } catch (Exception e) {

        } finally {
            if (travelPopupLayout == null)
                EventBus.getDefault().post(new ServiceRequest("clear_choose_level"));
        }

    }

    /**
     * taxiConfirmed is cleared first, so location updates stop refreshing the route. A true result
     * closes the factor dialog and moves to the comment screen when rating is enabled, else
     * finishes the travel. A false result shows the server message; with result_code 0 the screen
     * also resets, and with any other code the driver stays on the factor.
     */
    public void payFactor(final int factorStatus) {
        taxiConfirmed = false;
        if (App.getInstance().getHelper().isOnline()) {
            if (factorDialog != null)
                factorDialog.setLoadingVisible(true);
            factorDialog.okButton.setEnabled(true);
            travelApi.getTravelRepository().finishTravel(session.getCurrentTravelId(), factorStatus, new Callback() {
                @Override
                public void call(Object... args) {
                    JSONObject JSONResponse = (JSONObject) args[0];
                    EventBus.getDefault().post(new ServiceRequest("dismiss_factor_loading"));
                    try {
                        if (JSONResponse.getBoolean("result")) {
                            if (factorDialog != null && factorDialog.isShowing()) {
                                factorDialog.dismiss();
                            }
                            if (App.isRateTravelEnabled) {
                                EventBus.getDefault().post(new ServiceRequest("show_comment_layout"));
                            } else {
                                onTravelFinished();
                            }
                        } else {
                            if (JSONResponse.getInt("result_code") == 0) {
                                showMessage(JSONResponse.getString("message"));
                                EventBus.getDefault().post(new ServiceRequest("clear_choose_level"));
                            } else {
                                showMessage(JSONResponse.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ErrorLogger.log(MainActivity.class.getSimpleName(), "onTravelFactorBtnClicked", e);
                        Sentry.captureException(e, "onTravelFactorBtnClicked");
                    }

                }

                @Override
                public void onError() {
                    EventBus.getDefault().post(new ServiceRequest("dismiss_factor_loading"));
                    showMessage(AndroidUtilities.getString(R.string.defaultErr));

                }
            });
        } else {
            factorDialog.okButton.setEnabled(true);
            EventBus.getDefault().post(new ServiceRequest("dismiss_factor_loading"));
            showMessage(AndroidUtilities.getString(R.string.checkYourConnection));

        }
    }

    /**
     * Asks the driver to confirm through showNewRequest_cancel_btn, whose accept handler calls
     * refuseTravel with this id.
     */
    @Override
    public void onRefuse(java.lang.String travel_id) {
        EventBus.getDefault().post(new ServiceRequest("showNewRequest_cancel_btn", travel_id));
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Ends the payment check started in onResume; clearing pendingTravelId keeps it from running
     * again on the next resume.
     */
    public void dismissWaitAndShow(java.lang.String msg) {
        pendingTravelId = "";
        waitLoading.dismiss();
        showMessage(msg);
    }


    /**
     * Fits the map to the given point, using pos as the padding.
     */
    @Override
    public void onZoomRequested(int pos, Coordinates coordinates) {
        zoomToMarkers(200, pos, coordinates);
    }

    /**
     * Stores the status, ends any pending payment check and refreshes the credit shown on the main
     * controller.
     */
    public void applyTravelStatus(int i, java.lang.String msg) {
        showMessage(msg);
        session.setStatus(i);
        if (waitLoading != null) {
            waitLoading.dismiss();
        }
        pendingTravelId = "";
        if (hasController("main"))
            ((MainController) tagRouter.getControllerWithTag("main")).updateCreditValue();
    }


    /**
     * Request code 10 matches startResolutionForResult in onGpsPositive: accepting closes the GPS
     * dialog, and declining re-checks and shows it again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        dismissGpsDialog();
                        break;
                    case Activity.RESULT_CANCELED:
                        checkGps();
                        break;
                }
                break;
        }
    }

    /**
     * Runs on a background thread, so UI work here is passed on through runOnUiThread or
     * ServiceRequest events.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onAsyncEvents(AsyncEvent asyncEvent) {
        switch (asyncEvent.action) {
            case "call_back_function":

                try {
                    // Pops every fragment page before a travel state is applied.
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }

                } catch (Exception e) {

                }
                try {
                    // Nothing is applied until stages 0 and 1 are reached; until then the event is
                    // only removed.
                    if (stepFlags.contains(0) && stepFlags.contains(1)) {

                        // States of travels assigned to another taxi are ignored; this return also
                        // skips the sticky removal at the end of the case.
                        if (asyncEvent.body == null || !asyncEvent.body.getString("taxi_id").equalsIgnoreCase(session.getTaxiId())) {
                            return;
                        }
                        // parseTravel's side effects update arrivedAtPickup, travelMessages and
                        // travelType before the switch below reads them.
                        TravelData travelData = parseTravel(asyncEvent.body);

                        if (factorDialog != null && factorDialog.isShowing())
                            EventBus.getDefault().post(new ServiceRequest("update_travel_factor", asyncEvent.body));
                        if (dialogBuilder != null)
                            EventBus.getDefault().post(new ServiceRequest("update_delivery_info_dialog", travelData));
                        // Database replays are de-duplicated through travelStateQueue: a state
                        // already queued ends processing with an early return, and a new state
                        // replaces the whole queue, so only the last replayed state is remembered.
                        if (asyncEvent.fromDb) {
                            if (travelStateQueue.hasItems() && travelStateQueue.size() != 0) {
                                if (!travelStateQueue.items.contains(asyncEvent.state)) {
                                    travelStateQueue.items.clear();
                                    travelStateQueue.add(asyncEvent.state);
                                } else {
                                    // This return happens before the inner try, so unlike the
                                    // returns inside the switch it posts no stage 2.
                                    return;
                                }
                            } else {
                                travelStateQueue.add(asyncEvent.state);
                            }
                        }
                        try {
                            // Every state except "taxi_founded" stops the new-travel alarm.
                            if (!asyncEvent.state.equalsIgnoreCase("taxi_founded"))
                                BroadcastSender.sendStopAlarmBroadcast();
                        } catch (Exception e) {

                        }
                        try {
                            switch (asyncEvent.state) {
                                // A found travel is stored and shown as a suggestion on the main
                                // thread, with a null acknowledgement because this path has none
                                // to answer.
                                case "taxi_founded":
                                    App.getInstance().getPreferences().setCurrentTravelId(asyncEvent.body.getString("_id"));
                                    App.getInstance().getPreferences().setTravelState(asyncEvent.state);
                                    runOnUiThread(() -> handleSupportConfirmed(asyncEvent.body, null, "3"));
                                    break;
                                case "finished":
                                case "finish_commented":
                                    // A finished state that arrives after the session travel was
                                    // cleared, for example once the comment screen took it, is
                                    // ignored.
                                    if (session.getCurrentTravelId() == null) {
                                        return;
                                    }
                                    App.getInstance().getPreferences().setCurrentTravelId(asyncEvent.body.getString("_id"));
                                    App.getInstance().getPreferences().setTravelState(asyncEvent.state);
                                    if (App.isRateTravelEnabled)
                                        EventBus.getDefault().post(new ServiceRequest("show_comment_layout"));
                                    else {
                                        onTravelFinished();
                                    }
                                    break;
                                case "support_canceled":
                                    App.getInstance().getPreferences().setCurrentTravelId(asyncEvent.body.getString("_id"));
                                    App.getInstance().getPreferences().setTravelState(asyncEvent.state);
                                    onSupportCancelled();
                                    break;

                                case "customer_canceled":
                                    App.getInstance().getPreferences().setCurrentTravelId(asyncEvent.body.getString("_id"));
                                    App.getInstance().getPreferences().setTravelState(asyncEvent.state);
                                    onCustomerCancelled();
                                    break;
                                case "taxi_confirmed":
                                    // A confirmation is ignored once the session's last state is
                                    // already later in the flow: with a last state of
                                    // "travel_started", a replayed "taxi_confirmed" returns here
                                    // and the screen does not go back to the pickup leg.
                                    if (Arrays.asList("travel_started", "finished", "finish_commented").contains(session.getLastState())) {
                                        return;
                                    }
                                    App.getInstance().getPreferences().setCurrentTravelId(asyncEvent.body.getString("_id"));
                                    App.getInstance().getPreferences().setTravelState(asyncEvent.state);
                                    try {
                                        // getDouble throws when a key is missing; the catch keeps
                                        // the travel data without the taxi position. The
                                        // travel_started case below checks with has instead.
                                        travelData.taxiLat = (asyncEvent.body.getDouble("taxi_location_lat"));
                                        travelData.taxiLng = (asyncEvent.body.getDouble("taxi_location_lan"));
                                    } catch (JSONException e) {
                                    }
                                    EventBus.getDefault().post(new ServiceRequest("taxi_confirmed", travelData));
                                    break;
                                case "travel_started":
                                    if (Arrays.asList("finished", "finish_commented").contains(session.getLastState())) {
                                        return;
                                    }
                                    App.getInstance().getPreferences().setCurrentTravelId(asyncEvent.body.getString("_id"));
                                    App.getInstance().getPreferences().setTravelState(asyncEvent.state);

                                    try {
                                        if (asyncEvent.body.has("taxi_location_lat"))
                                            travelData.taxiLat = (asyncEvent.body.getDouble("taxi_location_lat"));
                                        if (asyncEvent.body.has("taxi_location_lan"))
                                            travelData.taxiLng = (asyncEvent.body.getDouble("taxi_location_lan"));
                                    } catch (JSONException e) {
                                    }
                                    EventBus.getDefault().post(new ServiceRequest("travel_started_operations", travelData));
                                    break;
                                case "taxi_not_found":
                                    App.getInstance().getPreferences().setCurrentTravelId(asyncEvent.body.getString("_id"));
                                    App.getInstance().getPreferences().setTravelState(asyncEvent.state);
                                    // Resets only when no cancel-reasons dialog is open, because
                                    // the reset would dismiss that dialog.
                                    if (cancelReasonsDialog == null)
                                        EventBus.getDefault().post(new ServiceRequest("clear_choose_level"));
                                    break;
                                case "taxi_canceled":
                                    App.getInstance().getPreferences().setCurrentTravelId(asyncEvent.body.getString("_id"));
                                    App.getInstance().getPreferences().setTravelState(asyncEvent.state);
                                    // Asks for reasons only when no dialog exists yet.
                                    if (cancelReasonsDialog == null)
                                        EventBus.getDefault().post(new ServiceRequest("show_cancel_reasons_dialog"));
                                    break;
                                case "put_off_searching":
                                    App.getInstance().getPreferences().setCurrentTravelId(asyncEvent.body.getString("_id"));
                                    App.getInstance().getPreferences().setTravelState(asyncEvent.state);
                                    EventBus.getDefault().post(new ServiceRequest("clear_choose_level"));
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            Sentry.captureException(e, "callBackSwitchExecption");
                            ErrorLogger.log(MainActivity.class.getSimpleName(), "call_back_function_first_catch", e);
                        } finally {
                            // Runs for every handled state, including the early returns inside the
                            // switch, so stage 2 is recorded once any state has been processed.
                            EventBus.getDefault().post(new ServiceRequest("add_loading_state", 2));
                        }
                    }
                } catch (JSONException e) {
                    Sentry.captureException(e, "callBackJsonExecption");
                    ErrorLogger.log(MainActivity.class.getSimpleName(), "call_back_function_sec_catch", e);
                }
                // Reached only when none of the returns above ran.
                EventBus.getDefault().removeStickyEvent(asyncEvent);
                break;
            // Posted by showLoadingUpdate after each stage is added. Online with stage 3 done, a
            // stored travel without stage 2 fetches its status, and every other case dismisses
            // loading; without stage 3 the options are fetched, plus the travel status when
            // needed. For flags {0,1,3} with a stored travel: fetchTravelStatus runs, the state
            // handler adds stage 2, and the next check dismisses loading.
            case "Loading_fragment_update_state":
                if (App.getInstance().getHelper().isOnline()) {
                    if (stepFlags.contains(3)) {
                        if (session.getCurrentTravelId() != null) {
                            if (!stepFlags.contains(2))
                                fetchTravelStatus();
                            else
                                EventBus.getDefault().post(new ServiceRequest("dismiss_apploading"));

                        } else {
                            EventBus.getDefault().post(new ServiceRequest("dismiss_apploading"));
                        }

                    } else {
                        fetchAppOptions();
                        if (session.getCurrentTravelId() != null && !stepFlags.contains(2)) {
                            fetchTravelStatus();
                        }
                    }
                } else {
                    setLoadingState(false, true);
                }
                break;
            case "fetch_options":
                fetchAppOptions();
                break;
            default:
                break;
        }
    }



    /**
     * An open drawer closes first. With no fragment pages the task goes to the background instead
     * of finishing, and otherwise the top page is popped.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            closeDrawer();
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                moveToBack();
            } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                java.lang.String name = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
                java.lang.String name2 = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
                if (name.equals(name2))
                    getSupportFragmentManager().popBackStackImmediate();
                else

                    getSupportFragmentManager().popBackStackImmediate();
            } else if (tagRouter != null && tagRouter.getBackstack().size() > 1 || tagRouter.getControllerWithTag("main") != null) {
                tagRouter.handleBack();
            } else {
                moveToBack();
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Views are bound and fields injected before anything reads them, the socket is taken before
     * setupMainScreen may subscribe, and the MapController listeners are set before the map is
     * initialized.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogBuilder = new DialogsBuilder2();
        AndroidUtilities.checkDisplaySize(this);
        // These flags keep the screen on and let the activity wake the device and show over the
        // keyguard; "fromBackground" also adds show-when-locked, which showTravelInfo and the
        // reset paths clear again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        if (getIntent().hasExtra("fromBackground"))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // From Android 8.1 the activity methods are called as well, since the window flags for
        // these two behaviours are deprecated there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true);
            setShowWhenLocked(true);
        }
        travelOperations = new TravelOperationsController();

        // Until the driver accepts it once, a few device makers get an explicit component for
        // their background-start settings, and the dialog appears only if the package manager
        // resolves that intent.
        if (!App.getInstance().getPreferences().isAutoStartShown()) {
            try {
                Intent intent = new Intent();
                java.lang.String manufacturer = android.os.Build.MANUFACTURER;

                if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                    intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                    intent.setComponent(new ComponentName("com.coloros.safecenter",
                            "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
                } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                    intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                } else if ("huawei".equalsIgnoreCase(manufacturer)) {
                    intent.setComponent(new ComponentName("com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                } else if (android.os.Build.BRAND.equalsIgnoreCase("Letv")) {
                    intent.setComponent(new ComponentName("com.letv.android.letvsafe",
                            "com.letv.android.letvsafe.AutobootManageActivity"));
                } else if (android.os.Build.BRAND.equalsIgnoreCase("asus")) {
                    intent.setComponent(new ComponentName("com.asus.mobilemanager",
                            "com.asus.mobilemanager.autostart.AutoStartActivity"));
                }

                List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                if (list.size() > 0) {
                    showAutoStartDialog(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Views must be bound and the component must inject before any code below reads session,
        // travelApi, picasso or drawerAdapter, which this class never assigns itself.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        MainComponent.builder()
                .setModule(new MainModule(this))
                .setAppComponent(App.getAppFromActivity(this).appComponent)
                .build()
                .inject(this);

        // Marks the app as open; onPause sets it to "false" and onResume back to "true".
        session.put(App.appOpenKey, "true");
        gpsStateLive.observe(this, this::onGpsEvent);
        providerReceiver = new ProviderChangeReceiver();
        // Unregistering a receiver that is not registered throws, so the exception is ignored.
        try {
            unregisterReceiver(providerReceiver);
        } catch (Exception e) {
        }
        receiverFilter = new IntentFilter();
        receiverFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        receiverFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiverFilter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            registerReceiver(providerReceiver, receiverFilter);
        } catch (Exception e) {
        }

        registerPushDevice();
        loadLogoType();
        setupDrawerMenu();
        // The drawer stays locked closed during startup.
        setDrawerLocked(true);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // The header is refreshed from the session each time the drawer opens; the avatar
                // loads from App.socketUrl plus "/" plus the stored image path, and the load is
                // skipped when the path is blank.
                java.lang.String userImage = session.getImage();
                if (!userImage.trim().equals("")) {
                    picasso.load(App.socketUrl + "/" + userImage)
                            .fit()
                            .centerCrop()
                            .config(Bitmap.Config.RGB_565)
                            .placeholder(R.drawable.grey_circle)
                            .into(driverAvatar);
                }
                nameTextView.setText(session.getName());
                driverRating.setText("" + session.getRating());
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // The routers below are attached with null state, so no controllers are restored from a
        // previous instance.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }

        // mapRouter serves the map container and tagRouter the tagged main and comment
        // controllers; setPopsLastView(true) lets the last controller be popped as well.
        mapRouter = Conductor.attachRouter(this, map_controller_host, null).setPopsLastView(true);
        tagRouter = Conductor.attachRouter(this, controller_host, null).setPopsLastView(true);
        buildGoogleApiClient();


        // From Android 6, the system prompt to exempt the app from battery optimizations opens
        // when it is not already exempt; errors are ignored.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent();
                java.lang.String packageName = getPackageName();
                PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
        }

        waitLoading = new CustomWaitLoading(this);
        // Must exist before any call_back_function event or the handleNewTravel path reads it.
        travelStateQueue = new StringQueue<>();
        MapController.getInstance().setLocationListener(this);
        MapController.getInstance().setMapLoadedListener(this);
        MapController.getInstance().setConnectionListener(this);
        MapController.getInstance().setSubscriptionListener(this);
        notificationHelper = new NotificationHelper(this);
        // Unlike waitLoading, this one is explicitly made non-cancelable.
        blockingWaitLoading = new CustomWaitLoading(this).cancelable(false);
        initSocket();
        travelApi.refresh();
        increaseCreditBtn.setOnClickListener(this::showCreditDialog);


        setupMainScreen();


        // Map setup starts here, after the listeners above are set, and runs again after app
        // options load.
        checkPlayServicesAndInitMap();

        travelApi.loadDriverInfo();
        noConnectionDialog = new NetworkDialog(this);
        noConnectionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // actionNames, noConnectionDialog and connectivityReceiver are inherited; the receiver
        // gets connectivity and Wi-Fi state changes.
        actionNames.add(ConnectivityManager.CONNECTIVITY_ACTION);
        actionNames.add(WifiManager.WIFI_STATE_CHANGED_ACTION);
        IntentFilter filter = new IntentFilter();
        filter.addAction(actionNames.get(0));
        filter.addAction(actionNames.get(1));

        this.registerReceiver(connectivityReceiver, filter);

        // Waits until the map container has been laid out and then a further 1000 ms. It then
        // restores the active travel when the driver is online and tells the server the app
        // opened, with no travel id. The reply is only checked for a readable "result".
        map_controller_host.post(new Runnable() {
            @Override
            public void run() {
                new CountDownTimer(1000, 100) {
                    @Override
                    public void onFinish() {

                        if (MainActivity.this.session.getOnlineStatus() == 1) {
                            travelApi.restoreActiveTravel(MainActivity.this);
                        }

                        MainActivity.this.getTravelApi().getTravelRepository().notifyAppOpen(new Callback() {
                            @Override
                            public void call(Object... objVar) {
                                if (objVar[0] != null) {
                                    try {
                                        JSONObject jsonObject = (JSONObject) objVar[0];
                                        java.lang.String.valueOf(jsonObject.getBoolean("result"));
                                    } catch (JSONException e) {
                                        ErrorLogger.log(MainActivity.class.getSimpleName(), "taxiAppOpenEmit", e);
                                        Sentry.captureException(e, "appOpenException");
                                    }
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        }, null);

                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                }.start();
            }
        });
    }

    /**
     * onDestroy releases the receiver, the sticky ServiceRequest, the EventBus registration, the
     * MapController listeners and the comment controller. The repository is then told to go
     * offline, and the new-travel listener is removed from the socket. markOffline and
     * resetTravelFlag undo markOnline and setTravelFlag from onResume.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (providerReceiver != null)
                unregisterReceiver(providerReceiver);
        } catch (Exception e) {
        }
        pushIdRetryHandler = null;
        try {
            if (factorDialog != null)
                factorDialog.dismiss();
        } catch (Exception e) {
        }
        if (EventBus.getDefault().isRegistered(this)) {
            // Only the latest sticky ServiceRequest is removed, so it is not delivered again to a
            // new registration.
            ServiceRequest event = EventBus.getDefault().getStickyEvent(ServiceRequest.class);
            if (event != null)
                EventBus.getDefault().removeStickyEvent(event);
            EventBus.getDefault().unregister(this);
        }
        MapController.getInstance().setLocationListener(null);
        MapController.getInstance().setMapLoadedListener(null);
        MapController.getInstance().setConnectionListener(null);
        MapController.getInstance().setSubscriptionListener(null);
        removeController("comment-view");
        if (travelApi != null) {
            if (travelApi.getTravelRepository() != null) {
                travelApi.getTravelRepository().clearListeners();
                travelApi.getTravelRepository().changeStatus(0);
                travelApi.getTravelRepository().goOffline();
                if (socket != null) {
                    if (responseListener != null)
                        socket.off("new-travel", responseListener);
                }

            }
            responseListener = null;
            travelApi.activity = null;
        }
        travelApi = null;

        App.markOffline();
        App.resetTravelFlag();
    }


    /**
     * Null fixes and fixes with a latitude or longitude of exactly 0 are ignored. A pending
     * request from showCurrentLocation is served once, then handleLocationUpdate runs.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            if (location.getLatitude() != 0 && location.getLongitude() != 0) {
                if (locationPending) {
                    locationPending = false;
                    showCurrentLocation();
                }
                handleLocationUpdate();
            }
        }
    }

    /**
     * With location off and no travel, the camera moves to a fixed default point. Otherwise, with
     * a connected client and permission, it zooms to level 15 on the last fix, again only when no
     * travel is stored.
     */
    @Override
    public void onMapLoaded() {
        if (isMapCreated()) {
            super.onMapLoaded();
            if (!isLocationEnabled()) {
                if (session.getCurrentTravelId() == null)
                    moveCamera(new Coordinates(26.54279171788017, 54.01216244474888));
            } else {
                if (isMapCreated() && googleApiClient != null && googleApiClient.isConnected()) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestLocationPermission();
                    } else {
                        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                        if (mLastLocation != null) {
                            double latitude = mLastLocation.getLatitude();
                            double longitude = mLastLocation.getLongitude();
                            if (isMapCreated() && session.getCurrentTravelId() == null) {
                                zoomToMarker(new Coordinates(latitude, longitude), 15);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the push id once the subscription has a user id; otherwise scheduleOneSignalRetry
     * tries again in 4 seconds.
     */
    public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {
        if (stateChanges.getTo().getUserId() != null) {
            sendOneSignalId();
        } else {
            scheduleOneSignalRetry();
        }
    }

    @Override
    public void onPause() {
        // Stays "false" while paused until onResume writes "true" again.
        session.put(App.appOpenKey, "false");
        super.onPause();
    }

    /**
     * Each resume marks the socket ready, records stage 0 once, replays stacked dialogs now that
     * the state is RESUMED, performs a deferred back-stack pop and asks the main controller to
     * refresh.
     */
    @Override
    public void onResume() {
        super.onResume();

        App.isSocketReady = true;
        if (!stepFlags.contains(0))
            addLoadingStage(0);
        App.markOnline();
        App.setTravelFlag();
        if (dialogBuilder != null) {
            dialogBuilder.ShowStackedDialog(Lifecycle.State.RESUMED);
        }

        if (popBackStackPending && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            popBackStackPending = false;
        }
        EventBus.getDefault().post(new ServiceRequest("customer_waiting"));
        // Pulls any new travel and posts it as "new-travel" without an acknowledgement; the
        // "new-travel" case skips travels already listed. last_id is reset to "0" whatever the
        // outcome.
        travelApi.loadNewTravelInfo(new ApiCallback() {
            @Override
            public void onError(java.lang.String message) {
                if (travelApi != null)
                    travelApi.hideLoading();
                session.put("last_id", "0");
            }

            @Override
            public void onSuccess(Object... args) {
                try {
                    travelApi.hideLoading();
                    JSONObject responseJSON = new JSONObject(args[0].toString());
                    EventBus.getDefault().post(new ServiceRequest("new-travel", responseJSON.getString("state"), responseJSON));
                    session.put("last_id", "0");

                } catch (Exception e) {
                    session.put("last_id", "0");
                }
            }
        });

        // A pending payment is verified on every resume until one of the result paths clears
        // pendingTravelId.
        if (!pendingTravelId.equals("")) {
            waitLoading.show();
            if (getTravelApi() != null) {
                getTravelApi().verifyPayment(pendingTravelId);
            }
        }

        session.put(App.appOpenKey, "true");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and not unregistered in onStop, so events keep arriving while the
        // activity is in the background, until onDestroy or logout.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs on the main thread. As a sticky subscriber it also gets the latest sticky
     * ServiceRequest on registration, and some cases remove their event after handling so it is
     * not delivered again. Many cases post further tags, so one server reply can run several cases
     * in turn.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUiEvents(ServiceRequest event) {
        switch (event.tag) {
            case "dismiss_travel_loading":
                setStartBtnLoading(false);
                break;
            // factorDialog was created by loadTravelFactor; if the activity is finishing or show
            // fails, the start button is re-enabled and a server error shown.
            case "show_factor_dialog":
                if (isFinishing()) {
                    startStopBtn.setEnabled(true);
                    showMessage(AndroidUtilities.getString(R.string.err_server));
                } else {
                    try {
                        factorDialog.show();
                    } catch (Exception e) {
                        startStopBtn.setEnabled(true);
                        showMessage(AndroidUtilities.getString(R.string.err_server));
                    }
                }
                break;
            case "taxi_arrived":
                setStartBtnLoading(false);
                startStopBtn.setEnabled(true);
                arrivedAtPickup = true;
                dismissWaitDialog();
                // "delivery" reads receiveBox, any type containing "truck" reads receiveBar, and
                // every other type gets the passenger wording; a type such as "truck_small" takes
                // the second branch.
                if (travelType.equals("delivery") || travelType.contains("truck")) {
                    if (travelType.equals("delivery")) {
                        startStopBtnTxt.setText(AndroidUtilities.getString(R.string.receiveBox));
                    } else {
                        startStopBtnTxt.setText(AndroidUtilities.getString(R.string.receiveBar));
                    }
                    dialogBuilder.DisplayCancelDialog(AndroidUtilities.getString(R.string.toldSenderYouArrived), AndroidUtilities.getString(R.string.arrivedToOrigin), AndroidUtilities.getString(R.string.ok), new DialogCallback() {
                        @Override
                        public BaseActivity getActivity() {
                            return MainActivity.this;
                        }
                    });
                } else {
                    startStopBtnTxt.setText(AndroidUtilities.getString(R.string.passengerArrived));
                    dialogBuilder.DisplayCancelDialog(AndroidUtilities.getString(R.string.toldPassengerYouArrived), AndroidUtilities.getString(R.string.arrivedToOrigin), AndroidUtilities.getString(R.string.ok), new DialogCallback() {
                        @Override
                        public BaseActivity getActivity() {
                            return MainActivity.this;
                        }
                    });
                }
                break;
            // Removing the last suggestion this way resets the screen through clearTravelState.
            case "trip_accepted_with_other":
                try {
                    removeSuggestedTravel(event.jsonPayload.getString("travel_id"));
                } catch (JSONException e) {
                    Log.e("recivedtr", "eroor");
                }
                break;
            // The alarm stops first, then reasons are asked for, and the suggestion's map drawing
            // and popup go away.
            case "taxi_refuse_travel_true_result":
                BroadcastSender.sendStopAlarmBroadcast();
                showCancelReasons();
                showMessage(AndroidUtilities.getString(R.string.rejectTravelSuccessfully));
                clearMap();
                clearMarkers();
                dismissSuggestPopup();
                break;
            // Posted by confirmTravelRequest once this driver won the travel. The session moves to
            // "taxi_confirmed", and for delivery and truck types a missing before-start message is
            // taken from the event's travel model. The popup is then rebuilt from the confirmed
            // travel's fields, and the sticky event is removed so it is not handled twice.
            case "taxi_confirm_travel":
                BroadcastSender.sendStopAlarmBroadcast();
                travelType = event.confirmedTravel.travelType;
                session.setCurrentTravelId(event.confirmedTravel.travelId);
                session.setTravelState("taxi_confirmed");
                if (travelType.equals("delivery") || travelType.contains("truck")) {
                    if (TextUtils.isEmpty(travelMessages.before_travel_start_message)) {
                        travelMessages.before_travel_start_message = event.travelModel.messages.getBefore_travel_start_message();
                    }
                }
                if (dialogBuilder != null)
                    dialogBuilder.ShowTaxiConfirmedDialog(travelMessages.before_travel_start_message, travelType, new DialogCallback() {
                        @Override
                        public BaseActivity getActivity() {
                            return MainActivity.this;
                        }
                    });
                dismissSuggestPopup();
                showTravelInfo(new TravelData(
                        event.confirmedTravel.customerId,
                        event.confirmedTravel.serviceId,
                        event.confirmedTravel.price,
                        event.confirmedTravel.paymentType,
                        event.confirmedTravel.travelId,
                        event.confirmedTravel.sourceAddress,
                        event.confirmedTravel.destinationAddress,
                        event.confirmedTravel.secondDestinationAddress,
                        event.confirmedTravel.messages,
                        event.confirmedTravel.customerPhone,
                        event.confirmedTravel.customerName,
                        event.confirmedTravel.originLat,
                        event.confirmedTravel.originLng,
                        event.confirmedTravel.destinationLat,
                        event.confirmedTravel.destinationLng,
                        event.confirmedTravel.secondDestinationLat,
                        event.confirmedTravel.secondDestinationLng,
                        event.confirmedTravel.distance,
                        event.confirmedTravel.duration,
                        event.confirmedTravel.getSourceDetails(),
                        event.confirmedTravel.getDestinationDetails(),
                        event.confirmedTravel.gift,
                        event.confirmedTravel.note,
                        event.confirmedTravel.deliveryInfo,
                        event.confirmedTravel.options,
                        event.confirmedTravel.state,
                        true, "eventModel.travelPopUpModelM1.supportNoteForDriver",
                        event.confirmedTravel.travelType
                ));
                EventBus.getDefault().removeStickyEvent(event);
                break;
            case "show_cancel_reasons_dialog":
                showCancelReasons();
                break;
            // The state is stored, the screen reset and a dialog shown, and a notification is
            // added when the app is in the background.
            case "support_canceled_travel":
                taxiConfirmed = false;
                BroadcastSender.sendStopAlarmBroadcast();
                dismissSuggestPopup();
                App.getInstance().getPreferences().setTravelState("support_canceled");
                EventBus.getDefault().post(new ServiceRequest("clear_choose_level"));
                dialogBuilder.DisplayCancelDialog(AndroidUtilities.getString(R.string.supportCancelTravel), AndroidUtilities.getString(R.string.travelCancelld), AndroidUtilities.getString(R.string.ok), new DialogCallback() {
                    @Override
                    public BaseActivity getActivity() {
                        return MainActivity.this;
                    }
                });
                if (!App.inForeground)
                    notificationHelper.showNotification(AndroidUtilities.getString(R.string.travelCancelld), AndroidUtilities.getString(R.string.supportCancelTravel), true, true, notificationHelper.endTravelId, notificationHelper.soundTypeTwo);
                break;
            // Session travel and state are cleared before the reset, and the start label goes back
            // to "arrived" for the next travel.
            case "taxi_put_off_travel":
                session.setTravelState(null);
                session.setCurrentTravelId(null);
                dismissWaitDialog();
                clearMap();
                dialogBuilder.DisplayCancelDialog(AndroidUtilities.getString(R.string.transferTravelSuccessfully), AndroidUtilities.getString(R.string.transferTravel), AndroidUtilities.getString(R.string.ok), new DialogCallback() {
                    @Override
                    public BaseActivity getActivity() {
                        return MainActivity.this;
                    }
                });

                startStopBtnTxt.setText(AndroidUtilities.getString(R.string.arrived));
                EventBus.getDefault().post(new ServiceRequest("clear_choose_level"));
                break;
            case "enable_app_options":
                if (hasController("main"))
                    ((MainController) tagRouter.getControllerWithTag("main")).updateContainerVisibility();
                break;
            // Same popup setup as showNewTravelPopup, keyed on the event's travel; an existing
            // popup is only re-shown, not given the list again.
            case "showNewRequest":
                if (event.travelModel != null) {
                    if (suggestPopup == null) {
                        suggestPopup = new NewTravelSuggestPopupViewInterface(MainActivity.this, picasso, R.style.CustomDialog, suggestedTravels, new NewTravelSuggestPopupViewInterface.HeightListener() {
                            @Override
                            public void onHeightChanged(int pos) {
                                if (event.travelModel.secondDestinationLng != 0)
                                    updateMarker("SECOND_DESTINATION", event.travelModel.secondDestinationLat, event.travelModel.secondDestinationLng);
                                showTravelRoute(200, pos, event.travelModel.originLat, event.travelModel.originLng, event.travelModel.destinationLat, event.travelModel.destinationLng, event.travelModel.secondDestinationLat, event.travelModel.secondDestinationLng);
                                removeController("main");


                            }
                        }, MainActivity.this);
                        getLifecycle().addObserver(suggestPopup);
                        suggestPopup.show();
                        Log.e("errorTAg", "ome");
                    } else {
                        Log.e("errorTAg", "omed");
                        if (!suggestPopup.isShowing()) {
                            suggestPopup.show();
                        }
                    }
                } else {
                    Log.e("errorTAg", "omdfed");

                }
                break;
            // Works like the support cancellation case but shows no notification.
            case "customer_canceled_travel":
                BroadcastSender.sendStopAlarmBroadcast();
                dismissSuggestPopup();
                taxiConfirmed = false;
                EventBus.getDefault().post(new ServiceRequest("clear_choose_level"));

                dialogBuilder.DisplayCancelDialog(AndroidUtilities.getString(R.string.passengerCancelTravel), AndroidUtilities.getString(R.string.travelCancelld1), AndroidUtilities.getString(R.string.ok), new DialogCallback() {
                    @Override
                    public BaseActivity getActivity() {
                        return MainActivity.this;
                    }
                });

                break;
            // Posted from onResume so the main controller reloads its data.
            case "customer_waiting":
                if (hasController("main")) {
                    ((MainController) tagRouter.getControllerWithTag("main")).refreshAll();
                }
                break;
            case "add_loading_state":
                addLoadingStage(event.type);
                break;
            case "update_travel_factor":
                refreshFactorDialog();
                break;
            case "taxi_refuse_travel_false_result":
                EventBus.getDefault().post(new ServiceRequest("clear_choose_level"));
                dismissWaitDialog();
                break;
            // An entry counts as present when its id contains the incoming id, so equal ids always
            // match; only travels not found reach handleNewTravel.
            case "new-travel": {

                boolean isExitst = false;
                TravelModel travelM1 = (TravelModel) GsonParser.fromJsonObject(event.jsonBody, TravelModel.class);

                for (int i2 = 0; i2 < suggestedTravels.size(); i2++) {
                    if (suggestedTravels.get(i2).id.contains(travelM1.id)) {
                        isExitst = true;
                    }
                }
                if (isExitst == false) {
                    handleNewTravel(event);
                }

                break;
            }
            // Posted from the async state switch with the taxi position attached; the flag and
            // points are set before updateRouteInfo reads them.
            case "taxi_confirmed":
                taxiConfirmed = true;
                originLatLng.setLatitude(event.travelData.originLat);
                originLatLng.setLongitude(event.travelData.originLng);
                destinationLatLng.setLatitude(event.travelData.destinationLat);
                destinationLatLng.setLongitude(event.travelData.destinationLng);
                secondDestinationLatLng.setLatitude(event.travelData.secondDestinationLat);
                secondDestinationLatLng.setLongitude(event.travelData.secondDestinationLng);
                updateRouteInfo();
                showTravelInfo(event.travelData);
                break;
            // Acts only while the startup layout is visible, so connection changes after startup
            // do not reload options.
            case "app_options_request":
                if (app_start_loading_layout.getVisibility() == View.VISIBLE) {
                    fetchAppOptions();
                }
                break;
            // clear_choose_level, posted right after, resets the screen and also clears the state
            // just stored.
            case "travel_finished":
                session.setTravelState("finished");
                EventBus.getDefault().post(new ServiceRequest("clear_choose_level"));
                if (!App.inForeground)
                    notificationHelper.showNotification(AndroidUtilities.getString(R.string.endOfTravel), AndroidUtilities.getString(R.string.tnx), true, true, notificationHelper.endTravelId, notificationHelper.soundTypeTwo);
                if (startStopBtn != null)
                    startStopBtn.setEnabled(true);
                break;
            // With no travel and no main controller, the main controller opens unless a comment is
            // pending; when one is already present, the loading screen hides. With a travel,
            // loading hides and the main controller is removed, leaving the travel popup in front.
            case "dismiss_apploading":
                if (session.getCurrentTravelId() == null) {
                    if (!hasController("main")) {
                        if (pendingCommentId == null || pendingCommentId.equalsIgnoreCase(""))
                            openMainController();
                    } else {
                        hideStartupLoading();
                    }
                } else {
                    hideStartupLoading();
                    removeController("main");
                }
                break;
            // confirmTravelRequest checks whether the accepted travel went to this driver.
            case "trip_accepted":
                try {
                    confirmTravelRequest(event.jsonPayload.getString("travel_id"));
                } catch (JSONException e) {
                    Log.e("recieveAcR", e.toString() + ":");

                }
                break;
            case "taxi_arrived_error":
                setStartBtnLoading(false);
                startStopBtn.setEnabled(true);
                EventBus.getDefault().post(new ServiceRequest("dismiss_wait_loading"));
                showMessage(AndroidUtilities.getString(R.string.defaultErr));
                break;
            // The central reset, reached from most cancel and finish paths. It matches
            // resetTravelState except that the travel-reset preference is set to false.
            // dismiss_apploading is posted only after the session travel is cleared, so it opens
            // the main controller again.
            case "clear_choose_level":
                pendingCommentId = "";
                removeController("comment-view");
                removeController("main");
                EventBus.getDefault().post(new ServiceRequest("enable_app_options"));
                travelMessages.before_travel_start_message = "";
                travelMessages.during_travel_message_one = "";
                travelMessages.during_travel_message_two = "";
                travelMessages.factor_message_one = "";
                travelMessages.factor_message_two = "";
                optionsAdapter = null;
                appOptionsRetryHandler = null;
                if (dialogBuilder != null) {
                    dialogBuilder.dismissDialog("delivery-confirm-dialog", this);
                    dialogBuilder.dismissDialog("deliveryData", this);
                    dialogBuilder.clearStackedDialogs();
                }
                App.getInstance().getPreferences().setTravelReset(false);
                travelMessages.clearAllMessages();
                pendingTravelId = "";
                try {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                } catch (Exception e) {

                }
                dismissCancelReasonsDialog();
                if (travelPopupLayout != null)
                    removeTravelPopup();
                arrivedAtPickup = false;
                travelOperations.resetAllFlags();
                dismissSuggestPopup();
                travelStateQueue.items.clear();
                travelStateQueue = null;
                travelStateQueue = new StringQueue<>();
                suggestPopup = null;
                clearMarkers();
                if (coordinatesList != null)
                    coordinatesList.clear();
                clearMap();
                setMapPadding(0, 80, 0, 0);
                session.setCurrentTravelId(null);
                session.setTravelState(null);
                EventBus.getDefault().post(new ServiceRequest("dismiss_apploading"));
                suggestedTravels.clear();
                break;
            case "creditUpdated":
                if (hasController("main"))
                    ((MainController) tagRouter.getControllerWithTag("main")).updateCreditValue();
                EventBus.getDefault().removeStickyEvent("creditUpdated");
                break;
            // Restores the active travel only when the driver is online; otherwise prompts the
            // driver to go online.
            case "change_state":
            case "refresh_btn_click":
                if (session.getOnlineStatus() == 1) {
                    travelApi.restoreActiveTravel(this);
                    break;
                }
                showMessage(getString(R.string.plzTurnOnTaxi));
                break;
            // Messages from "massage_to_show" overwrite the stored ones only when present and not
            // blank, so a blank field keeps the previous text; the during-travel texts are then
            // written to the wallet lines.
            case "travel_is_paid":
                refreshFactorDialog();
                try {
                    if (App.getInstance().getPreferences().getTravelState().equalsIgnoreCase("travel_started")) {
                        if (event.jsonPayload.getDouble("second_destination_lat") != 0) {
                            secondDestinationLayout.setVisibility(View.VISIBLE);
                        }
                        stateDetailLayout.setVisibility(View.VISIBLE);
                    }
                    if (!event.jsonPayload.isNull("massage_to_show")) {
                        JSONObject jsonObject = event.jsonPayload.getJSONObject("massage_to_show");
                        if (!jsonObject.isNull("during_the_travel_first") && !jsonObject.getString("during_the_travel_first").trim().equalsIgnoreCase(""))
                            travelMessages.during_travel_message_one = jsonObject.getString("during_the_travel_first");

                        if (!jsonObject.isNull("during_the_travel_second") && !jsonObject.getString("during_the_travel_second").trim().equalsIgnoreCase(""))
                            travelMessages.during_travel_message_two = jsonObject.getString("during_the_travel_second");

                        if (!jsonObject.isNull("receiving_factor_first") && !jsonObject.getString("receiving_factor_first").trim().equalsIgnoreCase(""))
                            travelMessages.factor_message_one = jsonObject.getString("receiving_factor_first");

                        if (!jsonObject.isNull("receiving_factor_second") && !jsonObject.getString("receiving_factor_second").trim().equalsIgnoreCase(""))
                            travelMessages.factor_message_two = jsonObject.getString("receiving_factor_second");


                        if (!jsonObject.isNull("befor_travel_start") && !jsonObject.getString("befor_travel_start").trim().equalsIgnoreCase(""))
                            travelMessages.before_travel_start_message = jsonObject.getString("befor_travel_start");

                    }
                    walletTxtTwo.setText(travelMessages.during_travel_message_two);
                    walletTxtOne.setText(travelMessages.during_travel_message_one);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLogger.log(MainActivity.class.getSimpleName(), "travel_is_paid", e);
                    Sentry.captureException(e, "travel_is_paid");
                }
                break;
            case "dismiss_new_travel_loading":
                if ((suggestPopup != null))
                    suggestPopup.setLoadingState(false);
                break;
            // Switches the popup to the trip leg: the source row is hidden, destination and
            // details are shown, the cancel and put-off controls are hidden, and the button reads
            // deliverBox for delivery and showFactor otherwise. The messages are read before the
            // second-destination field, so a missing field still leaves them updated.
            case "travel_started":
                sourceLayout.setVisibility(View.GONE);
                destinationLayout.setVisibility(View.VISIBLE);
                try {

                    if (!event.jsonPayload.isNull("massage_to_show")) {
                        JSONObject jsonObject = event.jsonPayload.getJSONObject("massage_to_show");
                        if (!jsonObject.isNull("during_the_travel_first") && !jsonObject.getString("during_the_travel_first").trim().equalsIgnoreCase(""))
                            travelMessages.during_travel_message_one = jsonObject.getString("during_the_travel_first");

                        if (!jsonObject.isNull("during_the_travel_second") && !jsonObject.getString("during_the_travel_second").trim().equalsIgnoreCase(""))
                            travelMessages.during_travel_message_two = jsonObject.getString("during_the_travel_second");

                        if (!jsonObject.isNull("receiving_factor_first") && !jsonObject.getString("receiving_factor_first").trim().equalsIgnoreCase(""))
                            travelMessages.factor_message_one = jsonObject.getString("receiving_factor_first");

                        if (!jsonObject.isNull("receiving_factor_second") && !jsonObject.getString("receiving_factor_second").trim().equalsIgnoreCase(""))
                            travelMessages.factor_message_two = jsonObject.getString("receiving_factor_second");


                        if (!jsonObject.isNull("befor_travel_start") && !jsonObject.getString("befor_travel_start").trim().equalsIgnoreCase(""))
                            travelMessages.before_travel_start_message = jsonObject.getString("befor_travel_start");

                    }

                    if (event.jsonPayload.getDouble("second_destination_lat") != 0) {
                        secondDestinationLayout.setVisibility(View.VISIBLE);
                    }
                    stateDetailLayout.setVisibility(View.VISIBLE);
                    walletTxtTwo.setText(travelMessages.during_travel_message_two);
                    walletTxtOne.setText(travelMessages.during_travel_message_one);
                    if (travelType.equals("delivery")) {
                        startStopBtnTxt.setText(AndroidUtilities.getString(R.string.deliverBox));
                    } else {
                        startStopBtnTxt.setText(AndroidUtilities.getString(R.string.showFactor));
                    }
                    cancelBtnTxt.setVisibility(View.GONE);
                    putOffBtn.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLogger.log(MainActivity.class.getSimpleName(), "travel_started", e);
                    Sentry.captureException(e, "travel_started");
                }
                break;
            // event.payload is the travel id passed from onRefuse; accepting sends the refusal.
            case "showNewRequest_cancel_btn":
                if (dialogBuilder != null) {
                    dialogBuilder.ShowQuestionDialog(event.payload, 5, new DialogCallback() {
                        @Override
                        public void onAccept(Object... args) {
                            refuseTravel(event.payload);
                        }

                        @Override
                        public BaseActivity getActivity() {
                            return MainActivity.this;
                        }
                    });
                }
                break;
            // Only refreshes a delivery dialog that is already open; it never opens one.
            case "update_delivery_info_dialog":
                if (dialogBuilder != null && dialogBuilder.dialogExist("deliveryData"))
                    dialogBuilder.ShowDeliveryDataDialog(event.travelData.deliveryInfo, travelMessages.during_travel_message_one, event.travelData.deliveryInfo.isPayByReceiver(), new DialogCallback() {
                        @Override
                        public BaseActivity getActivity() {
                            return MainActivity.this;
                        }
                    });

                break;
            case "taxi_start_travel_true_result":
                stateDetailLayout.setVisibility(View.VISIBLE);
                if (travelType.equals("delivery")) {
                    startStopBtnTxt.setText(AndroidUtilities.getString(R.string.deliverBox));
                } else {
                    startStopBtnTxt.setText(AndroidUtilities.getString(R.string.showFactor));
                }
                startStopBtn.setEnabled(true);
                break;
            case "dismiss_factor_loading":
                if (factorDialog != null)
                    factorDialog.setLoadingVisible(false);
                break;
            // Every showMessage call ends here, on the main thread.
            case "show_toast":
                ToastHelper.showToast(MainActivity.this, event.payload, true);
                break;
            // true marks the travel started; false is a server rejection, which resets the screen.
            case "taxi_start_travel_emit_successfull":
                EventBus.getDefault().post(new ServiceRequest("dismiss_travel_loading"));
                if (event.enabled) {
                    EventBus.getDefault().post(new ServiceRequest("taxi_start_travel_true_result"));
                    session.setTravelState("travel_started");
                } else {
                    showMessage(AndroidUtilities.getString(R.string.err_server));
                    EventBus.getDefault().post(new ServiceRequest("clear_choose_level"));
                    startStopBtn.setEnabled(true);
                }
                break;
            // The change updates the factor, price, options, second destination and messages, and
            // always shows a notification, unlike other cases that notify only in the background.
            case "travel_options_changed":
                refreshFactorDialog();
                updateTravelData(event.jsonPayload);
                try {
                    if (optionsAdapter != null)
                        optionsAdapter.setOptions(GsonParser.parseTravelOptionsList(event.jsonPayload.getJSONArray("options").toString()));
                    updateSecondDestination(event.jsonPayload.getDouble("source_lat"), event.jsonPayload.getDouble("source_lan"), event.jsonPayload.getDouble("destination_lat"),
                            event.jsonPayload.getDouble("destination_lan"), event.jsonPayload.getDouble("second_destination_lat"),
                            event.jsonPayload.getDouble("second_destination_lan"), event.jsonPayload.getString("second_destination_place"));
                    if (App.getInstance().getPreferences().getTravelState().equalsIgnoreCase("travel_started")) {
                        if (event.jsonPayload.getDouble("second_destination_lat") != 0) {
                            if (secondDestinationLayout != null)
                                secondDestinationLayout.setVisibility(View.VISIBLE);
                        }
                        if (stateDetailLayout != null)
                            stateDetailLayout.setVisibility(View.VISIBLE);
                    }
                    if (!event.jsonPayload.isNull("massage_to_show")) {
                        JSONObject jsonObject = event.jsonPayload.getJSONObject("massage_to_show");
                        if (!jsonObject.isNull("during_the_travel_first") && !jsonObject.getString("during_the_travel_first").trim().equalsIgnoreCase(""))
                            travelMessages.during_travel_message_one = jsonObject.getString("during_the_travel_first");

                        if (!jsonObject.isNull("during_the_travel_second") && !jsonObject.getString("during_the_travel_second").trim().equalsIgnoreCase(""))
                            travelMessages.during_travel_message_two = jsonObject.getString("during_the_travel_second");

                        if (!jsonObject.isNull("receiving_factor_first") && !jsonObject.getString("receiving_factor_first").trim().equalsIgnoreCase(""))
                            travelMessages.factor_message_one = jsonObject.getString("receiving_factor_first");

                        if (!jsonObject.isNull("receiving_factor_second") && !jsonObject.getString("receiving_factor_second").trim().equalsIgnoreCase(""))
                            travelMessages.factor_message_two = jsonObject.getString("receiving_factor_second");


                        if (!jsonObject.isNull("befor_travel_start") && !jsonObject.getString("befor_travel_start").trim().equalsIgnoreCase(""))
                            travelMessages.before_travel_start_message = jsonObject.getString("befor_travel_start");

                    }
                    notificationHelper.showNotification(AndroidUtilities.getString(R.string.changeOptionTravel), AndroidUtilities.getString(R.string.changeOptionTravelInfo), true, true, notificationHelper.notificationAppId, notificationHelper.soundTypeThree);
                    if (walletTxtTwo != null)
                        walletTxtTwo.setText(travelMessages.during_travel_message_two);
                    if (walletTxtOne != null)
                        walletTxtOne.setText(travelMessages.during_travel_message_one);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLogger.log(MainActivity.class.getSimpleName(), "travel_options_changed", e);
                    Sentry.captureException(e, "travel_options_changed");
                }
                break;
            case "taxi_start_travel_emit_error":
                startStopBtn.setEnabled(true);
                setStartBtnLoading(false);
                break;
            case "travel_started_operations":
                showTravelInfo(event.travelData);
                break;
            case "show_apploading":
                app_start_loading_layout_try_txt.setText(AndroidUtilities.getString(R.string.checkYourConnection1));
                app_start_loading_layout.setVisibility(View.VISIBLE);
                break;
            case "newMessagesSeen":
                setupDrawerMenu();

                if (hasController("main"))
                    ((MainController) tagRouter.getControllerWithTag("main")).refreshMenuIcon();
                EventBus.getDefault().removeStickyEvent("newMessagesSeen");
                break;
            case "dismiss_wait_loading":
                dismissWaitDialog();
                break;
            // The three coordinate pairs carry origin, destination and second destination, in that
            // order, as built in onSuggestedTravelSelected and handleSupportConfirmed.
            case "support_confirmed_operations":
                updateMarker("ORIGIN", event.startX, event.startY);
                updateMarker("DESTINATION", event.endX, event.endY);
                updateMarker("SECOND_DESTINATION", event.midX, event.midY);
                break;
            // Runs once per travel: the travel id moves from the session into pendingCommentId
            // before the comment screen opens, so further show_comment_layout events do nothing
            // until a reset empties it.
            case "show_comment_layout":
                if (pendingCommentId.equalsIgnoreCase("") && session.getCurrentTravelId() != null) {

                    removeTravelPopup();
                    java.lang.String travelId = session.getCurrentTravelId();
                    if (travelId != null) {
                        pendingCommentId = travelId;
                        session.setCurrentTravelId(null);
                        session.setTravelState(null);
                        if (pendingCommentId != null)
                            showCommentFragment(pendingCommentId);
                    }
                }
                break;
            case "taxi_cancel_travel_true_result":
                dismissWaitDialog();
                showCancelReasons();
                break;
            // Removing the last suggestion this way resets the screen.
            case "trip_canceled":
                try {
                    removeSuggestedTravel(event.jsonPayload.getString("travel_id"));
                } catch (JSONException e) {
                    Log.e("recieveCan", e.toString() + ":");
                }
                break;
            // Re-fetches the stored travel's status only while the startup layout is visible.
            case "app_open_request":
                if (app_start_loading_layout.getVisibility() == View.VISIBLE && session.getCurrentTravelId() != null) {
                    fetchTravelStatus();
                }
                break;
            case "get_travel_factor_error":
                startStopBtn.setEnabled(true);
                EventBus.getDefault().post(new ServiceRequest("dismiss_wait_loading"));
                showMessage(AndroidUtilities.getString(R.string.defaultErr));
                break;
            default:
                break;
        }
    }


    public void dismissWaitLoading() {
        waitLoading.dismiss();
    }


    /**
     * Removes the first suggestion with a matching id from the list, and from the popup at the
     * same index, keeping them aligned; when there is no popup, its call throws after the list
     * removal and is caught. With [A, B, C] and B's id, index 1 goes from both. If the list ends
     * empty, even with no match, clearTravelState runs.
     */
    @Override
    public void removeSuggestedTravel(java.lang.String travelId) {
        int i = 0;
        while (true) {
            suggestIndex = i;
            if (suggestIndex < suggestedTravels.size()) {
                if (suggestedTravels.get(suggestIndex).id.equalsIgnoreCase(travelId)) {
                    try {
                        suggestedTravels.remove(suggestIndex);
                        suggestPopup.removeTravelAt(suggestIndex);
                    } catch (Exception e) {
                        Log.e("errorRemoveItem", e.toString());
                    }
                    break;
                } else {
                    i = suggestIndex + 1;
                }
            } else {
                break;
            }
        }
        if (suggestedTravels.isEmpty()) {
            clearTravelState();
        }
    }


    /**
     * Always re-runs the loading check, even for a stage already present.
     */
    public void addLoadingStage(int stage) {
        stepFlags.add(stage);
        showLoadingUpdate();
    }

    /**
     * Shows the app name with a fixed word removed, sends the push id, fetches options unless
     * initialized and starts the spinner; offline or without a socket, the spinner stops at once
     * with the error text.
     */
    public void setupMainScreen() {
        if (appNameTextView != null)
            appNameTextView.setText(AndroidUtilities.getShowingAppName().replace("راننده", ""));
        sendOneSignalId();
        if (!initialized)
            fetchAppOptions();
        app_start_loading_layout_try_txt.setText(AndroidUtilities.getString(R.string.please_wait));
        setLoadingState(true, false);
        if (!App.getInstance().getHelper().isOnline() || !App.socketConnected) {
            setLoadingState(false, true);
        }
    }

    /**
     * Travel states are dropped until stages 0 and 1 are reached; after that they go through the
     * same call_back_function switch as other updates.
     */
    @Override
    public void onTravelState(java.lang.String state, JSONObject jsonBody) {
        if (stepFlags.contains(1) && stepFlags.contains(0))
            EventBus.getDefault().post(new AsyncEvent("call_back_function", state, jsonBody, false));
    }

    /**
     * Synchronized so that concurrent callers build only one client; later calls reuse it.
     */
    protected synchronized void buildGoogleApiClient() {
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    /**
     * Only hides the popup and detaches it from the lifecycle. suggestPopup stays non-null, so
     * openMainController still sees it until a reset path clears the field.
     */
    public void dismissSuggestPopup() {

        try {
            if (suggestPopup != null) {
                getLifecycle().removeObserver(suggestPopup);
            }
        } catch (Exception e) {

        }


        if (suggestPopup != null) suggestPopup.dismiss();
    }

    /**
     * fitBoundCoordinate needs at least three entries, with index 2 null when there is no second
     * destination, which drops the fourth choice. Choice 0 fits all points; choices 1 to 3 fit
     * origin, destination or second destination alone.
     */
    @Override
    public void onRouteRequested(final int duration, final int fitPadding, final Coordinates... fitBoundCoordinate) {
        if (zoomDialog != null) {
            zoomDialog.dismiss();
            zoomDialog = null;
        }
        java.lang.String[] items = null;
        if (fitBoundCoordinate[2] != null) {
            items = new java.lang.String[]{
                    AndroidUtilities.getString(R.string.allPoints),
                    AndroidUtilities.getString(R.string.origin),
                    AndroidUtilities.getString(R.string.destination3),
                    AndroidUtilities.getString(R.string.secondDestination)
            };
        } else {
            items = new java.lang.String[]{
                    AndroidUtilities.getString(R.string.allPoints),
                    AndroidUtilities.getString(R.string.origin),
                    AndroidUtilities.getString(R.string.destination3),
            };
        }

        zoomDialog = new ListDialog(this, AndroidUtilities.getString(R.string.zoomBottomSheetTitle), items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (zoomDialog != null) {
                    zoomDialog.dismiss();
                    zoomDialog = null;
                }
                switch (i) {
                    case 0:
                        zoomToMarkers(duration, fitPadding, fitBoundCoordinate);
                        break;
                    case 1:
                        zoomToMarkers(duration, fitPadding, fitBoundCoordinate[0]);
                        break;
                    case 2:
                        zoomToMarkers(duration, fitPadding, fitBoundCoordinate[1]);
                        break;
                    case 3:
                        zoomToMarkers(duration, fitPadding, fitBoundCoordinate[2]);
                        break;
                    default:
                        break;
                }
            }
        });
        zoomDialog.setCancelable(true);
        zoomDialog.setCanceledOnTouchOutside(true);
        zoomDialog.show();
    }

    /**
     * Detaches the popup and clears the cache, so the next buildTravelPopup inflates it again; the
     * view fields still point to the old views until then.
     */
    public void removeTravelPopup() {
        if (travelPopupLayout != null) {
            ViewGroup parentViewGroup = (ViewGroup) travelPopupLayout.getParent();
            if (parentViewGroup != null) {
                try {
                    parentViewGroup.removeView(travelPopupLayout);
                } catch (Exception e) {

                }
            }
        }
        travelPopupLayout = null;
    }


    /**
     * The template holds '@' for the price and '#' for the description. The price span starts at
     * the length of the text before '@': for a template starting "Fare @" and price "12,000", it
     * runs from 5 to 11. The description span starts from the text before '#', shifted by the
     * price length minus the one '@' replaced. dialogLoading is hidden first, so the popup must
     * already be built.
     */
    public void updateStatusTxt(TextView textView, java.lang.String price, java.lang.String description, int txtPriority) {
        dialogLoading.setVisibility(View.GONE);
        java.lang.String[] splitC = getString(txtPriority).split("@");
        java.lang.String[] splitF = getString(txtPriority).split("#");

        int priceFrom = splitC[0].length();
        int priceTo = splitC[0].length() + price.length();
        int descriptionFrom = splitF[0].length() + price.length() - 1;
        int descriptionTo = splitF[0].length() + price.length() + description.length();

        java.lang.String finalVariablesText = getString(txtPriority).replace("@", price).replace("#", description);

        final SpannableString string = new SpannableString(finalVariablesText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        string.setSpan(new ForegroundColorSpan(getColor(R.color.secondaryDarkColor)), priceFrom, priceTo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(getColor(R.color.secondaryDarkColor)), descriptionFrom, descriptionTo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Log.e("logg", string + ":" + textView.getId() + ":" + getString(txtPriority));
        textView.setText(string);
    }

    /**
     * Either stage 0 or stage 1 is enough to trigger the loading check in onAsyncEvents.
     */
    public void showLoadingUpdate() {
        if (stepFlags.contains(1) || stepFlags.contains(0))
            EventBus.getDefault().post(new AsyncEvent("Loading_fragment_update_state"));
    }

    /**
     * Data is handled only after at least three stages are recorded. Database replays are marked
     * fromDb so the state queue can drop duplicates, and live data is dropped while
     * travelOperations.stopUiChanges is set.
     */
    @Override
    public void onNewTravelData(boolean fromDb, JsonObject jsonBody) {
        if (stepFlags.size() >= 3) {
            if (fromDb) {
                try {
                    EventBus.getDefault().post(new AsyncEvent("call_back_function", jsonBody.get("state").getAsString(), new JSONObject(jsonBody.toString()), true));
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLogger.log(MainActivity.class.getSimpleName(), "newDataCheck_1", e);
                    Sentry.captureException(e, "newDataCheck_1");
                }
            } else {
                try {
                    if (!travelOperations.stopUiChanges) {
                        EventBus.getDefault().post(new AsyncEvent("call_back_function", jsonBody.get("state").getAsString(), new JSONObject(jsonBody.toString()), false));
                        Log.e("error 1683", jsonBody.get("state").getAsString());
                    }
                } catch (JSONException e) {
                    ErrorLogger.log(MainActivity.class.getSimpleName(), "newDataCheck_2", e);
                    e.printStackTrace();
                    Sentry.captureException(e, "newDataCheck_2");
                }
            }
        }
    }

    /**
     * Re-wraps the current text and colors the given range; the indexes must lie within the text,
     * as updateRouteInfo computes them.
     */
    public void setSpanColor(TextView textView, int priceFrom, int priceTo) {
        final SpannableString string = new SpannableString(textView.getText());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        string.setSpan(new ForegroundColorSpan(getColor(R.color.secondaryDarkColor)), priceFrom, priceTo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(string);
    }

    /**
     * Registers the push id only when the device already has one; a failure retries in 4 seconds,
     * and a missing id waits for onOSSubscriptionChanged.
     */
    public void sendOneSignalId() {
        Log.e("onesignal", OneSignal.getDeviceState().getUserId() + ":");
        try {
            if (OneSignal.getDeviceState().getUserId() != null) {
                travelApi.registerPushId(new ApiCallback() {
                    @Override
                    public void onError(java.lang.String message) {

                        scheduleOneSignalRetry();

                    }

                    @Override
                    public void onSuccess(Object... args) {

                    }
                });
            }
        } catch (Exception e) {
            Log.e("onesignal", OneSignal.getDeviceState().getUserId() + ":" + e);
        }
    }

    /**
     * After 4000 ms both the id registration and the tags are sent again; each later failure posts
     * another attempt, so retries continue until they succeed.
     */
    public void scheduleOneSignalRetry() {
        try {
            if (pushIdRetryHandler == null)
                pushIdRetryHandler = new Handler(Looper.getMainLooper());
            if (pushIdRetryHandler != null) {
                pushIdRetryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            sendOneSignalId();
                        } catch (Exception e) {

                        }
                        try {
                            registerPushDevice();
                        } catch (Exception e) {

                        }
                    }
                }, 4000);
            }
        } catch (Exception e) {

        }

    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Tags the push subscription as an Android driver device; removing "_driver" from "hi_driver"
     * gives the app tag "hi". A failure schedules a retry.
     */
    public void registerPushDevice() {
        try {
            JSONObject tags = new JSONObject();
            tags.put("os", "android");
            tags.put("type", "driver");
            tags.put("app", "hi_driver".replace("_driver", ""));
            OneSignal.sendTags(tags, new OneSignal.ChangeTagsUpdateHandler() {
                @Override
                public void onFailure(OneSignal.SendTagsError error) {
                    scheduleOneSignalRetry();
                }

                @Override
                public void onSuccess(JSONObject results) {

                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Rebuilds the items and reattaches the adapter; it runs at startup, after options load and
     * when messages have been seen.
     */
    public void setupDrawerMenu() {
        buildDrawerMenu();
        menuRcy.setBackgroundColor(Color.WHITE);
        menuRcy.setAdapter(drawerAdapter);
        menuRcy.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        menuRcy.setVerticalScrollBarEnabled(false);
    }




    /**
     * Asks the server for the stored travel's status. A true result feeds the travel's state into
     * onTravelState, and a false one resets the screen; a null reply or an error changes nothing.
     */
    public void fetchTravelStatus() {
        if (getTravelApi() != null) {
            getTravelApi().getTravelRepository().notifyAppOpen(new Callback() {
                @Override
                public void call(Object... objVar) {
                    if (objVar[0] != null) {
                        try {
                            JSONObject response = (JSONObject) objVar[0];
                            if (response.getBoolean("result")) {
                                JSONObject travelData = response.getJSONObject("travel_data");
                                java.lang.String state = travelData.getString("state");
                                onTravelState(state, travelData);
                            } else {

                                EventBus.getDefault().post(new ServiceRequest("clear_choose_level"));

                            }

                        } catch (JSONException e) {
                            ErrorLogger.log(MainActivity.class.getSimpleName(), "taxiAppOpenEmit", e);
                            Sentry.captureException(e, "appOpenException");
                        }
                    }

                }

                @Override
                public void onError() {

                }
            }, session.getCurrentTravelId());
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Thin list wrapper whose items the enclosing class also reads and clears directly; despite
     * its name it holds any type.
     */
    class StringQueue<T> {
        private LinkedList<T> items = new LinkedList<>();

        public void add(T item) {
            items.addLast(item);
        }

        public boolean hasItems() {
            return !items.isEmpty();
        }

        public int size() {
            return items.size();
        }
    }

    /**
     * Registered for provider and connectivity actions, but it reacts only to provider changes, by
     * re-checking GPS.
     */
    public class ProviderChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                checkGps();
            }
        }
    }


}
