/*
 * Streams the driver's position to a socket server while the driver is online, and reacts to
 * travel events with notifications, a repeating alarm and bringing the app forward. Fused location
 * results every 6 seconds reach the callback built by createLocationCallback, which emits them,
 * counts online time and polls travel state through the injected presenter. Socket listeners and
 * two broadcast receivers (system GPS and connectivity changes, in-app actions) start or stop
 * updates and the alarm. UserSession holds the shared state: online flag, taxi and travel ids,
 * online seconds and the last notified event. onStartCommand connects the API client, and
 * onConnected then requests updates.
 */
package ir.hi.driver.Map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonObject;

import io.sentry.Sentry;

import ir.hi.driver.R;
import ir.hi.driver.activities.MainActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.models.NewTravelRes;
import ir.hi.driver.utils.BroadcastSender;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.GsonParser;
import ir.hi.driver.utils.LocaleContextWrapper;
import ir.hi.driver.utils.ErrorLogger;
import ir.hi.driver.utils.NotificationHelper;
import ir.hi.driver.utils.RxCountdownTimer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import common.MapController;

import api.ApiCallback;

import session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import io.socket.emitter.Emitter;

import di.AppModule;
import di.ComponentBuilder;
import di.Presenter;

import socket.Callback;
import io.socket.client.Socket;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationCallback;

/**
 * Implementing the connection callbacks lets this instance receive onConnected,
 * onConnectionSuspended and onConnectionFailed from the client built in buildGoogleApiClient,
 * which registers the service itself as both listeners.
 */
