/*
 * Sets up process-wide state for the driver app when the process starts: analytics and push
 * messaging, the dependency component that supplies HTTP clients, API services and Picasso, and a
 * socket.io connection to the dispatch server. Once the socket connects, onSocketConnected reports
 * the saved taxi and travel to the server with one of several reconnect events. It feeds the
 * replies to MapController through dispatchTravelEvent, which retries every 500 ms until the map
 * side is ready. A local broadcast action, registered in onCreate and sent by sendBroadcastSignal,
 * starts or stops BackgroundLocationService according to the saved service status. Much of the
 * shared state lives in public static fields that other classes read and set directly.
 */
package ir.hi.driver.application;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mapbox.android.telemetry.TelemetryEnabler;
import com.mapbox.mapboxsdk.Mapbox;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

import app.di.network.AppComponent;
import app.di.network.AppContextHolder;

import ir.hi.driver.Map.BackgroundLocationService;
import ir.hi.driver.R;
import ir.hi.driver.models.ContractModel;
import ir.hi.driver.models.SubscriptionModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.DisposableContainer;
import ir.hi.driver.utils.FontLoader;
import ir.hi.driver.utils.NetworkChecker;
import ir.hi.driver.utils.NotificationHelper;
import ir.hi.driver.utils.ToastHelper;

import java.net.URISyntaxException;
import java.util.Locale;

import common.MapController;
import api.ApiService;
import session.UserSession;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import socket.Callback;

import kotlin.text.Regex;

import org.json.JSONException;
import org.json.JSONObject;

public class App extends MultiDexApplication {

    public static boolean isOnline, isOverLoadEnabled;
    public static boolean hasNewMessages=true;
    public static ContractModel contract;
    public static SubscriptionModel subscription;
    /**
     * Assigned in onCreate after the component is built, so getInstance returns null before that,
     * including while attachBaseContext runs.
     */
    private static App instance;
    public static boolean inForeground = false;
    /**
     * Volatile so that the handler assigned in onCreate is visible to other threads reading this
     * static field; it is bound to the main looper.
     */
    public static volatile Handler mainHandler;
    public static Picasso picasso;
    /**
     * Both are taken from appComponent in onCreate and stay null until then.
     */
    ApiService firstService, thirdService;
    public static boolean isReady = false;
    public static String socketUrl;
    /**
     * isSocketReady, together with isReady, gates dispatchTravelEvent; this class never sets
     * either one, so travel events keep waiting until other code sets both to true.
     */
    public static boolean isNavigationEnabled, isSocketReady;
    public static int pageSize = 10;
    public static String apiKey;
    public static boolean isTravelActive = false;
    /**
     * Set true in onSocketConnected and false on disconnect or connect_error.
     */
    public static boolean socketConnected = false;
    public NetworkChecker helper;
    public static String lastMessage="";
    /**
     * Keyed collection of pending requests; cancelRequest removes an entry by key.
     */
    DisposableContainer requests = new DisposableContainer();

    public static volatile int appState = 1;

    public static String baseUrl = "http://203.0.113.10:3000/";
    private static Context appContext;
    public static String appOpenKey = "app_is_open";
    private IntentFilter intentFilter;
    public static boolean isRateTravelEnabled;
    private MutableLiveData<String> stateLiveData = new MutableLiveData<>();

    /**
     * Matches eleven characters, 09 followed by nine digits, as in 09123456789.
     */
    public static Regex phonePattern = new Regex("^09[0-9]{9}");

    static {
        new Regex("^989[0-9]{9}");
    }

    public static String mapEngineName = null;

    static {
        // Must stay above the static block that calls okDok and okDok2. Java runs static
        // initializers in source order, and those native calls need the library loaded first.
        System.loadLibrary("native-lib");
    }

    NotificationHelper notificationHelper;

    public UserSession preferences;
    public AppComponent appComponent;
    private Socket socket;

    public static boolean isHeatMapEnabled;
    public static boolean isNotificationInboxEnabled;
    public static boolean isCancellationReasonEnabled;
    public static boolean isReservationEnabled;

    public static boolean isTrackingActive;
    public static boolean isSecureCallEnabled;


