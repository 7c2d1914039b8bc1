/*
 * Checks what the driver can do with an accepted travel before it ends: see a stop the passenger
 * adds with its new fare, call the passenger directly or through the server, open a route app for
 * the pickup, refresh the travel from the server and read a delivery's receiver details. Each test
 * accepts a fresh travel for the seeded driver through the shared screen helper. Results are read
 * off the activity's views, the intents it starts, its dialogs or the server's records.
 */
package ir.hi.driver.activities;

import static ir.hi.driver.StandInRunner.await;
import static ir.hi.driver.activities.TravelFlowScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Collections;

import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.application.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** What the driver does with an accepted travel on the way: the passenger's changes, calls, the route, the details. */
@RunWith(StandInRunner.class)
public class TravelFlowDuringTest {
    private static final String TAXI = "d0000000000000000000t004";
    private final TravelFlowScreen screen = new TravelFlowScreen(TAXI, "09120000064", "pass-t004");

    @After
    public void closeMainScreen() {
        screen.close();
    }

    /**
     * The passenger's phone is a parameter because the call tests check the exact number dialled
     * or passed to the server.
     */
    private String accepted(String phone) {
        screen.openOnline();
        String id = screen.server.requestTravel("Kamran Nazari", phone, "Ekbatan", 35.7060, 51.3050, "Railway Sq.", 35.6580, 51.4050);
        screen.accept(id);
        return id;
    }

    @Test
    public void aStopThePassengerAddsShowsWithTheNewFare() {
        String id = accepted("09350000003");
        MainActivity activity = screen.activity;

        screen.server.passengerAddsStop(id, "Airport", 35.6892, 51.3890);

        await(() -> activity.secondDestinationLayout.isShown());
        assertEquals(activity.getString(R.string.secondDestination1) + "Airport", text(activity.findViewById(R.id.mf_second_destination_address)));
        // The fare is read back from the server after the stop is added, so the test does not
        // hard-code the price of the new route; the value is cast to Number and narrowed with
        // intValue().
        int fare = ((Number) screen.server.travelData(id).get("cost")).intValue();
        // Checked with contains, so the assertion holds even if the price view shows more than the
        // formatted number.
        assertTrue(text(activity.priceTxt).contains(activity.formatPrice("" + fare)));
    }

    @Test
    public void callingThePassengerDialsTheNumber() {
        accepted("09350000003");
        MainActivity activity = screen.activity;

        activity.callBtn.performClick();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is dialled as the request gave it, behind a tel: scheme and otherwise
        // unchanged.
        assertEquals("tel:09350000003", dial.getDataString());
    }

    @Test
    public void withSecureCallsTheServerConnectsTheCall() {
        // Turned on before the travel is requested and accepted, so secure calls are already in
        // force when the travel opens.
        screen.server.setSecureCall(true);
        String id = accepted("989350000007");
        MainActivity activity = screen.activity;

        activity.callBtn.performClick();

        await(() -> TravelFlowScreen.toasted(activity.getString(R.string.waitingForCall)));
        // The server records exactly one secure call request for this travel, carrying the
        // passenger's number.
        assertEquals(Collections.singletonList("989350000007"), screen.server.secureCallsOf(id));
    }

    @Test
    public void navigatingOffersTheRouteAppsForThePickup() {
        accepted("09350000003");
        MainActivity activity = screen.activity;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.7000);
        fix.setLongitude(51.3000);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Simulates a GPS fix for the driver; idling the main looper below delivers it to the
        // app's listeners before routing is asked for.
        shadowOf((LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.travel_popup_routing_btn).performClick();
        Dialog apps = screen.dialog("route-dialog");
        apps.findViewById(R.id.dialog_nav_google_map).performClick();

        Intent route = shadowOf(activity).getNextStartedActivity();
        // The pickup 35.7060, 51.3050 prints as a double without trailing zeros, giving
        // 35.706,51.305; the driver's fix at 35.7, 51.3 does not appear in the URI.
        assertEquals("google.navigation:q=35.706,51.305", route.getDataString()); // the pickup
        assertEquals("com.google.android.apps.maps", route.getPackage());
    }

    @Test
    public void refreshingTheTravelShowsWhatTheServerHasNow() {
        String id = accepted("09350000003");
        MainActivity activity = screen.activity;
        // The cost changes only on the server, so the new price can reach the screen only through
        // the refresh button pressed next.
        screen.server.setTravelCost(id, 90000);

        activity.findViewById(R.id.travel_popup_update_info_btn).performClick();

        await(() -> text(activity.priceTxt).contains(activity.formatPrice("90000")));
    }

    @Test
    public void aDeliveryShowsTheReceiversDetails() {
        screen.openOnline();
        String id = screen.server.requestDelivery("Nazanin Sadri", "09350000102", "Vanak Sq.", 35.7575, 51.4098, "Tajrish", 35.8040, 51.4330,
                "Hadi Mousavi", "09350000103", "Tajrish, Golestan St. 4", "Fragile", true);
        screen.accept(id);
        MainActivity activity = screen.activity;
        // Accepting a delivery opens a confirmation dialog, which is dismissed with OK before the
        // details button is pressed.
        screen.dialog("delivery-confirm-dialog").findViewById(R.id.qtd_ok).performClick();

        activity.deliveryDetailsBtn.performClick();

        Dialog details = screen.dialog("deliveryData");
        // Each field is checked with endsWith, which allows for text shown before the value
        // itself.
        assertTrue(text(details, R.id.reciver_dialog_fullname).endsWith("Hadi Mousavi"));
        assertTrue(text(details, R.id.reciver_dialog_phonenumber).endsWith("09350000103"));
        assertTrue(text(details, R.id.reciver_dialog_address).endsWith("Tajrish, Golestan St. 4"));
        assertTrue(text(details, R.id.reciver_dialog_info).endsWith("Fragile"));
        assertEquals(activity.getString(R.string.payByReceiver), text(details, R.id.reciver_dialog_pay_user_type));
    }
}