public class BackgroundLocationService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Built lazily by setUpLocationClientIfNeeded. onConnectionSuspended and onDestroy set it back
     * to null, so the next start command builds and connects a fresh client.
     */
    private GoogleApiClient mGoogleApiClient;
    Context context;
    UserSession session;
    App global;
    IntentFilter gpsfilter;
    IntentFilter inAppFilter;
    GpsReciever gpsReciever;
    InAppReciever inAppReciever;
    /**
     * False selects the SoundPool path in configSoundSetting. Nothing in this class sets it to
     * true, so the MediaPlayer branches run only if this initial value changes.
     */
    boolean use_media_player = false;
    NotificationManager manager;
    RxCountdownTimer newTravelTimer;
    NotificationHelper notificationHelper;
    /**
     * Set to true when onStartCommand asks the client to connect, and cleared on suspension,
     * failure and destroy. While it is true and the client is connected, each start command
     * removes the location updates and requests them again.
     */
    private boolean mInProgress;
    private Socket socket;
    private SoundPool soundPool;
    private MediaPlayer player;
    /**
     * Filled once in onCreate from servicesConnected. It later decides whether onDestroy detaches
     * and disconnects the API client.
     */
    private Boolean servicesAvailable = false;
    /**
     * Maps each socket event name to the listener registered for it, so that clearListeners can
     * detach every listener from the shared socket on destroy.
     */
    HashMap<String, Emitter.Listener> sock_listeners_hashmap = new HashMap<>();
    private LocationRequest mLocationRequest;
    @Inject
    Presenter presentor;
    // The fastest rate for active location updates. Exact. Updates will never happen faster than this value.
    private static final long FASTEST_INTERVAL =
            6 * 1000;
    // The desired interval for location updates. Inexact. Updates may be more or less frequent.
    private static final long INTERVAL = 6 * 1000;
    /**
     * Stays 0 until the server acknowledges a location emit with true, and is 1 from then on. It
     * is passed to MapController.updateLocation with every location, and this class never resets
     * it to 0.
     */
    private int is_latlong_send = 0;
    private FusedLocationProviderClient mFusedLocationClient;


    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale code from preferences is split by position. Characters 0 and 1 become the
        // language and everything from index 3 on becomes the country, so "en_US" gives language
        // "en" and country "US", and index 2 is skipped as the separator. A code shorter than
        // three characters makes substring throw while the context is being attached.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase,
                new Locale(App.getInstance().getPreferences().getLocaleCode().substring(0, 2), App.getInstance().getPreferences().getLocaleCode().substring(3))));
    }

    private LocationCallback mLocationCallback;

    private void createLocationCallback() {
        // One callback object is created here and reused for every request and removal, because
        // the fused client removes updates by matching this same callback instance.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // getLastLocation is the newest fix in the delivered batch. Only that one fix is
                // used, even when several arrive together.
                Location mCurrentLocation = locationResult.getLastLocation();
                if (mCurrentLocation != null) {
                    // A location is sent only when its latitude is non-zero, a taxi id is stored
                    // and the session says online. A latitude of exactly 0.0 or a missing taxi id
                    // falls through to the else-if below, which stops updates only when the driver
                    // is offline or GPS is off.
                    if (mCurrentLocation.getLatitude() != 0.0 && session.getTaxiId() != null && session.getIsOnline() == 1) {
                        // The payload starts from the app's common JSON header and adds the
                        // coordinates, taxi id, online flag and token. A JSONException is only
                        // printed, and the partly filled object is still emitted below.
                        JSONObject json_data_send = App.getInstance().createJsonHeader();
                        try {
                            json_data_send.put("location_lat", mCurrentLocation.getLatitude());
                            json_data_send.put("location_lan", mCurrentLocation.getLongitude());
                            json_data_send.put("taxi_id", session.getTaxiId());
                            json_data_send.put("is_online", session.getIsOnline());
                            json_data_send.put("token", session.getToken());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // connect() starts connecting and returns without waiting for the
                        // connection to open.
                        if (!socket.connected()) {
                            socket.connect();
                        }
                        try {
                            if (session.getIsOnline() == 1) {
                                // Online seconds grow by 6 per update. Below 414, the coordinates
                                // are stored when the count is a multiple of 60 before the
                                // addition, which happens at 0, 60, and so on up to 360. Counting
                                // from 0 in steps of 6, the value reaches 414. The else branch
                                // then adds 6 to get 420, stores the coordinates because 420 % 60
                                // == 0, and reports the online time.
                                if (session.getOnlineSeconds() < 414) {
                                    if (session.getOnlineSeconds() % 60 == 0) {
                                        session.setLastLongitude(mCurrentLocation.getLongitude() + "");
                                        session.setLastLatitude(mCurrentLocation.getLatitude() + "");
                                    }
                                    session.setOnlineSeconds(session.getOnlineSeconds() + 6);
                                } else {
                                    session.setOnlineSeconds(session.getOnlineSeconds() + 6);
                                    if (session.getOnlineSeconds() % 60 == 0) {
                                        session.setLastLongitude(mCurrentLocation.getLongitude() + "");
                                        session.setLastLatitude(mCurrentLocation.getLatitude() + "");
                                    }
                                    // The counter and the stored coordinates are cleared only when
                                    // the server call succeeds. On error nothing changes, so every
                                    // later update past the threshold reports again with a larger
                                    // count. With a null presenter the count still grows but
                                    // nothing is sent.
                                    if (presentor != null) {
                                        presentor.sendOnlineTime(session.getLastLatitude(), session.getLastLongitude(),
                                                String.valueOf(session.getOnlineSeconds()), new ApiCallback() {
                                                    @Override
                                                    public void onSuccess(Object... args) {
                                                        session.setLastLongitude("");
                                                        session.setLastLatitude("");
                                                        session.setOnlineSeconds(0);
                                                    }

                                                    @Override
                                                    public void onError(String message) {

                                                    }
                                                });
                                    }
                                }
                            }
                        } catch (Exception ignored) {

                        }
                        // The emit runs whatever happened in the online-time block above, whose
                        // exceptions are swallowed. The acknowledgement is expected as a Boolean
                        // success flag followed by a response string. On true, the flag is set and
                        // the string goes to MapController; wrong types or missing args throw and
                        // are ignored.
                        socket.emit("taxi_update_location", json_data_send, new Callback() {
                            @Override
                            public void call(Object... args) {
                                try {
                                    if ((Boolean) args[0]) {
                                        is_latlong_send = 1;
                                        MapController.getInstance().setLocationResponse((String) args[1]);
                                    }
                                } catch (Exception ignored) {

                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });

                    } else if (session.getIsOnline() == 0 || !App.getInstance().getGpsState().isEnabled()) {
                        stopLocationUpdates();
                    }
                    // Everything from here runs for every non-null location, sent or not. App
                    // receives the coordinates, the travel state is polled, and MapController gets
                    // the position with the acknowledgement flag and the API client.
                    App.onLatitudeChanged(mCurrentLocation.getLatitude());
                    App.onLongitudeChanged(mCurrentLocation.getLongitude());
                    // One travel-state request goes out per location result, so about every 6
                    // seconds while updates run. The error callback does nothing.
                    presentor.checkFinalTravelStateWithId(new ApiCallback() {
                        @Override
                        public void onSuccess(Object... args) {
                            try {
                                NewTravelRes travel = (NewTravelRes) GsonParser.fromJsonString(args[0].toString(), NewTravelRes.class);
                                // travel_state is a field, so a parse failure keeps the value from
                                // an earlier poll. It is null before the first successful parse,
                                // and then the local clearing below is skipped.
                                travel_state = travel.getState();
                                // For a taxi_founded state aimed at this taxi, the alarm follows
                                // the server's timer value: non-zero starts it, and this does
                                // nothing if a timer already runs; zero stops it. The travel id is
                                // then stored and the app brought forward. Any other state stops
                                // the alarm, while taxi_founded for another taxi leaves it
                                // untouched. A null state throws and is logged.
                                if (travel.getState().equalsIgnoreCase("taxi_founded")) {
                                    if (travel.getTaxiId().equalsIgnoreCase(session.getTaxiId())) {
                                        try {

                                            if (travel.getTaxiTimerTime() != 0) {
                                                startNewTravelTimer(travel.getTaxiTimerTime());
                                            } else {
                                                stopNewTravelTimer();
                                            }
                                        } catch (Exception err) {
                                        }
                                        session.setTravelId(travel.getId());
                                        showTravel();
                                    }
                                } else {
                                    stopNewTravelTimer();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                ErrorLogger.log(
                                        BackgroundLocationService.class.getSimpleName(),
                                        "checkFinalTravelStateWithId",
                                        e);
                                Sentry.captureException(e, "checkFinalTravelStateWithId");
                            }

                            // When App reports the socket ready, the raw response goes to
                            // MapController and the local clearing below is skipped. args[0] must
                            // then be a Gson JsonObject, or the cast throws out of onSuccess.
                            // Otherwise the last parsed state decides whether the session drops
                            // the travel id and details.
                            if (App.isSocketReady) {
                                Log.e("error callnack 696", "no");
                                MapController.getInstance().onTravelStateReceived(false, (JsonObject) args[0]);
                            } else if (travel_state != null) {
                                if (travel_state.equalsIgnoreCase("customer_canceled")) {
                                    session.setTravelId(null);
                                    session.setTravelDetails(null);
                                } else if (travel_state.equalsIgnoreCase("support_canceled")) {
                                    session.setTravelId(null);
                                    session.setTravelDetails(null);
                                } else if (travel_state.equalsIgnoreCase("finished")) {
                                    // Finished travels, including "finish_commented", keep their
                                    // id while App.isRateTravelEnabled is set, so the rating can follow.
                                    if (!App.isRateTravelEnabled) {
                                        session.setTravelId(null);
                                        session.setTravelDetails(null);
                                    }
                                } else if (travel_state.equalsIgnoreCase("taxi_not_found")) {
                                    session.setTravelId(null);
                                    session.setTravelDetails(null);
                                } else if (travel_state.equalsIgnoreCase("finish_commented")) {
                                    if (!App.isRateTravelEnabled) {
                                        session.setTravelId(null);
                                        session.setTravelDetails(null);
                                    }
                                } else if (travel_state.equalsIgnoreCase("taxi_canceled")) {
                                    session.setTravelId(null);
                                    session.setTravelDetails(null);
                                } else if (travel_state.equalsIgnoreCase("put_off_searching")) {
                                    session.setTravelId(null);
                                    session.setTravelDetails(null);
                                }
                            }
                        }

                        @Override
                        public void onError(String message) {
                        }
                    });

                    MapController.getInstance().updateLocation(mCurrentLocation.getLatitude(),
                            mCurrentLocation.getLongitude(), is_latlong_send, mGoogleApiClient);
                }
            }
        };
    }

    /**
     * service connection
     */
    IBinder mBinder = new LocalBinder();

    /**
     * returns the instance of the service
     */
    public class LocalBinder extends Binder {
        /**
         * Lets a component bound in the same process reach this service instance directly through
         * the binder returned by onBind.
         */
        public BackgroundLocationService getServerInstance() {
            return BackgroundLocationService.this;
        }
    }

    /**
     * Written by the travel-state poll in the location callback and read only on that same
     * callback path.
     */
    String travel_state = null;


    //check google play service is available
    private boolean servicesConnected() {
        // Check that Google Play services is available
        int resultCode =
                GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // If Google Play services is available
        if (ConnectionResult.SUCCESS == resultCode) {
            // Only ConnectionResult.SUCCESS counts as available, and every other status returns
            // false.
            return true;
            // Google Play services was not available for some reason.
        } else {
            return false;
        }
    }


    //set up location client
    private void setUpLocationClientIfNeeded() {
        // The client is built at most once while the field holds one. After onConnectionSuspended
        // or onDestroy sets it to null, the next call builds a new one.
        if (mGoogleApiClient == null)
            buildGoogleApiClient();
    }

    public void CreateSocketListener(String key, Emitter.Listener listener) {
        // Registers the listener on the shared socket and records it by event name for
        // clearListeners. A second listener under the same name replaces the map entry, so only
        // the latest one is detached later, while the socket keeps both.
        socket.on(key, listener);
        if (sock_listeners_hashmap != null)
            sock_listeners_hashmap.put(key, listener);
    }

    //clear socket listeners
    public void clearListeners() {
        try {
            if (sock_listeners_hashmap != null) {
                // The keys are copied into an array before the loop. The map itself is not emptied
                // here, so a second call only repeats the off calls. Every failure, per key or
                // overall, is swallowed so that onDestroy continues.
                for (Object key : sock_listeners_hashmap.keySet().toArray()) {
                    // instanceof is false for a null value, so a key without a listener is
                    // skipped.
                    if (sock_listeners_hashmap.get(String.valueOf(key)) instanceof Emitter.Listener) {
                        try {
                            if (socket != null)
                                socket.off(String.valueOf(key), sock_listeners_hashmap.get(String.valueOf(key)));
                        } catch (Throwable throwable) {
                        }
                    }
                }
            }
        } catch (Exception err) {
        }
    }

    /**
     * call when service is created
     */
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Injection fills the @Inject presenter, which the location callback and the travel poll
        // use later.
        ComponentBuilder.builder()
                .appModule(new AppModule(this))
                .appComponent(App.getAppFromService(this).appComponent)
                .build()
                .inject(this);

        mFusedLocationClient =
                LocationServices.getFusedLocationProviderClient(this);

        createLocationCallback();
        try {
            System.gc();
        } catch (Exception err) {
        }
        // Prepares the alarm sound before any new-travel timer can tick, since onTick plays
        // through the pool or player built here.
        configSoundSetting();
        //enable receive gps update
        gpsfilter = new IntentFilter();
        // Provider changes cover GPS being switched on or off. Connectivity changes are sent to
        // the same receiver, which rechecks GPS either way.
        gpsfilter.addAction("android.location.PROVIDERS_CHANGED");
        gpsfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        gpsfilter.addCategory(Intent.CATEGORY_DEFAULT);

        //enable receiving from our activity and fragments
        inAppFilter = new IntentFilter();
        inAppFilter.addAction("driveron");
        inAppFilter.addAction("driveroff");
        inAppFilter.addAction("newtravel");
        inAppFilter.addAction("stopalarm");
        inAppFilter.addCategory(Intent.CATEGORY_DEFAULT);
        gpsReciever = new GpsReciever();
        inAppReciever = new InAppReciever();
        //unregister out receiver before register
        try {
            // Unregistering first keeps a single registration for the in-app receiver. Any failure
            // from removing a receiver that is not registered is ignored.
            LocalBroadcastManager.getInstance(App.getInstance()).unregisterReceiver(inAppReciever);
        } catch (Exception err) {
        }
        //register our receiver
        try {
            LocalBroadcastManager.getInstance(App.getInstance()).registerReceiver(inAppReciever, inAppFilter);
        } catch (Exception err) {
        }
        //unregister gps receiver before register
        try {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered, so the catch lets the first registration go ahead.
            unregisterReceiver(gpsReciever);
        } catch (Exception err) {
        }
        //register gps receiver
        try {
            registerReceiver(gpsReciever, gpsfilter);
        } catch (Exception err) {
        }
        // The session injected above is replaced here, and notificationHelper is first assigned
        // here, after createLocationCallback and configSoundSetting have run. Anything in those
        // two that touches notificationHelper before this line sees null.
        session = new UserSession(getApplicationContext());
        notificationHelper = new NotificationHelper(getApplicationContext());

        global = (App) App.getAppContext();
        // The socket belongs to App and is shared. This service connects it and attaches its own
        // listeners to it.
        socket = global.getSocket();
        socket.connect();
        // A support cancellation that matches the current travel id stops any running alarm and
        // shows one notification per travel and event kind. The travel id and details are cleared
        // afterwards whether or not the id matched.
        CreateSocketListener("support_canceled_travel", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (args[0].toString().equalsIgnoreCase(session.getTravelId())) {
                    BroadcastSender.sendStopAlarmBroadcast();
                    if (session.getLastTravelEvent() != null) {
                        // Duplicate guard: the last event key is the travel id plus a suffix, so
                        // travel "42" gives "42_support_canceled_travel". A repeat of the same
                        // event for that travel finds an equal key and shows nothing. The separate
                        // null branch avoids calling equalsIgnoreCase on a null key.
                        if (!session.getLastTravelEvent().equalsIgnoreCase(session.getTravelId() + "_support_canceled_travel")) {
                            session.setLastTravelEvent(session.getTravelId() + "_support_canceled_travel");
                            notificationHelper.showNotification(AndroidUtilities.getString(R.string.travelCancelld1), AndroidUtilities.getString(R.string.supportCancelTravel), true, true, notificationHelper.endTravelId, notificationHelper.soundTypeTwo);
                        }
                    } else {
                        session.setLastTravelEvent(session.getTravelId() + "_support_canceled_travel");
                        notificationHelper.showNotification(AndroidUtilities.getString(R.string.travelCancelld1), AndroidUtilities.getString(R.string.supportCancelTravel), true, true, notificationHelper.endTravelId, notificationHelper.soundTypeTwo);
                    }
                }
                session.setTravelId(null);
                session.setTravelDetails(null);
            }
        });

        // The push is parsed into NewTravelRes, and its taxi id is overwritten with this driver's.
        // The match check below therefore passes whenever the session holds a taxi id. A null taxi
        // id or an unparsable payload throws into the catch, which logs to ErrorLogger and Sentry.
        CreateSocketListener("new-travel", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    //listen to new travel so show it to enable driver to accept it
                    NewTravelRes travel = (NewTravelRes) GsonParser.fromJsonString(args[0].toString(), NewTravelRes.class);
                    travel.setTaxiId(session.getTaxiId());
                    // The alarm follows the offered timer before any travel-id check. It sounds
                    // even when the driver already has a travel and the offer is not shown.
                    if (travel.getTaxiTimerTime() != 0) {
                        startNewTravelTimer(travel.getTaxiTimerTime());
                    } else {
                        stopNewTravelTimer();
                    }
                    // When the session says the driver is not on a travel, a leftover travel id is
                    // dropped so the offer can be taken. While on a travel, the id stays and the
                    // offer is skipped.
                    if (session.isOnTravel() == false) {
                        session.setTravelId(null);
                    }
                    Log.e("errorTAG", travel.toString());
                    // An empty travel id counts as no travel, the same as null.
                    if (session.getTravelId() == null || session.getTravelId().equalsIgnoreCase("")) {
                        if (travel.getTaxiId().equalsIgnoreCase(session.getTaxiId())) {
                            //remember the travel id
                            session.setTravelId(travel.getId());
                            //show push
                            notificationHelper.showNotification(AndroidUtilities.getString(R.string.newServic), AndroidUtilities.getString(R.string.acceptNewServic), true, true, notificationHelper.newTravelId, notificationHelper.soundTypeOne);
                            ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            List<ActivityManager.AppTask> tasks = null;

                            if (mngr != null)
                                tasks = mngr.getAppTasks();
                            // If the app has tasks, each one is moved to the front. With none, the
                            // offer id is saved under last_id and a broadcast asks for the app to
                            // be opened.
                            if (tasks != null && tasks.size() != 0) {
                                //if our app is running then send it to front
                                for (int i = 0; i < tasks.size(); i++) {
                                    mngr.moveTaskToFront(tasks.get(i).getTaskInfo().id, ActivityManager.MOVE_TASK_WITH_HOME);
                                }
                            } else {
                                //if our app not running so start it
                                session.putString("last_id", session.getTravelId());
                                BroadcastSender.sendNewTravelBroadcast();
                            }
                        }
                    }
                } catch (Exception err) {
                    ErrorLogger.log(
                            BackgroundLocationService.class.getSimpleName(),
                            "new-travel",
                            err);
                    err.printStackTrace();
                    Sentry.captureException(err, "new-travel");
                }
            }
        });

        CreateSocketListener("travel_finished", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Uses the same duplicate guard as the cancellation listeners, with the
                // _travel_finished suffix, but does not stop the alarm. The id and details are
                // cleared for any finished event, matching or not, unless App.isRateTravelEnabled
                // is set, which keeps them.
                if (args[0].toString().equalsIgnoreCase(session.getTravelId())) {
                    if (session.getLastTravelEvent() != null) {
                        if (!session.getLastTravelEvent().equalsIgnoreCase(session.getTravelId() + "_travel_finished")) {
                            session.setLastTravelEvent(session.getTravelId() + "_travel_finished");
                            notificationHelper.showNotification(AndroidUtilities.getString(R.string.endOfTravel1), AndroidUtilities.getString(R.string.travelFinished), true, true, notificationHelper.endTravelId, notificationHelper.soundTypeTwo);
                        }
                    } else {
                        session.setLastTravelEvent(session.getTravelId() + "_travel_finished");
                        notificationHelper.showNotification(AndroidUtilities.getString(R.string.endOfTravel1), AndroidUtilities.getString(R.string.travelFinished), true, true, notificationHelper.endTravelId, notificationHelper.soundTypeTwo);
                    }
                }
                if (!App.isRateTravelEnabled) {
                    session.setTravelId(null);
                    session.setTravelDetails(null);
                }
            }
        });

        // A passenger cancellation follows the same flow as support_canceled_travel, with its own
        // suffix and message. The travel id and details are cleared for any id.
        CreateSocketListener("customer_canceled_travel", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (args[0].toString().equalsIgnoreCase(session.getTravelId())) {
                    BroadcastSender.sendStopAlarmBroadcast();
                    if (session.getLastTravelEvent() != null) {
                        if (!session.getLastTravelEvent().equalsIgnoreCase(session.getTravelId() + "_customer_canceled_travel")) {
                            session.setLastTravelEvent(session.getTravelId() + "_customer_canceled_travel");
                            notificationHelper.showNotification(AndroidUtilities.getString(R.string.travelCancelld1), AndroidUtilities.getString(R.string.passengerCancelTravel), true, true, notificationHelper.endTravelId, notificationHelper.soundTypeTwo);
                        }
                    } else {
                        session.setLastTravelEvent(session.getTravelId() + "_customer_canceled_travel");
                        notificationHelper.showNotification(AndroidUtilities.getString(R.string.travelCancelld1), AndroidUtilities.getString(R.string.passengerCancelTravel), true, true, notificationHelper.endTravelId, notificationHelper.soundTypeTwo);
                    }

                }
                session.setTravelId(null);
                session.setTravelDetails(null);
            }
        });


        App.setInForeground(true);

        mInProgress = false;
        // Create the LocationRequest object
        mLocationRequest = LocationRequest.create();
        // Use high accuracy
        mLocationRequest.setPriority(
                LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Both intervals are 6000 ms, so results are asked for every 6 seconds and never faster.
        // The callback adds 6 online seconds per result, which matches this interval.
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);

        //check that google play service is ok or not
        servicesAvailable = servicesConnected();

        /*
        Create a new location client or connect to the current one
        */
        setUpLocationClientIfNeeded();

        // The foreground state follows the stored online flag. Online drivers get the persistent
        // notification, and for offline ones it is removed.
        if (App.getInstance().getPreferences().getIsOnline() == 1) {
            makeServiceForground(true);
        } else {
            makeServiceForground(false);
        }
    }

    /**
     * Formats the current moment with the pattern shown, in the device's default locale and time
     * zone. The result is always 19 characters long.
     */
    public String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * Builds the alarm sound source, routing it as ringtone or alarm audio according to the
     * session's ringtone mode. Calling it again stops and releases the previous player or pool and
     * builds a new one, so a mode change takes effect only when this runs again.
     */
    public void configSoundSetting() {
        if (use_media_player) {
            if (player == null) {
                player = new MediaPlayer();
                player.setLooping(false);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    AudioAttributes aa = new AudioAttributes.Builder()
                            .setUsage(session.isRingtoneMode() ? AudioAttributes.USAGE_NOTIFICATION_RINGTONE : AudioAttributes.USAGE_ALARM)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build();
                    player.setAudioAttributes(aa);
                } else {
                    player.setAudioStreamType(session.isRingtoneMode() ? AudioManager.STREAM_RING : AudioManager.STREAM_ALARM);
                }

                try {
                    // The sound is addressed by an android.resource URI made of the package name
                    // and a numeric resource id. A failing setDataSource or prepare is swallowed
                    // and leaves the player unprepared.
                    player.setDataSource(this, Uri.parse("android.resource://" + App.getInstance().getPackageName() + "/2131689500"));
                    player.prepare();
                } catch (java.lang.Exception e) {
                }
            } else {
                player.stop();
                player.release();
                player = new MediaPlayer();
                player.setLooping(false);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    AudioAttributes aa = new AudioAttributes.Builder()
                            .setUsage(session.isRingtoneMode() ? AudioAttributes.USAGE_NOTIFICATION_RINGTONE : AudioAttributes.USAGE_ALARM)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build();
                    player.setAudioAttributes(aa);
                } else {
                    player.setAudioStreamType(session.isRingtoneMode() ? AudioManager.STREAM_RING : AudioManager.STREAM_ALARM);
                }

                try {
                    player.setDataSource(this, Uri.parse("android.resource://" + App.getInstance().getPackageName() + "/2131689500"));
                    player.prepare();
                } catch (java.lang.Exception e) {
                }
            }


        } else {
            // This is the SoundPool path, taken while use_media_player is false. With a maximum of
            // one stream, each play call takes the single stream, so the sounds from successive
            // ticks never layer.
            if (soundPool == null) {
                if (streamId != -1) {
                    soundPool.stop(streamId);
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    AudioAttributes aa = new AudioAttributes.Builder()
                            .setUsage(session.isRingtoneMode() ? AudioAttributes.USAGE_NOTIFICATION_RINGTONE : AudioAttributes.USAGE_ALARM)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
                    soundPool = new SoundPool.Builder()
                            .setMaxStreams(1)
                            .setAudioAttributes(aa)
                            .build();
                    // load returns the sample id at once while decoding goes on in the background.
                    // Calling play with that id before loading finishes returns 0 and makes no
                    // sound.
                    soundId = soundPool.load(BackgroundLocationService.this, R.raw.notif_travel_new, 1);
                } else {
                    soundPool = new SoundPool(1, session.isRingtoneMode() ? AudioManager.STREAM_RING : AudioManager.STREAM_ALARM, 1);
                    soundId = soundPool.load(BackgroundLocationService.this, R.raw.notif_travel_new, 1);
                }

            } else {
                if (soundPool != null) {
                    try {
                        if (streamId != -1) {
                            soundPool.stop(streamId);
                        }
                        // The old pool is released before the new one is built. If anything throws
                        // after this point, soundPool still refers to the released pool.
                        soundPool.release();

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            AudioAttributes aa = new AudioAttributes.Builder()
                                    .setUsage(session.isRingtoneMode() ? AudioAttributes.USAGE_NOTIFICATION_RINGTONE : AudioAttributes.USAGE_ALARM)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .build();
                            soundPool = new SoundPool.Builder()
                                    .setMaxStreams(1)
                                    .setAudioAttributes(aa)
                                    .build();
                            soundId = soundPool.load(BackgroundLocationService.this, R.raw.notif_travel_new, 1);
                        } else {
                            soundPool = new SoundPool(1, session.isRingtoneMode() ? AudioManager.STREAM_RING : AudioManager.STREAM_ALARM, 1);
                            soundId = soundPool.load(BackgroundLocationService.this, R.raw.notif_travel_new, 1);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    //receive gps status
    public boolean getGpsStatus() {
        // Zero means location is off. On KitKat and later the system location mode is read
        // directly, and a missing setting leaves 0, so location counts as off.
        int locationMode = 0;
        String locationProviders;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

        } else {

            // Before KitKat, the allowed-providers list is mapped onto the same numbers as the
            // later location modes: both providers give 3, GPS only 1, network only 2, and none 0.
            // Only zero versus non-zero matters for the result.
            locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (!TextUtils.isEmpty(locationProviders)) {
                if (locationProviders.contains(LocationManager.GPS_PROVIDER) && locationProviders.contains(LocationManager.NETWORK_PROVIDER)) {
                    locationMode = 3;
                } else if (locationProviders.contains(LocationManager.GPS_PROVIDER)) {
                    locationMode = 1;
                } else if (locationProviders.contains(LocationManager.NETWORK_PROVIDER)) {
                    locationMode = 2;
                }
            }
        }
        // Returns true for any enabled mode, including network-only, so it reports whether
        // location is on rather than the GPS provider alone.
        return locationMode != 0;
    }

    /**
     * call when user or system change app  mode foreground to back
     */
    public void makeServiceForground(boolean active) {
        // When active, ensures the app channel exists on Android O and later, builds a
        // max-priority notification that opens MainActivity, and promotes the service with it.
        // When inactive, leaves the foreground and removes that notification. Errors on both paths
        // are only logged.
        if (active) {
            try {
                manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = notificationHelper.createChannel(notificationHelper.notificationAppId, notificationHelper.soundTypeThree, true);
                    manager.createNotificationChannel(mChannel);
                }
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, notificationHelper.getChannelId(notificationHelper.notificationAppId))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(icon)
                        .setContentTitle(AndroidUtilities.getShowingAppName())
                        .setOnlyAlertOnce(true)
                        .setContentText(AndroidUtilities.getString(R.string.appRunning))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(AndroidUtilities.getString(R.string.appRunning)))
                        .setSound(notificationHelper.getSoundUri(notificationHelper.soundTypeThree, true)).setPriority(NotificationCompat.PRIORITY_MAX);
                Intent notificationIntent = new Intent(this, MainActivity.class);
                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent;
                // From Android S a PendingIntent must state whether it is mutable, so FLAG_MUTABLE
                // is given there. Earlier versions use FLAG_UPDATE_CURRENT, which refreshes an
                // existing PendingIntent with request code 2.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(this, 2,
                            notificationIntent, PendingIntent.FLAG_MUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(this, 2,
                            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                mBuilder.setContentIntent(pendingIntent);
                Notification notification = mBuilder.build();
                // Uses notification id 2, the same id onDestroy cancels.
                startForeground(2, notification);
            } catch (Exception err) {
                Log.e("errorn", "error2" + err.toString());
            }
        } else {
            try {
                // Passing true removes the notification as the service leaves the foreground.
                stopForeground(true);
            } catch (Exception err) {
                Log.e("errorn", "error3" + err.toString());
            }
        }
    }

    //restart the service when memory runs low
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            System.gc();
        } catch (Exception err) {
        }
        // Low memory leads to a restart request: the IWillStartAuto broadcast plus a startService
        // call. On a service that is already running, startService only delivers another
        // onStartCommand.
        startOurService();
    }

    //stop receiving location updates
    protected void stopLocationUpdates() {
        // Updates are removed only while the client exists and is connected. With a null or
        // disconnected client nothing is removed here, whereas onDestroy removes through the fused
        // client directly.
        try {
            if (mGoogleApiClient != null) {
                if (mGoogleApiClient.isConnected()) {
                    if (mLocationCallback != null) {
                        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                    }
                }
            }
        } catch (Exception err) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every caller that binds gets the same LocalBinder instance.
        return mBinder;
    }

    /*
     * Called by Location Services when the request to connect the
     * client finishes successfully. At this point, you can
     * request the current location or start periodic updates
     */
    @Override
    @SuppressLint("LongLogTag")
    public void onConnected(Bundle dataBundle) {
        try {
            // Updates start on connection only if the driver is online, App reports GPS enabled,
            // and fine or coarse location permission is granted. Otherwise the client stays
            // connected but idle until a receiver or a start command calls startLocationUpdate.
            if (mGoogleApiClient != null &&
                    session.getIsOnline() == 1 &&
                    App.getInstance().getGpsState().isEnabled()) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) return;
                     // Looper.myLooper() delivers results on the looper of the thread making this
                     // call, so the location callback runs on that thread.
                     mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
            }
        } catch (
                Exception err) {
        }
    }

    /*
     * Called by Location Services if the connection to the
     * location client drops.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        // Dropping the client makes the next onStartCommand build and connect a new one through
        // setUpLocationClientIfNeeded.
        mInProgress = false;
        mGoogleApiClient = null;
    }

    /*
     * Called by Location Services if the attempt to
     * Location Services fails.
     */
    @Override
    public void onConnectionFailed(ConnectionResult bundle) {
        // Clearing the flag lets the next onStartCommand try the connect again.
        mInProgress = false;
        bundle.getErrorCode();
    }

    @SuppressLint("LongLogTag")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        try {
            // Each start command applies the foreground state again from the stored online flag.
            // driverOn, driverOff and the GPS receiver take effect here through startOurService.
            if (App.getInstance().getPreferences().getIsOnline() == 1) {
                makeServiceForground(true);
            } else {
                makeServiceForground(false);
            }
            try {
                setUpLocationClientIfNeeded();
                // On the first start the client is not yet connected, so the flag becomes true and
                // connect is called; the restart below is skipped, and onConnected starts updates.
                // A later start while connected, with the flag still true, skips connect and
                // restarts updates. While the client is still connecting, the first condition
                // holds and connect is called again.
                if (!mGoogleApiClient.isConnected() || (!mGoogleApiClient.isConnecting() && !mInProgress)) {
                    mInProgress = true;
                    mGoogleApiClient.connect();
                }
                if (mGoogleApiClient.isConnected() && mInProgress) {
                    stopLocationUpdates();
                    startLocationUpdate();
                }
            } catch (
                    Exception err) {
                Log.e("errorn", "error1");

            }

            if (servicesAvailable) {
                mGoogleApiClient.isConnected();
            }
        } catch (Exception err) {
        }
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent. The intent is not read here.
        return START_STICKY;
    }

    /**
     * called when the app task is removed; stops the alarm and asks for a restart
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the user removes the app task, the alarm timer is cancelled and the sound halted.
        // The IWillStartAuto broadcast then asks for a restart, whatever the online flag says.
        try {
            if (newTravelTimer != null) {
                newTravelTimer.cancel();
                newTravelTimer = null;
            }
            if (soundPool != null) {
                if (streamId != -1) {
                    soundPool.stop(streamId);
                }
            }
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        } catch (Exception e) {
        }
        try {
            Intent restartService = new Intent("IWillStartAuto");
            sendBroadcast(restartService);
        } catch (Exception err) {
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        /** unregister our receiver */
        try {
            // Teardown runs in this order: socket listeners and the in-app receiver, the system
            // receiver, the timer and audio, location updates, the foreground notification, and
            // finally the API client. Each step has its own catch, so one failure does not skip
            // the rest.
            clearListeners();
            if (inAppReciever != null) {
                LocalBroadcastManager.getInstance(App.getInstance()).unregisterReceiver(inAppReciever);
            }
        } catch (Exception err) {
        }
        /** unregister our gps receiver */
        try {
            if (gpsReciever != null) {
                unregisterReceiver(gpsReciever);
            }
        } catch (Exception err) {
        }
        try {
            if (newTravelTimer != null) {
                newTravelTimer.cancel();
            }
            newTravelTimer = null;
            if (soundPool != null) {
                if (streamId != -1) {
                    soundPool.stop(streamId);
                }
                soundPool.release();
            }
            if (player != null) {
                player.stop();
                player.release();
            }
        } catch (Exception e) {
        }
        mInProgress = false;
        try {
            // Removed through the fused client whatever the API client's state is, unlike
            // stopLocationUpdates.
            if (mFusedLocationClient != null && mLocationCallback != null) {
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            }
        } catch (Exception err) {
        }
        try {
            /** clear notifiaction */
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Id 2 matches the startForeground call in makeServiceForground.
            mNotifyMgr.cancel(2);
        } catch (Exception err) {
        }

        /** disconnect google play service */
        try {
            // Runs only when Play services were available at creation. The callbacks are detached
            // before disconnecting, so no connection callback reaches the destroyed service.
            if (servicesAvailable) {
                if (mGoogleApiClient != null) {
                    mGoogleApiClient.unregisterConnectionCallbacks(this);
                    mGoogleApiClient.unregisterConnectionFailedListener(this);
                    mGoogleApiClient.disconnect();
                    mGoogleApiClient = null;
                }
            }
        } catch (Exception err) {
        }

        try {
            // A restart is requested only while the stored flag says online, so after a driver
            // goes offline the destroyed service is not asked to come back from here.
            if (App.getInstance().getPreferences().getIsOnline() == 1) {
                Intent restartService = new Intent("IWillStartAuto");
                sendBroadcast(restartService);
            }
        } catch (Exception err) {
        }

        super.onDestroy();
    }

    protected synchronized void buildGoogleApiClient() {
        // Builds the location API client with this service as both callback targets but does not
        // connect it; onStartCommand connects it. The method is synchronized on the service
        // instance.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }


    public void showTravel() {
        // Brings the app forward for a found or offered travel. When no app task exists, it
        // broadcasts a request for the app to be opened instead.
        ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> tasks = null;
            if (mngr != null)
                tasks = mngr.getAppTasks();
            if (tasks != null && tasks.size() != 0) {
                for (int i = 0; i < tasks.size(); i++) {
                    mngr.moveTaskToFront(tasks.get(i).getTaskInfo().id, ActivityManager.MOVE_TASK_WITH_HOME);
                }
            } else {
                BroadcastSender.sendNewTravelBroadcast();
            }
        } else {
            List<ActivityManager.RunningTaskInfo> selectedTasks = null;
            boolean exist = false;
            if (mngr != null) {
                // Before Lollipop, getRunningTasks lists all running tasks. A task counts as the
                // app's when its base activity's short name contains the app package, and tasks
                // without a base activity are skipped.
                selectedTasks = mngr.getRunningTasks(Integer.MAX_VALUE);
            }
            if (selectedTasks != null) {
                for (int i = 0; i < selectedTasks.size(); i++) {
                    try {
                        if (selectedTasks.get(i).baseActivity == null) {
                            continue;
                        }
                        if (selectedTasks.get(i).baseActivity.toShortString().contains("ir.hi.driver" +
                                "")) {
                            try {
                                mngr.moveTaskToFront(selectedTasks.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
                            } catch (Exception e) {
                            }
                            exist = true;
                        }
                    } catch (Exception ex) {
                    }
                }
            }
            // If no matching task was found, the broadcast asks for the app to be opened.
            if (exist == false) {
                BroadcastSender.sendNewTravelBroadcast();
            }
        }
    }

    public void startOurService() {
        try {
            // Both branches start this same service, so the online flag does not change what
            // happens. On a service that is already running, startService only triggers
            // onStartCommand, which applies the foreground state and client setup again.
            Intent restartService = new Intent("IWillStartAuto");
            sendBroadcast(restartService);
            if (App.getInstance().getPreferences().getIsOnline() == 1) {
                Intent i = new Intent(App.getInstance(), BackgroundLocationService.class);
                startService(i);
            } else {
                Intent i = new Intent(App.getInstance(), BackgroundLocationService.class);
                this.startService(i);
            }
        } catch (Exception err) {
        }
    }

    public void startLocationUpdate() {
        try {
            // Requests updates only when the client exists and is connected, the request is built,
            // and fine or coarse location permission is granted. Any exception, including one from
            // the request itself, is swallowed.
            if (mGoogleApiClient != null && mLocationRequest != null) {
                if (mGoogleApiClient.isConnected()) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) return;
                    if (mGoogleApiClient != null && mLocationRequest != null && mGoogleApiClient.isConnected())
                        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                }
            }
        } catch (Exception err) {
        }
    }

    /**
     * The sample id returned by SoundPool.load in configSoundSetting, which playSound plays.
     */
    int soundId;
    /**
     * Holds the stream id of the last play call, and -1 means nothing has played yet. Every stop
     * path checks it before calling SoundPool.stop, and stopping does not reset it.
     */
    int streamId = -1;

    /**
     * Starts the repeating alarm for a travel offer. countdownSeconds is the server's timer value
     * for that offer.
     */
    public void startNewTravelTimer(long countdownSeconds) {
        try {
            // Only one timer runs at a time. While one exists, later calls are ignored, so a
            // second offer neither restarts nor lengthens the countdown. stopNewTravelTimer nulls
            // the field so the next offer can start a new timer.
            if (newTravelTimer == null) {
                // A tick fires every 2 seconds for countdownSeconds. The value is in seconds,
                // because the timer is built with TimeUnit.SECONDS.
                newTravelTimer = new RxCountdownTimer(countdownSeconds, 2, TimeUnit.SECONDS) {
                    @Override
                    public void onTick(int count) {
                        try {
                            AudioManager audioManager =
                                    (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                            // In ringtone mode the sound plays at the current volume of its routed
                            // stream. Otherwise the alarm stream is set to the stored percentage
                            // on each tick before playing.
                            if (session.isRingtoneMode()) {
                                playSound();
                            } else {
                                float volume = session.getAlarmVolume();
                                // With a maximum alarm volume of 7, a stored volume of 50 gives
                                // (int)(7 * 0.5) = 3, and 20 gives (int)(1.4) = 1. A stored volume
                                // of 0 gives 0, and the sound is then skipped below.
                                // setStreamVolume runs only when the level differs, and flags of 0
                                // show no volume UI.
                                int targetVolume = (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM) * (volume / 100.0f));
                                if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != targetVolume) {
                                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, targetVolume, 0);
                                }
                                if (targetVolume != 0) {
                                    playSound();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        //stop the alarm when the offer time runs out
                        stopNewTravelTimer();
                    }
                };
                newTravelTimer.start();
            }
        } catch (Exception err) {
        }
    }

    /**
     * Works with or without a running timer. It cancels any timer, clears the field so a new one
     * can start, pauses the media player if it is playing, and stops the last SoundPool stream.
     */
    public void stopNewTravelTimer() {
        try {
            if (newTravelTimer != null) {
                newTravelTimer.cancel();
            }
            newTravelTimer = null;
            if (player != null && player.isPlaying()) {
                player.pause();
            }
            if (soundPool != null) {
                if (streamId != -1) {
                    soundPool.stop(streamId);
                }
            }
        } catch (Exception err) {
        }
    }

    /**
     * Plays the loaded sample once at full left and right volume, with priority 1, no loop and
     * normal rate, and keeps the returned stream id so it can be stopped. A return of 0 means the
     * play failed.
     */
    void playSound() {
        streamId = soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }

    /**
     * Reacts to system location-provider and connectivity broadcasts. The GPS state is pushed to
     * MapController only when App reports the socket ready. The restart or stop of updates below
     * relies on App's GPS state and the session online flag, not on getGpsStatus.
     */
    public class GpsReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.location.PROVIDERS_CHANGED") ||
                    intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                if (!getGpsStatus()) {
                    if (App.isSocketReady) {
                        MapController.getInstance().setGpsEnabled(false);
                    }
                } else {
                    if (App.isSocketReady) {
                        MapController.getInstance().setGpsEnabled(true);
                    }
                }
                // When online with GPS, updates are removed and requested again so only one
                // request stays active, and startOurService then runs onStartCommand again.
                // Otherwise updates are only removed.
                if (App.getInstance().getGpsState().isEnabled() && session.getIsOnline() == 1) {
                    try {
                        stopLocationUpdates();
                    } catch (Exception err) {
                    }
                    try {
                        startLocationUpdate();
                    } catch (Exception err) {
                    }
                    try {
                        startOurService();
                    } catch (Exception err) {
                    }
                } else {
                    try {
                        stopLocationUpdates();
                    } catch (Exception err) {
                    }
                }
            }
        }
    }

    public class InAppReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles the local broadcasts listed in inAppFilter. Any other action matches no case
            // and has no effect.
            switch (intent.getAction()) {
                case "driveron":
                    driverOn();
                    break;
                case "driveroff":
                    driverOff();
                    break;
                case "newtravel":
                    newTravel();
                    break;
                case "stopalarm":
                    stopNewTravelTimer();
                    break;
            }
        }

        /**
         * Restarts location updates when GPS is on, then always goes through startOurService.
         * onStartCommand then promotes the service to the foreground if the stored flag reads
         * online.
         */
        public void driverOn() {
            if (App.getInstance().getGpsState().isEnabled()) {
                try {
                    stopLocationUpdates();
                } catch (Exception err) {
                }
                try {
                    startLocationUpdate();
                } catch (Exception err) {
                }
            }
            try {
                startOurService();
            } catch (Exception err) {

            }
        }

        /**
         * Sets the is_trip_hide value and posts a call-category notification with a full-screen
         * intent for the new travel. It then starts MainActivity directly. A failure while
         * building the notification is ignored, and the activity start still runs.
         */
        public void newTravel() {
            session.putString("is_trip_hide", "1");
            try {
                manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = notificationHelper.createChannel(notificationHelper.notificationAppId, notificationHelper.soundTypeThree, true);
                    manager.createNotificationChannel(mChannel);
                }
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher);
                Intent fullScreenIntent = new Intent(getApplicationContext(), MainActivity.class);
                int iUniqueId = 0;
                // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent.
                // FLAG_IMMUTABLE is added from Android M, where it exists, which also states
                // mutability as Android S requires.
                PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(getApplicationContext(), iUniqueId, fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
                Notification notif = new NotificationCompat.Builder(BackgroundLocationService.this, notificationHelper.getChannelId(notificationHelper.newTravelId))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(icon)
                        .setContentTitle(AndroidUtilities.getString(R.string.newServic))
                        .setOnlyAlertOnce(true)
                        .setContentText(AndroidUtilities.getString(R.string.acceptNewServic))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(AndroidUtilities.getString(R.string.acceptNewServic)))
                        .setSound(notificationHelper.getSoundUri(notificationHelper.soundTypeOne, true))
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setCategory(Notification.CATEGORY_CALL)
                        .setFullScreenIntent(fullScreenPendingIntent, true)
                        .build();
                // Uses notification id 0, separate from the foreground notification's id 2, so
                // posting or replacing this one leaves the foreground notification alone.
                manager.notify(0, notif);
            } catch (Exception err) {
            }
            // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new
            // one. NEW_TASK is required to start an activity from a service context. The
            // fromBackground extra marks where the start came from.
            Intent startIntent = new Intent(getApplicationContext(), MainActivity.class);
            startIntent.setAction(Intent.ACTION_VIEW);
            startIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            startIntent.putExtra("fromBackground", "ok");
            startActivity(startIntent);
        }

        /**
         * Removes location updates, then startOurService lets onStartCommand take the service out
         * of the foreground if the stored flag now reads offline.
         */
        public void driverOff() {
            try {
                stopLocationUpdates();
            } catch (Exception err) {
            }
            try {
                startOurService();
            } catch (Exception err) {
            }
        }
    }
}
