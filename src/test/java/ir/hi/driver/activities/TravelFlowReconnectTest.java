/*
 * Checks the events the app's socket sends to the server on connecting and reconnecting, and that
 * a travel changed on the server while the app was away is brought back in line. sentWithThisLogin
 * matches the server's recorded events to this driver and its current token, while fix feeds
 * spaced GPS fixes so the location service can reconnect a dropped socket. The tests cover a first
 * connection with no travel, a passenger's cancel missed during a drop, and a second login while a
 * started travel is running.
 */
package ir.hi.driver.activities;

import static ir.hi.driver.StandInRunner.await;
import static ir.hi.driver.activities.TravelFlowScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.application.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.server.SocketEvent;

/** The socket's hello to the server, and the travel the app gets back after a drop or a new login. */
@RunWith(StandInRunner.class)
public class TravelFlowReconnectTest {
    private static final String TAXI = "d0000000000000000000t005";
    private final TravelFlowScreen screen = new TravelFlowScreen(TAXI, "09120000065", "pass-t005");

    @After
    public void closeMainScreen() {
        screen.close();
    }

    /**
     * An event counts only if it came from this driver with the token it holds now, so events sent
     * under an earlier login never match.
     */
    private boolean sentWithThisLogin(String event) {
        for (SocketEvent e : screen.server.events(event))
            if (TAXI.equals(e.taxiId) && screen.server.tokenOf(TAXI).equals(e.payload.get("token"))) return true;
        return false;
    }

    /** A GPS fix 6 s after the last one (the location service reconnects a dropped socket on each). */
    private void fix() {
        // Six seconds of main-looper time pass before each fix, so successive fixes are spaced as
        // the location service needs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(35.7010);
        l.setLongitude(51.3400);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    @Test
    public void theSocketGreetsTheServerAsTheLoggedInDriverWithNoTravel() {
        screen.open();

        // A driver with no travel announces itself as free, and the general reconnect event is
        // sent with this login too.
        await(() -> sentWithThisLogin("taxi_free_reconnect"));
        assertTrue(sentWithThisLogin("taxi_socket_reconnect"));
        assertTrue(App.socketConnected);
    }

    @Test
    public void aTravelThePassengerCancelledWhileTheConnectionWasDownIsClearedOnReconnect() {
        screen.openOnline();
        MainActivity activity = screen.activity;
        String id = screen.server.requestTravel("Reza Tavakoli", "09350000101", "Tajrish", 35.8040, 51.4330, "Vanak Sq.", 35.7575, 51.4098);
        screen.accept(id);

        screen.server.dropSocket(TAXI);
        await(() -> !screen.server.isConnected(TAXI) && !App.socketConnected);
        // The server cancels while the app is disconnected, so the app still holds the travel
        // until it reconnects, as the next line checks.
        screen.server.passengerCancels(id); // no one hears it
        assertEquals(id, activity.session.getCurrentTravelId());
        // One fix per try, repeated until the server sees the socket connected again.
        await(() -> {
            fix();
            return screen.server.isConnected(TAXI);
        });

        assertEquals(activity.getString(R.string.passengerCancelTravel), text(screen.dialog("cancel_dialog"), R.id.qtd_message_txt));
        await(() -> activity.hasController("main") && !activity.startStopBtn.isShown());
        // Reconnecting with a travel open sends "taxi_opened_reconnect", after which the missed
        // cancel is shown and the travel cleared.
        assertTrue(sentWithThisLogin("taxi_opened_reconnect"));
        assertNull(activity.session.getCurrentTravelId());
    }

    @Test
    public void loggingInAgainWithATravelRunningBringsItBack() {
        screen.openOnline();
        String id = screen.server.requestTravel("Reza Tavakoli", "09350000101", "Tajrish", 35.8040, 51.4330, "Vanak Sq.", 35.7575, 51.4098);
        screen.accept(id);
        screen.arrive(id);
        screen.start(id);
        // Logging out finishes the activity, but its controller still has to be paused, stopped
        // and destroyed before the new login opens another.
        screen.activity.getTravelApi().logout(); // the drawer's exit
        await(() -> screen.activity.isFinishing());
        screen.main.pause().stop().destroy();

        MainActivity activity = screen.open();

        await(() -> activity.startStopBtn != null && activity.startStopBtn.isShown());
        // Only an event sent under the new login's token passes this check, not one left over from
        // the first login.
        assertTrue(sentWithThisLogin("taxi_app_open"));
        assertEquals(id, activity.session.getCurrentTravelId());
        assertEquals("Reza Tavakoli", text(activity.passengerNameTxt));
        // The travel was started before the logout, so after the new login the button shows the
        // showFactor string instead of "arrived".
        assertEquals(activity.getString(R.string.showFactor), text(activity.startStopBtnTxt));
    }
}
