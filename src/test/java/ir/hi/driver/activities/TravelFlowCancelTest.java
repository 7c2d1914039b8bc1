/*
 * Drives the ways a travel this driver has already accepted can end early, through the main screen
 * and the server stub. Each test opens the screen online, has the server request a Punak to Vanak
 * Sq. travel and accepts it. The travel is then cancelled by the driver, by the server as
 * passenger or support, or passed on. The test checks both what the screen shows and what the
 * server and the session now hold. The screen is closed after every test, so each one starts from
 * a fresh login.
 */
package ir.hi.driver.activities;

import static ir.hi.driver.StandInRunner.await;
import static ir.hi.driver.activities.TravelFlowScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.dialogs.CancelReasonsDialog;
import ir.hi.driver.dialogs.NewTravelSuggestPopupViewInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** An accepted travel that the driver, the passenger or the support cancels, or that the driver passes on. */
@RunWith(StandInRunner.class)
public class TravelFlowCancelTest {
    /**
     * The seeded driver these tests log in as; each TravelFlow class shown uses a different id.
     */
    private static final String TAXI = "d0000000000000000000t003";
    private final TravelFlowScreen screen = new TravelFlowScreen(TAXI, "09120000063", "pass-t003");

    @After
    public void closeMainScreen() {
        // Runs after every test, pass or fail, so an activity left open does not carry into the
        // next test.
        screen.close();
    }

    /**
     * Returns the server's id of the new travel, which the tests use to query its state, its
     * offers and the reason given.
     */
    private String accepted() {
        screen.openOnline();
        String id = screen.server.requestTravel("Sima Karimi", "989350000002", "Punak", 35.7620, 51.3330, "Vanak Sq.", 35.7575, 51.4098);
        screen.accept(id);
        return id;
    }

    /** The driver cancels the accepted travel and answers yes. */
    private void cancelByDriver() {
        // The cancel button first asks for confirmation; the yes answer that follows is what sends
        // the cancel.
        screen.activity.cancelBtn.performClick();
        screen.answerYes();
    }

    private CancelReasonsDialog reasonsDialog() {
        // Waits until the latest dialog is a CancelReasonsDialog that is still showing; an earlier
        // dialog, such as the yes/no question, fails the type check.
        await(() -> ShadowDialog.getLatestDialog() instanceof CancelReasonsDialog && ShadowDialog.getLatestDialog().isShowing());
        return (CancelReasonsDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theDriverCancelsAnAcceptedTravelAndIsAskedWhy() {
        String id = accepted();

        cancelByDriver();

        CancelReasonsDialog reasons = reasonsDialog();
        // The server has already cancelled the travel and freed the driver while the reasons are
        // still being asked for.
        assertEquals("taxi_canceled", screen.server.travelState(id));
        assertNull(screen.server.driver(TAXI).travelId());
        RecyclerView list = reasons.findViewById(R.id.cancel_dialog_list);
        // The list fills from the server's answer, so the count is awaited rather than read at
        // once.
        await(() -> list.getAdapter().getItemCount() == 3); // the server's reasons
    }

    @Test
    public void theReasonGivenReachesTheServerAndTheTravelIsCleared() {
        String id = accepted();
        MainActivity activity = screen.activity;
        cancelByDriver();
        CancelReasonsDialog reasons = reasonsDialog();
        RecyclerView list = reasons.findViewById(R.id.cancel_dialog_list);
        // Row 1 is clicked below, and its view holder exists only once the RecyclerView has laid
        // that row out.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        reasons.findViewById(R.id.cancel_dialog_accept).performClick();

        await(() -> screen.server.cancelReasonOf(id, TAXI) != null && !reasons.isShowing() && activity.hasController("main"));
        Map<String, String> given = screen.server.cancelReasonOf(id, TAXI);
        // Adapter position 1 is the second row, and the server records it as reason "cr-2".
        assertEquals("cr-2", given.get("reason_id"));
        assertEquals("[\"مبدا دور است\",\"\"]", given.get("text")); // the reason's text and the driver's (none), in the app's language
        assertTrue(TravelFlowScreen.toasted(activity.getString(R.string.sendingSuccessfully)));
        // The travel is listed as commented and the current travel id is cleared, so the session
        // no longer points at it.
        assertTrue(activity.session.getCommentedTravels().contains(id));
        assertNull(activity.session.getCurrentTravelId());
    }

    @Test
    public void thePassengerCancellingAnAcceptedTravelIsToldAndTheTravelCleared() {
        String id = accepted();
        MainActivity activity = screen.activity;

        screen.server.passengerCancels(id);

        // The passenger's cancel reaches the driver as a message in the dialog the screen finds by
        // the tag "cancel_dialog".
        assertEquals(activity.getString(R.string.passengerCancelTravel), text(screen.dialog("cancel_dialog"), R.id.qtd_message_txt));
        // The main controller being back with the start/stop button hidden means the travel panel
        // has gone.
        await(() -> activity.hasController("main") && !activity.startStopBtn.isShown());
        assertNull(activity.session.getCurrentTravelId());
        assertNull(screen.server.driver(TAXI).travelId());
    }

    @Test
    public void theSupportCancellingAnAcceptedTravelIsToldAndTheTravelCleared() {
        String id = accepted();
        MainActivity activity = screen.activity;

        screen.server.supportCancels(id);

        assertEquals(activity.getString(R.string.supportCancelTravel), text(screen.dialog("cancel_dialog"), R.id.qtd_message_txt));
        await(() -> activity.hasController("main") && !activity.startStopBtn.isShown());
        // Unlike the driver's own cancel ("taxi_canceled"), the server records this one as
        // "support_canceled".
        assertEquals("support_canceled", screen.server.travelState(id));
    }

    /** Once the cancelled travel has left the screen, the next passenger's request is offered. */
    private NewTravelSuggestPopupViewInterface nextRequestOffered() {
        // The new request is made only after the old travel's panel has gone, so it cannot arrive
        // while that travel is still on screen.
        await(() -> screen.activity.hasController("main") && !screen.activity.startStopBtn.isShown());
        return screen.offerShown(screen.server.requestTravel("Reza Amini", "09350000003", "Tajrish", 35.8040, 51.4330, "Vanak Sq.", 35.7575, 51.4098));
    }

    @Test
    public void aNewRequestIsOfferedAfterTheSupportCancelledTheTravel() {
        screen.server.supportCancels(accepted());

        nextRequestOffered();
    }

    @Test
    public void aNewRequestsPopupHoldsOnlyTheLiveOffers() {
        screen.server.passengerCancels(accepted());

        // Exactly one travel in the popup: the passenger-cancelled one is not listed beside the
        // new request.
        assertEquals(1, nextRequestOffered().travels.size());
    }

    @Test
    public void aTravelPassedOnGoesBackToTheOtherDrivers() {
        String id = accepted();
        MainActivity activity = screen.activity;

        activity.putOffBtn.performClick(); // the app keeps this button hidden; its click is wired all the same
        screen.answerYes();

        assertEquals(activity.getString(R.string.transferTravelSuccessfully), text(screen.dialog("cancel_dialog"), R.id.qtd_message_txt));
        // Passing on puts the travel back to "taxi_founded" and drops this driver from its offers,
        // leaving it to other drivers.
        assertEquals("taxi_founded", screen.server.travelState(id));
        assertFalse(screen.server.offersOf(id).containsKey(TAXI));
        assertNull(activity.session.getCurrentTravelId());
    }
}
