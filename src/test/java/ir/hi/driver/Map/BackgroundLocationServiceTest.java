package ir.hi.driver.Map;

import static ir.hi.driver.StandInRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.common.api.GoogleApiClient;

import common.MapController;
import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.activities.LoginActivity;
import ir.hi.driver.activities.MainActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.utils.BroadcastSender;
import session.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StandInServer;

@RunWith(StandInRunner.class)
public class BackgroundLocationServiceTest {
    /**
     * Seeded driver id that the server keys its records by; the phone and password entered in
     * online() log in as this driver, as the await on server.isConnected(TAXI) shows.
     */
    private static final String TAXI = "d0000000000000000000a004";
    /**
     * The server is shared by the whole run, so records left by earlier tests remain; the tests
     * compare against counts taken beforehand rather than against absolute sizes.
     */
    private final StandInServer server = StandInRunner.server();
    private ServiceController<BackgroundLocationService> controller;
    private App app;
    private UserSession session;

    /** Logs in, goes online as the main screen does, and runs the service that App's "salam" then starts. */
    private BackgroundLocationService online() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.rl_edt_phone_number)).setText("09120000004");
        ((EditText) login.findViewById(R.id.rl_edt_shaba)).setText("pass-a004");
        // Login is asynchronous: await keeps running the main looper until the server sees the
        // driver's socket and the login screen has finished.
        login.login_btn.performClick();
        await(() -> server.isConnected(TAXI) && login.isFinishing());
        app = App.getInstance();
        session = app.getPreferences();
        while (shadowOf(app).getNextStartedActivity() != null) ; // the main screen the login opened
        // Granted before the service starts, since it asks for GPS updates as it starts; the tests
        // below count that request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The host's media player plays any sound (Robolectric's knows none of the app's by default).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // fix() simulates GPS-provider locations, so that provider is switched on here.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // Status 1 is written before the broadcast, in the same order the main screen uses, so App
        // reads the driver as online when it handles the broadcast.
        session.setDriverStatus(1);
        BroadcastSender.sendDriverOnBroadcast();
        // Delivers the broadcast. Robolectric only records the service start it causes; it does
        // not run it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = startedService();
        // Runs the recorded intent for real: onCreate, then onStartCommand with flags 0 and start
        // id 1.
        controller = Robolectric.buildService(BackgroundLocationService.class, start).create().startCommand(0, 1);
        // Lets the main-thread work queued by the start, such as the location request, run before
        // the service is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void stop() {
        if (controller != null) controller.destroy();
    }

    /**
     * Picks the last service start App recorded and asserts that it targets the location service.
     */
    private Intent startedService() {
        Intent i, last = null;
        while ((i = shadowOf(app).getNextStartedService()) != null) last = i;
        while (shadowOf(app).getNextStoppedService() != null) ; // App stopped it while the driver was offline
        assertEquals(BackgroundLocationService.class.getName(), last.getComponent().getClassName());
        return last;
    }

    private LocationManager locationManager() {
        return (LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE);
    }

    /** A GPS fix, 6 s after the last (the service asks for one every 6 s). */
    private void fix(double lat, double lng) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(l);
    }

    /**
     * The tests read notification id 0, which each notifying case below reuses, so it holds the
     * latest one posted.
     */
    private Notification notification(int id) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    /**
     * String.valueOf turns a missing extra into the text "null", so a missing title fails the
     * equality check instead of throwing.
     */
    private static String title(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void anOnlineDriversFixesReachTheServerWhileTheForegroundNoticeShows() {
        BackgroundLocationService service = online();
        // One-element array, so the anonymous listener can write to it; -1 means no fix has been
        // passed on yet.
        int[] initCode = {-1};
        MapController.getInstance().setLocationListener(new MapController.LocationChangeListener() {
            @Override
            public void onLocationReceived(double lat, double lng, int code, GoogleApiClient client) { initCode[0] = code; }

            @Override
            public void onGpsStateChanged(boolean isEnabled) { }
        });
        // Counted before the fix because the shared server may already hold this driver's
        // locations from earlier tests.
        int before = server.locationsOf(TAXI).size();
        fix(35.7001, 51.4002);

        // Waits for exactly one new record, which must carry the fix's coordinates.
        await(() -> server.locationsOf(TAXI).size() == before + 1);
        double[] sent = server.locationsOf(TAXI).get(before);
        assertEquals(35.7001, sent[0], 1e-9);
        assertEquals(51.4002, sent[1], 1e-9);
        assertEquals(app.getString(R.string.appRunning),
                text(shadowOf(service).getLastForegroundNotification()));
        // Once the server has acknowledged a fix, the next ones are passed on as sent (1).
        await(() -> {
            fix(35.7002, 51.4003);
            return initCode[0] == 1;
        });
        // MapController is a singleton, so the listener is cleared to keep it from running in
        // later tests.
        MapController.getInstance().setLocationListener(null);
    }

    @Test
    public void goingOfflineStopsTheUpdatesAndTheService() {
        online();
        assertEquals(1, shadowOf(locationManager()).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        session.setDriverStatus(0);
        BroadcastSender.sendDriverOffBroadcast();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(locationManager()).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        assertEquals(BackgroundLocationService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aStoppedServiceNoLongerAsksForFixes() {
        online();
        assertEquals(1, shadowOf(locationManager()).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        controller.destroy();
        controller = null;

        assertTrue(shadowOf(locationManager()).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void pastTheLimitTheOnlineTimeIsReportedAndTheCounterRestarts() {
        online();
        int before = server.onlineSecondsOf(TAXI);
        session.setOnlineSeconds(414);
        fix(35.72, 51.42);

        await(() -> session.getOnlineSeconds() == 0);
        assertEquals(before + 420, server.onlineSecondsOf(TAXI));
        assertEquals("", session.getLastLatitude());
    }

    @Test
    public void aPolledTravelThatThePassengerCancelledIsForgotten() {
        online();
        server.setTravelState("lt-poll", TAXI, "customer_canceled", 0);
        session.setTravelId("lt-poll");
        fix(35.73, 51.43);

        await(() -> session.getTravelId() == null);
    }

    @Test
    public void aTravelThePassengerCancelledWhileTheAppWasClosedIsNotifiedOnReconnect() {
        online();
        server.setTravelState("lt-closed", TAXI, "customer_canceled", 0);
        session.setTravelId("lt-closed");
        server.dropSocket(TAXI);
        await(() -> !server.isConnected(TAXI));
        app.getSocket().connect();

        await(() -> session.getTravelId() == null);
        assertEquals(app.getString(R.string.passengerCancelTravel), text(notification(0)));
    }

    @Test
    public void aNewTravelInTheBackgroundNotifiesRingsAndOpensTheMainScreen() {
        BackgroundLocationService service = online();
        Map<String, Object> travel = new HashMap<>();
        travel.put("_id", "lt-new");
        travel.put("taxi_id", TAXI);
        travel.put("state", "taxi_founded");
        travel.put("taxi_timer_time", 20);
        server.pushEvent(TAXI, "new-travel", travel);

        // peek inside the wait leaves the intent queued, so the get below still returns it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("ok", main.getStringExtra("fromBackground"));
        assertEquals("lt-new", session.getTravelId());
        assertEquals(app.getString(R.string.newServic), title(notification(0)));
        // The service's SoundPool is private, so it is read by reflection to check that the
        // new-travel sound was played.
        SoundPool alarm = ReflectionHelpers.getField(service, "soundPool");
        await(() -> shadowOf(alarm).wasResourcePlayed(R.raw.notif_travel_new));
    }

    @Test
    public void aCancelOrTheEndOfTheTravelIsNotifiedAndTheTravelForgotten() {
        online();
        // Columns: event name, travel id, and the resource names of the expected notification
        // title and text, which are resolved with getIdentifier below.
        String[][] cases = {
                {"customer_canceled_travel", "lt-c", "travelCancelld1", "passengerCancelTravel"},
                {"support_canceled_travel", "lt-s", "travelCancelld1", "supportCancelTravel"},
                {"travel_finished", "lt-f", "endOfTravel1", "travelFinished"}};
        for (String[] c : cases) {
            // The travel id is stored first, so the wait for null shows that this event cleared
            // it.
            session.setTravelId(c[1]);
            server.pushEvent(TAXI, c[0], c[1]);

            await(() -> session.getTravelId() == null);
            // The last event is stored as travel id, underscore, event name, e.g.
            // "lt-c_customer_canceled_travel".
            assertEquals(c[1] + "_" + c[0], session.getLastTravelEvent());
            int title = app.getResources().getIdentifier(c[2], "string", app.getPackageName());
            int text = app.getResources().getIdentifier(c[3], "string", app.getPackageName());
            assertEquals(app.getString(title), title(notification(0)));
            assertEquals(app.getString(text), text(notification(0)));
        }
    }
}
