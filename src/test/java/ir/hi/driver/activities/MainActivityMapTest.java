/*
 * Checks that the main screen's map comes up with whichever engine the server names, and that the
 * driver's position and the my-location button follow GPS fixes. openLoggedIn sets the server's
 * map name and logs in through LoginActivity, then waits for the socket. It builds MainActivity
 * from the intent the login started and waits until the main controller exists, the loading layout
 * is gone and step flag 1 is set. The ActivityController is kept in a field so @After can tear the
 * screen down. App.mapEngineName is static and outlives each activity, so it is cleared before
 * every test.
 */
package ir.hi.driver.activities;

import static ir.hi.driver.StandInRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import com.mapbox.mapboxsdk.location.LocationComponent;

import ir.hi.driver.Map.mapController.google.MainGMapController;
import ir.hi.driver.Map.mapController.osm.MainOsmMapController;
import ir.hi.driver.Map.mapModel.Coordinates;
import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.application.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StandInServer;

@RunWith(StandInRunner.class)
public class MainActivityMapTest {
    /**
     * Taxi id the login in openLoggedIn connects as; openLoggedIn waits for this id's socket.
     */
    private static final String TAXI = "d0000000000000000000m001";
    private static final String STYLE_URL = "https://tiles.example.org/styles/basic/style.json"; // seed.json's client_map
    private final StandInServer server = StandInRunner.server();
    /**
     * Set by openLoggedIn; it stays null when a test fails before the main screen starts, and
     * closeMainScreen allows for that.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void freshProcess() {
        App.mapEngineName = null; // the map name of an earlier test's app options; a new process has none
    }

    @After
    public void closeMainScreen() {
        // Pause, stop and destroy end the main screen before the next test, and the map name goes
        // back to osm, which later tests expect.
        if (main != null) main.pause().stop().destroy();
        server.setMapName("osm");
    }

    /** Logs in through LoginActivity, as the driver does, and starts the main screen it opens; the server names the map. */
    private MainActivity openLoggedIn(String mapName) {
        server.setMapName(mapName);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.username_txt.setText("09120000031");
        login.password_txt.setText("pass-m001");
        login.login_btn.performClick();
        // peek waits without consuming the login's intent, which the next line then takes.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        // Waiting for the socket before building MainActivity means the main screen starts with
        // the connection already up.
        await(() -> server.isConnected(TAXI));
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = main.get();
        // The map is set up asynchronously, so the test waits until the main controller is
        // registered, loading is hidden and step 1 is flagged before checking the map.
        await(() -> activity.hasController("main") && activity.app_start_loading_layout.getVisibility() == View.GONE
                && activity.stepFlags.contains(1));
        return activity;
    }

    @Test
    public void withMapboxTheMapIsReadyAndTheMainScreenGetsPastLoading() {
        MainActivity activity = openLoggedIn("osm");

        assertTrue(activity.isMapCreated());
        MainOsmMapController map = (MainOsmMapController) activity.mapController;
        // The loaded style's URI must be the one the server's app options name.
        assertEquals(STYLE_URL, map.getMapPresentor().getMap().getStyle().getUri());
    }

    @Test
    public void withGoogleMapsTheMapIsReadyAndTheMainScreenGetsPastLoading() {
        MainActivity activity = openLoggedIn("google");

        assertTrue(activity.isMapCreated());
        Coordinates center = ((MainGMapController) activity.mapController).getMapCenter();
        assertEquals(26.54279171788017, center.lat, 1e-9); // the presentor's first camera
        assertEquals(54.01216244474888, center.lng, 1e-9);
    }

    /** Location granted and GPS on, as on the driver's phone. */
    private static LocationManager locationOn() {
        Context app = RuntimeEnvironment.getApplication();
        // Granting on the application, before the activity starts, means the main screen finds
        // location already allowed.
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return locations;
    }

    /** A GPS fix at Azadi Sq. reaches the phone. */
    private static void fixArrives(LocationManager locations) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.6997);
        fix.setLongitude(51.3380);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        // Idling delivers the simulated fix to listeners on the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withMapboxTheDriversPositionFollowsTheFixes() {
        LocationManager locations = locationOn();
        MainActivity activity = openLoggedIn("osm");
        LocationComponent position = ((MainOsmMapController) activity.mapController).getMapPresentor().getMap().getLocationComponent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Mapbox skips fixes in a phone's first second up

        fixArrives(locations);

        // Activation, enabling and the new fix all arrive asynchronously, so they are polled
        // together until the latitude matches the fix.
        await(() -> position.isLocationComponentActivated() && position.isLocationComponentEnabled()
                && position.getLastKnownLocation() != null && position.getLastKnownLocation().getLatitude() == 35.6997);
        assertEquals(51.3380, position.getLastKnownLocation().getLongitude(), 1e-9);
    }

    @Test
    public void theMyLocationButtonMovesTheCameraToTheDriversPosition() {
        LocationManager locations = locationOn();
        MainActivity activity = openLoggedIn("osm");
        MainOsmMapController map = (MainOsmMapController) activity.mapController;
        fixArrives(locations);
        // A fix by itself does not move the camera; it stays at its starting point until the
        // button is pressed.
        assertEquals(26.54279171788017, map.getMapCenter().lat, 1e-9); // still where the map started

        activity.findViewById(R.id.main_page_my_location_btn).performClick();

        // The camera moves asynchronously, so its latitude is polled within a tolerance; the
        // button also sets zoom level 17.
        await(() -> Math.abs(map.getMapCenter().lat - 35.6997) < 1e-6);
        assertEquals(51.3380, map.getMapCenter().lng, 1e-6);
        assertEquals(17.0, map.getMapZoomLevel(), 1e-9);
    }
}