    @Override
    public void onCreate() {
        super.onCreate();
        // Registers the receiver that starts or stops the location service whenever
        // sendBroadcastSignal fires the same action. Any failure is swallowed, so startup
        // continues without the receiver.
        try {
            //local broadcasting
            intentFilter = new IntentFilter();
            intentFilter.addAction("salam");
            intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
            LocalBroadcastManager.getInstance(this).registerReceiver(new LocationServiceReceiver(), intentFilter);
        } catch (Throwable e) {}

        mainHandler = new Handler(getMainLooper());

        AppCenter.start(
                this,
                "APPCENTER_APP_SECRET",
                Analytics.class,
                Crashes.class);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Enable verbose OneSignal logging to debug issues if needed.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // OneSignal Initialization
        OneSignal.initWithContext(this);

        OneSignal.setAppId("ONESIGNAL_APP_ID");

        // promptForPushNotifications will show the native Android notification permission prompt.
        OneSignal.promptForPushNotifications();

        // The component must exist before the services, Picasso and connectSocket below, because
        // each of them reads from it.
        appComponent = DaggerAppComponent.builder()
                .setAppModule(new AppContextHolder(this))
                .build();
        firstService = appComponent.getFirstService();
        thirdService = appComponent.getThirdService();

        picasso = appComponent.getPicasso();
        helper = new NetworkChecker(getApplicationContext());
        // From this point getInstance works, which LocationServiceReceiver and sendBroadcastSignal
        // rely on.
        instance = this;

        appContext = getApplicationContext();
        notificationHelper = new NotificationHelper(getApplicationContext());
        // preferences must be set before connectSocket runs, because connectSocket builds its
        // query from the saved taxi id.
        preferences = new UserSession(getApplicationContext());

        // Map library setup is wrapped so that a failure there does not stop the rest of startup.
        try {
            Mapbox.getInstance(getApplicationContext(), "");
        } catch (Exception ignored) {
        }
        try {
            TelemetryEnabler.updateTelemetryState(TelemetryEnabler.State.DISABLED);
        } catch (Exception ignored) {
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        new FontLoader().load(appContext, "IRANSansMobile_Light.ttf");
        // The socket is opened only for a driver with a saved taxi id; otherwise the socket field
        // stays null until connectSocket is called.
        if (preferences.getTaxiId() != null) {
            connectSocket();
        }
    }

    /**
     * Does nothing when the container is null; otherwise it removes the request stored under key.
     */
    public void cancelRequest(String key) {
        if (requests != null) {
            requests.remove(key);
        }
    }

    public NetworkChecker getHelper() {
        return helper;
    }

    public GpsState getGpsState() {
        return new GpsState();
    }

    /**
     * The device's GPS: on while its location provider is enabled.
     */
    public class GpsState {
        /**
         * Returns false when the location service is unavailable, as well as when the GPS provider
         * is switched off.
         */
        public boolean isEnabled() {
            android.location.LocationManager manager = (android.location.LocationManager) getSystemService(Context.LOCATION_SERVICE);
            return manager != null && manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        }
    }

    public ApiService getFirstService() {
        return firstService;
    }

    public ApiService getThirdService() {
        return thirdService;
    }

    /**
     * Applies the saved locale before any resources load. The saved value gives the language from
     * its first two characters and the country from the fourth character on, so en_US becomes
     * Locale("en", "US"). Any failure, such as a null or too-short value, is swallowed and the
     * unmodified base is attached.
     */
    @Override
    protected void attachBaseContext(Context base) {
        try {
            // A fresh UserSession on the base context is needed because attachBaseContext runs
            // before onCreate, when the preferences field is still null.
            UserSession preferences = new UserSession(base);
            Locale locale = new Locale(preferences.getLocale().substring(0,2),preferences.getLocale().substring(3));
            Locale.setDefault(locale);
            // On API 24 and up, both the locale and the locale list go into a new configuration
            // context. On API 17 to 23, only the locale is set on a configuration context. On
            // older versions, the base context's resources are updated in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                Configuration configuration = new Configuration();
                configuration.setLocale(locale);
                configuration.setLocales(localeList);
                base = base.createConfigurationContext(configuration);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Configuration configuration = new Configuration();
                configuration.setLocale(locale);
                base = base.createConfigurationContext(configuration);
            } else {
                Resources resources = base.getResources();
                Configuration configuration = new Configuration(resources.getConfiguration());
                configuration.locale = locale;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }catch(Exception e){

        }
        super.attachBaseContext(base);
    }
    public static synchronized App getInstance() {
        return instance;
    }

    public static Picasso getPicasso() {
        return picasso;
    }

    /**
     * Android calls onTerminate only in emulated processes, so on a real device the socket is not
     * disconnected here.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        if (socket != null)
            socket.disconnect();
    }
    public UserSession getPreferences() {
        return preferences;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isInForeground() {
        return inForeground;
    }
    public static void setInForeground(boolean inForeground) {
        App.inForeground = inForeground;
    }

    public void showToast(String message, Context context){
        if (context != null) {
            ToastHelper.showToast(context, message, true);
        }
    }
    /**
     * A saved service status of 1 starts BackgroundLocationService in the foreground; any other
     * value stops it. Exceptions are swallowed, so a refused start leaves the service state
     * unchanged without notice.
     */
    public void updateLocationService() {
        try {
            if (getPreferences().getServiceStatus() == 1) {
                ContextCompat.startForegroundService(this, new Intent(this, BackgroundLocationService.class));
            } else {
                stopService(new Intent(this, BackgroundLocationService.class));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Implemented in the library loaded by the static block above; calling these before that load
     * throws UnsatisfiedLinkError.
     */
    public static native String ms();
    public static native String okDok(String packageName);

    public static native String okDok2(String packageName);
    // The socket address and the key come from the native library
    static {
        socketUrl = okDok("ir.hi.driver");
        apiKey = okDok2("ir.hi.driver");
    }
    /**
     * Registered for the local action in onCreate and triggered by sendBroadcastSignal. It applies
     * the same status rule as updateLocationService, but uses the receiving context.
     */
    public class LocationServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            restartLocationService(context);
        }
        public void restartLocationService(Context context) {
            try {
                // Reads the status through getInstance, so it depends on onCreate having assigned
                // instance.
                if (getInstance().getPreferences().getServiceStatus() == 1) {
                    ContextCompat.startForegroundService(context, new Intent(context, BackgroundLocationService.class));
                } else {
                    context.stopService(new Intent(context, BackgroundLocationService.class));
                }
            } catch (Exception e) {
            }
        }
    }
    /**
     * Runs on each socket connect. A taxi with a saved id first re-announces itself. The saved
     * travel then chooses the next step: with a travel and the app open, the server's travel state
     * goes to the map; with a travel and the app closed, terminal states clear the saved travel;
     * with no travel, the map gets state 1 and the taxi reports itself as free.
     */
    private void onSocketConnected(Object... args) {
        updateLocationService();
        socketConnected = true;
        // This reads a fresh UserSession, while the nested callbacks below read the App's own
        // preferences field.
        UserSession preferences = new UserSession(getApplicationContext());
        if (preferences.getTaxiId() != null) {
            JSONObject jsonHeader = createJsonHeader();
            try {
                jsonHeader.put("taxi_id", preferences.getTaxiId());
                jsonHeader.put("token", preferences.getToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reply is ignored; both callback methods are empty.
            socket.emit("taxi_socket_reconnect", new Object[]{jsonHeader}, new Callback() {
                @Override
                public void call(Object... args) {}

                @Override
                public void onError() {}
            });
        }
        if (preferences.getTravelId() != null) {
            if (new UserSession(getAppContext()).isAppOpen()) {
                JSONObject jsonHeader = createJsonHeader();
                try {
                    jsonHeader.put("travel_id", this.preferences.getTravelId()==null ? "" : this.preferences.getTravelId());
                    jsonHeader.put("token", this.preferences.getToken());
                    jsonHeader.put("taxi_id", this.preferences.getTaxiId());
                } catch (JSONException e) {

                }
                // With a true result and a travel id still saved, the state in travel_data goes to
                // MapController as a state-0 event. If the travel id was cleared in the meantime,
                // an empty event with no data is sent instead. JSON errors are swallowed.
                socket.emit("taxi_opened_reconnect", new Object[]{jsonHeader}, new Callback() {
                    @Override
                    public void call(Object... args) {
                        if (args[0] != null) {
                            try {
                                if (((JSONObject) args[0]).getBoolean("result")) {
                                    if (App.this.preferences.getTravelId() != null) {
                                        JSONObject travelData = ((JSONObject) args[0]).getJSONObject("travel_data");
                                        String state = travelData.getString("state");
                                        dispatchTravelEvent(0, state, travelData);
                                    } else {
                                        dispatchTravelEvent(0, "", null);
                                    }
                                }
                            } catch (JSONException e) {

                            }
                        }
                    }
                    @Override
                    public void onError() {

                    }
                });
            } else {
                JSONObject jsonHeader = createJsonHeader();
                try {
                    jsonHeader.put("travel_id", preferences.getTravelId());
                    jsonHeader.put("travel_state", preferences.getTravelState());
                    jsonHeader.put("taxi_id", preferences.getTaxiId());
                    jsonHeader.put("token", preferences.getToken());
                } catch (JSONException e) {

                }
                // The app is closed at this point, so the server's reply only updates saved data
                // and notifications. Terminal states clear the saved travel id and state, and
                // three of them also post a notification.
                socket.emit("taxi_closed_reconnect", new Object[]{jsonHeader}, new Callback() {
                    @Override
                    public void call(Object... args) {
                        if (args[0] != null) {
                            try {
                                if (((JSONObject) args[0]).getBoolean("result")) {
                                    JSONObject travelData = ((JSONObject) args[0]).getJSONObject("travel_data");
                                    String state = travelData.getString("state");
                                    // Each notification is keyed by travel id plus a suffix, so it
                                    // shows once per travel. For travel 42 the key is
                                    // 42_customer_canceled_travel; if the last notified event
                                    // already equals it, ignoring case, no notification is posted,
                                    // but the travel is still cleared.
                                    if (state.equalsIgnoreCase("customer_canceled")) {
                                        if (App.this.preferences.getTravelId() != null) {
                                            if (App.this.preferences.getLastNotifiedEvent() != null) {
                                                if (!App.this.preferences.getLastNotifiedEvent().equalsIgnoreCase(App.this.preferences.getTravelId() + "_customer_canceled_travel")) {
                                                    App.this.preferences.setLastNotifiedEvent(App.this.preferences.getTravelId() + "_customer_canceled_travel");
                                                    notificationHelper.showNotification(AndroidUtilities.getString(R.string.travelCancelld),AndroidUtilities.getString(R.string.passengerCancelTravel),true,true, notificationHelper.endTravelId,notificationHelper.soundTypeTwo);
                                                }
                                            } else {
                                                App.this.preferences.setLastNotifiedEvent(App.this.preferences.getTravelId() + "_customer_canceled_travel");
                                                notificationHelper.showNotification(AndroidUtilities.getString(R.string.travelCancelld),AndroidUtilities.getString(R.string.passengerCancelTravel),true,true, notificationHelper.endTravelId,notificationHelper.soundTypeTwo);
                                            }
                                        }
                                        App.this.preferences.setTravelId(null);
                                        App.this.preferences.setTravelState(null);
                                    } else if (state.equalsIgnoreCase("support_canceled")) {
                                        if (App.this.preferences.getTravelId() != null) {
                                            if (App.this.preferences.getLastNotifiedEvent() != null) {
                                                if (!App.this.preferences.getLastNotifiedEvent().equalsIgnoreCase(App.this.preferences.getTravelId() + "_support_canceled_travel")) {
                                                    App.this.preferences.setLastNotifiedEvent(App.this.preferences.getTravelId() + "_support_canceled_travel");
                                                    notificationHelper.showNotification(AndroidUtilities.getString(R.string.travelCancelld),AndroidUtilities.getString(R.string.notify_support_cancel_travel_description),true,true,notificationHelper.endTravelId,notificationHelper.soundTypeTwo);
                                                }
                                            } else {
                                                App.this.preferences.setLastNotifiedEvent(App.this.preferences.getTravelId() + "_support_canceled_travel");
                                                notificationHelper.showNotification(AndroidUtilities.getString(R.string.travelCancelld),AndroidUtilities.getString(R.string.notify_support_cancel_travel_description),true,true,notificationHelper.endTravelId,notificationHelper.soundTypeTwo);
                                            }
                                        }
                                        App.this.preferences.setTravelId(null);
                                        App.this.preferences.setTravelState(null);
                                    } else if (state.equalsIgnoreCase("finished")) {
                                        if (App.this.preferences.getTravelId() != null) {
                                            if (App.this.preferences.getLastNotifiedEvent() != null) {
                                                if (!App.this.preferences.getLastNotifiedEvent().equalsIgnoreCase(App.this.preferences.getTravelId() + "_travel_finished")) {
                                                    App.this.preferences.setLastNotifiedEvent(App.this.preferences.getTravelId() + "_travel_finished");
                                                    notificationHelper.showNotification(AndroidUtilities.getString(R.string.endOfTravel1),AndroidUtilities.getString(R.string.travelFinished),true,true,notificationHelper.endTravelId,notificationHelper.soundTypeTwo);
                                                }
                                            } else {
                                                App.this.preferences.setLastNotifiedEvent(App.this.preferences.getTravelId() + "_travel_finished");
                                                notificationHelper.showNotification(AndroidUtilities.getString(R.string.endOfTravel1),AndroidUtilities.getString(R.string.travelFinished),true,true,notificationHelper.endTravelId,notificationHelper.soundTypeTwo);
                                            }
                                        }
                                        App.this.preferences.setTravelId(null);
                                        App.this.preferences.setTravelState(null);
                                    } else if (state.equalsIgnoreCase("taxi_not_found")) {
                                        App.this.preferences.setTravelId(null);
                                        App.this.preferences.setTravelState(null);
                                    } else if (state.equalsIgnoreCase("finish_commented")) {
                                        App.this.preferences.setTravelId(null);
                                        App.this.preferences.setTravelState(null);
                                    } else if (state.equalsIgnoreCase("taxi_canceled")) {
                                        App.this.preferences.setTravelId(null);
                                        App.this.preferences.setTravelState(null);
                                    } else if (state.equalsIgnoreCase("put_off_searching")) {
                                        App.this.preferences.setTravelId(null);
                                        App.this.preferences.setTravelState(null);
                                    }
                                }
                            } catch (JSONException e) {

                            }
                        }
                    }
                    @Override
                    public void onError() {
                    }
                });
            }
        } else {
            // No travel is saved, so the map is told state 1.
            dispatchTravelEvent(1, null, null);
            if (preferences.getTaxiId() != null) {
                JSONObject jsonHeader = createJsonHeader();
                try {
                    jsonHeader.put("taxi_id", preferences.getTaxiId());
                    jsonHeader.put("token", preferences.getToken());
                } catch (JSONException e) {

                }
                socket.emit("taxi_free_reconnect", new Object[]{jsonHeader}, new Callback() {
                    @Override
                    public void call(Object... args) {}

                    @Override
                    public void onError() {}
                });
            }
        }
    }
    /**
     * State 0 carries a server travel event name and its data to handleTravelState. Any other
     * number goes to changeState; this class sends 1 after a reconnect with no travel and 2 after
     * a disconnect or connect error. Until the map side is ready, the call reposts itself every
     * 500 ms with no limit on attempts.
     */
    public void dispatchTravelEvent(int state, String event, JSONObject data) {
        if (App.isSocketReady && isReady && new UserSession(getAppContext()).isAppOpen()) {
            if (state == 0) {
                MapController.getInstance().handleTravelState(event, data);
            } else {
                MapController.getInstance().changeState(state);
            }
        } else {
            // Retry on the main thread until the map screen is ready
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchTravelEvent(state, event, data);
                }
            }, 500);
        }
    }
    /**
     * Creates the socket, attaches listeners, then starts the connection or hands off to the
     * location service. Each call builds a new socket and does not disconnect the previous one
     * held in the field.
     */
    public void connectSocket() {
        // The component's OkHttp client is set both as the library default and on these options,
        // so that socket traffic goes through that client.
        IO.setDefaultOkHttpWebSocketFactory(appComponent.getOkHttpClient());
        IO.setDefaultOkHttpCallFactory(appComponent.getOkHttpClient());
        IO.Options opt = new IO.Options();
        opt.webSocketFactory = appComponent.getOkHttpClient();
        opt.callFactory = appComponent.getOkHttpClient();
        // Query sent on connect: the saved taxi id plus the second value returned by
        // stringFromJNI.
        opt.query = "taxi_id=" + preferences.getTaxiId() + "&project=" + getInstance().stringFromJNI()[1];
        // Limits the socket to the websocket transport, with no polling fallback.
        opt.transports = new String[]{"websocket"};
        try {
            socket = IO.socket("" + socketUrl, opt);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // Both the disconnect and connect_error listeners mark the socket unconnected and tell the
        // map state 2. The reconnect-related listeners are empty.
        socket.on("connect", this::onSocketConnected).on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                socketConnected = false;
                dispatchTravelEvent(2, null, null);
            }
        }).on("connect_error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                socketConnected = false;
                dispatchTravelEvent(2, null, null);
            }
        }).on("reconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {

            }
        }).on("reconnecting", new Emitter.Listener() {
            @Override
            public void call(Object... args) {

            }
        }).on("reconnect_attempt", new Emitter.Listener() {
            @Override
            public void call(Object... args) {

            }
        }).on("reconnect_error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
            }
        }).on("reconnect_failed", new Emitter.Listener() {
            @Override
            public void call(Object... args) {

            }
        });

        // Connected only once its listeners are on, so that a quick connect is not missed.
        if(getInstance().getPreferences().getServiceStatus()==1) {
            // With the location service active and the app in the background, only the broadcast
            // is sent and connect is not called here. Otherwise the socket connects directly, or
            // not at all if creating it failed.
            if (!isInForeground())
                sendBroadcastSignal();
        } else {
            if(socket!=null)
                socket.connect();
        }
    }
    /**
     * Returns an array whose first two entries fill the first header field in createJsonHeader;
     * the second entry also feeds the socket query.
     */
    public native String[] stringFromJNI();
    public MutableLiveData<String> getStateLiveData() {
        return stateLiveData;
    }

    public DisposableContainer getRequests() {
        return requests;
    }

    public Socket getSocket() {
        return socket;
    }
    /**
     * Builds the base of every socket payload: one field whose name and value come from
     * stringFromJNI, plus accept-language from the first two characters of the saved locale. The
     * locale must have at least two characters, because the catch handles only JSONException.
     */
    public JSONObject createJsonHeader() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(stringFromJNI()[0], stringFromJNI()[1]);
            jsonObject.put("accept-language", App.getInstance().getPreferences().getLocale().substring(0,2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * The cast holds only while this class is the process's Application.
     */
    public static App getAppFromActivity(Activity activity) {
        return (App) activity.getApplication();
    }

    public static App getAppFromService(BackgroundLocationService service) {
        return (App) service.getApplication();
    }
    /**
     * Each call writes through a new UserSession on the app context, so getAppContext must already
     * be set by onCreate.
     */
    public static void markOffline() {
        new UserSession(getAppContext()).setOnline(false);
    }
    public static void markOnline() {
        new UserSession(getAppContext()).setOnline(true);
    }
    public static void setTravelFlag() {
        isTravelActive = true;
    }
    public static void resetTravelFlag() {
        isTravelActive = false;
    }
    public static void onLatitudeChanged(double lat) {}

    public static void onLongitudeChanged(double lng) {}

    /**
     * Fires the action registered in onCreate, which makes LocationServiceReceiver start or stop
     * the location service. It needs getInstance to be set, and any failure is swallowed.
     */
    public static void sendBroadcastSignal() {
        try {
            Intent sig = new Intent();
            sig.setAction("salam");

            LocalBroadcastManager.getInstance(getInstance()).sendBroadcast(sig);
        } catch (Throwable e) {}
    }

}
