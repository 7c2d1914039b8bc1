/*
 * Covers the offer popup that an online driver sees when the server requests a travel. Tests open
 * the screen online, create requests on the server and wait for their cards. They then accept by
 * holding the button, page between offers and follow the map, refuse and give a reason, or watch
 * the popup react to the passenger withdrawing or hurrying, a mistaken close, or another driver
 * taking the travel first. Assertions read the views, the session, the server's travel state and
 * its record of which drivers were offered each travel and whether they acknowledged it.
 */
package ir.hi.driver.activities;

import static ir.hi.driver.StandInRunner.await;
import static ir.hi.driver.activities.TravelFlowScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager2.widget.ViewPager2;

import ir.hi.driver.Map.mapController.osm.MainOsmMapController;
import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.dialogs.CancelReasonsDialog;
import ir.hi.driver.dialogs.NewTravelSuggestPopupViewInterface;
import ir.hi.driver.utils.Components.AndroidUtilities;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** A passenger's request reaches the online driver as an offer, which the driver accepts, browses or refuses. */
@RunWith(StandInRunner.class)
public class TravelFlowOfferTest {
    private static final String TAXI = "d0000000000000000000t001";
    private final TravelFlowScreen screen = new TravelFlowScreen(TAXI, "09120000061", "pass-t001");

    @After
    public void closeMainScreen() {
        screen.close();
    }

    /**
     * The request most tests reuse; its pickup address is what the first card is checked to show.
     */
    private String vanakToTajrish() {
        return screen.server.requestTravel("Mina Azizi", "09350000011", "Vanak Sq.", 35.7575, 51.4098, "Tajrish", 35.8040, 51.4330);
    }

    @Test
    public void anOfferShowsInThePopupAndAcceptingItOpensTheTravel() {
        MainActivity activity = screen.openOnline();
        String id = vanakToTajrish();

        screen.offerShown(id);
        // offersOf maps each offered driver to a flag; TRUE for this driver means the app told the
        // server it is showing the offer.
        await(() -> Boolean.TRUE.equals(screen.server.offersOf(id).get(TAXI))); // the app acknowledged the offer it shows
        assertEquals("Vanak Sq.", text(screen.page(0).findViewById(R.id.new_travel_suggest_popup_source_address_txt)));
        // Accepting takes a held press rather than a tap, as the timing test below shows.
        screen.holdAccept(id);

        // passengerNameTxt stays null until the travel panel is built, hence the null check before
        // isShown().
        await(() -> activity.passengerNameTxt != null && activity.passengerNameTxt.isShown());
        assertEquals("taxi_confirmed", screen.server.travelState(id));
        assertEquals(TAXI, screen.server.travelData(id).get("taxi_id"));
        assertEquals("Mina Azizi", text(activity.passengerNameTxt));
        // A newly accepted travel's main button reads "arrived", the driver's next step.
        assertEquals(activity.getString(R.string.arrived), text(activity.startStopBtnTxt));
        assertEquals(id, activity.session.getCurrentTravelId());
        assertFalse(activity.suggestPopup.isShowing());
    }

    @Test
    public void pressingAgainRightAfterLettingGoNeedsAFullHoldToAccept() {
        screen.openOnline();
        String id = vanakToTajrish();
        NewTravelSuggestPopupViewInterface popup = screen.offerShown(id);
        View accept = screen.page(0).findViewById(R.id.acceptBtn);
        // With animation durations scaled to zero, only the app's own timers decide when a hold
        // counts as done.
        ValueAnimator.setDurationScale(0); // animations off, as a phone's developer options allow: only the timers count
        long now = SystemClock.uptimeMillis();
        // Press, hold 200 ms, let go and press again at once, all at the same point on the button.
        accept.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        accept.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 10, 10, 0));
        accept.dispatchTouchEvent(MotionEvent.obtain(now + 200, now + 200, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900)); // 3.1 s after the first press

        // At 2.9 s into the second press nothing is accepted, so the first 200 ms hold was not
        // added to the second one.
        assertNull(popup.acceptedTravel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After 300 ms more, 3.2 s into the second press, the test waits for the server to show
        // the travel confirmed.
        await(() -> "taxi_confirmed".equals(screen.server.travelState(id)));
    }

    @Test
    public void severalOffersArePagedAndEachPageShowsItsRouteOnTheMap() {
        MainActivity activity = screen.openOnline();
        String first = vanakToTajrish();
        screen.offerShown(first);
        String second = screen.server.requestTravel("Ali Rahimi", "09350000001", "Azadi Sq.", 35.6997, 51.3380, "Railway Sq.", 35.6580, 51.4050);
        screen.offerShown(second);
        // Both offers sit in one popup's adapter, one page each, rather than in two popups.
        assertEquals(2, activity.suggestPopup.travelAdapter.getItemCount());

        ViewPager2 pager = activity.suggestPopup.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);

        // Paging to index 1 moves the markers to the second offer's points; its origin latitude
        // 35.6997 is compared exactly against the request's value.
        await(() -> activity.originMarker != null && activity.originMarker.location_lat == 35.6997);
        assertEquals(51.3380, activity.originMarker.location_lan, 1e-9);
        assertEquals(35.6580, activity.destinationMarker.location_lat, 1e-9);
        // The card's zoom button offers the route's points; choosing the destination brings it into view.
        screen.page(1).findViewById(R.id.zoomBtn).performClick();
        ListView points = ShadowDialog.getLatestDialog().findViewById(R.id.inner_list);
        // Three points are listed for this route; the click below picks position 2, the
        // destination.
        await(() -> points.getAdapter() != null && points.getAdapter().getCount() == 3);
        points.performItemClick(null, 2, 2);
        MainOsmMapController map = (MainOsmMapController) activity.mapController;
        // The centre is compared within 1e-3 degrees, since the map need not land exactly on the
        // point.
        await(() -> Math.abs(map.getMapCenter().lat - 35.6580) < 1e-3);
        assertEquals(51.4050, map.getMapCenter().lng, 1e-3);
    }

    @Test
    public void refusingAnOfferWithdrawsItAndAsksForTheReason() {
        MainActivity activity = screen.openOnline();
        String id = vanakToTajrish();
        screen.offerShown(id);

        screen.page(0).findViewById(R.id.new_travel_suggest_popup_refuse_btn).performClick();
        screen.answerYes();

        await(() -> ShadowDialog.getLatestDialog() instanceof CancelReasonsDialog && ShadowDialog.getLatestDialog().isShowing());
        // Refusing removes this driver from the travel's offer record, yet the travel stays
        // "taxi_founded" for the other drivers.
        assertFalse(screen.server.offersOf(id).containsKey(TAXI));
        assertEquals("taxi_founded", screen.server.travelState(id)); // still open to the other drivers
        assertFalse(activity.suggestPopup.isShowing());
        assertTrue(TravelFlowScreen.toasted(activity.getString(R.string.rejectTravelSuccessfully)));
    }

    @Test
    public void anOfferThePassengerWithdrawsLeavesThePopup() {
        MainActivity activity = screen.openOnline();
        String id = vanakToTajrish();
        screen.offerShown(id);

        screen.server.passengerCancels(id);

        // Once the last offer is withdrawn the list is empty and the popup field is set to null,
        // not just hidden.
        await(() -> activity.suggestedTravels.isEmpty() && activity.suggestPopup == null);
        assertTrue(activity.hasController("main"));
    }

    @Test
    public void aPassengerWhoHurriesRaisesTheFareOnTheCard() {
        screen.openOnline();
        String id = vanakToTajrish();
        screen.offerShown(id);

        screen.server.passengerHurries(id, 10000);

        // Builds the card's expected text with the same unit string and number formatting the app
        // uses, for a fare of 74000 after the 10000 raise.
        String raised = String.format(AndroidUtilities.getString(R.string.cst_by_unit), AndroidUtilities.getFormatedText(74000));
        await(() -> raised.equals(text(screen.page(0).findViewById(R.id.new_travel_suggest_popup_default_cost_txt))));
    }

    @Test
    public void anOfferClosedByMistakeComesBackWithTheLastTravelButton() {
        MainActivity activity = screen.openOnline();
        String id = vanakToTajrish();
        screen.offerShown(id);
        activity.suggestPopup.findViewById(R.id.close).performClick();
        // The main controller's view must exist before the last-travel button can be looked up on
        // it.
        await(() -> activity.suggestPopup == null && activity.hasController("main")
                && activity.tagRouter.getControllerWithTag("main").getView() != null);

        activity.tagRouter.getControllerWithTag("main").getView().findViewById(R.id.main_page_get_last_travel).performClick();

        // The same offer comes back, and the travel is still unassigned on the server.
        screen.offerShown(id);
        assertEquals("taxi_founded", screen.server.travelState(id));
    }

    @Test
    public void anOfferAnotherDriverTakesFirstLeavesThePopup() throws Exception {
        MainActivity activity = screen.openOnline();
        // A second seeded driver with its own login, used to take the travel before this one.
        TravelFlowScreen.OtherDriver other = new TravelFlowScreen.OtherDriver("d0000000000000000000t006", "09120000066", "pass-t006");
        try {
            String id = vanakToTajrish();
            screen.offerShown(id);

            other.accept(id);

            await(() -> activity.suggestedTravels.isEmpty() && activity.suggestPopup == null);
            assertEquals("taxi_confirmed", screen.server.travelState(id));
            // Another driver taking the travel closes this driver's popup, but the server keeps
            // this driver's entry in the offer record.
            assertTrue(screen.server.offersOf(id).containsKey(TAXI));
        } finally {
            // Runs in finally so the second driver leaves even if an assertion above fails.
            other.leave();
        }
    }
}
