package ir.hi.driver.activities;

import static ir.hi.driver.StandInRunner.await;
import static ir.hi.driver.activities.TravelFlowScreen.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.dialogs.TravelFactorDialog;
import ir.hi.driver.utils.Components.AndroidUtilities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** An accepted travel from the pickup to the invoice, its payment, the passenger's rating and the end. */
@RunWith(StandInRunner.class)
public class TravelFlowTripTest {
    /**
     * The screen logs in with this username and password. It uses this taxi id for the server's
     * lookups of the same driver's credit, online state and travel.
     */
    private static final String TAXI = "d0000000000000000000t002";
    private final TravelFlowScreen screen = new TravelFlowScreen(TAXI, "09120000062", "pass-t002");

    /**
     * Runs after every test, even a failing one. close() ends the activity, the service and the
     * socket, and has the support cancel any travel left on the server. The rating option is then
     * turned back on, because aTravelTheSupportEndsIsOverForTheDriverToo turns it off.
     */
    @After
    public void closeMainScreen() {
        screen.close();
        screen.server.setAppOption("taxi_rate_travel", true);
    }

    /** Online, with a travel of 64,000 accepted. */
    private String accepted() {
        // openOnline sets the driver's credit to 100000 before logging in; that figure is the base
        // of the credit check after payment.
        screen.openOnline();
        // The returned id is the key for every later step and for every server lookup of this
        // travel.
        String id = screen.server.requestTravel("Mina Azizi", "09350000011", "Vanak Sq.", 35.7575, 51.4098, "Tajrish", 35.8040, 51.4330);
        screen.accept(id);
        return id;
    }

    /**
     * Builds the expected text with the same unit string and the same number formatting the
     * invoice uses, so the assertions do not depend on a hand-written format.
     */
    private static String cost(int amount) {
        return String.format(AndroidUtilities.getString(R.string.cst_by_unit), AndroidUtilities.getFormatedText(amount));
    }

    @Test
    public void atThePickupTheDriverTellsThePassengerSo() {
        String id = accepted();
        MainActivity activity = screen.activity;

        // The first press only marks the arrival. The travel stays taxi_confirmed on the server
        // while the button's label and a dialog change.
        screen.arrive(id);

        assertEquals(activity.getString(R.string.passengerArrived), text(activity.startStopBtnTxt));
        // screen.dialog waits until the dialog kept under this tag is showing before its message
        // is read.
        assertEquals(activity.getString(R.string.toldPassengerYouArrived), text(screen.dialog("cancel_dialog"), R.id.qtd_message_txt));
        assertEquals("taxi_confirmed", screen.server.travelState(id));
    }

    @Test
    public void startingTheTravelShowsTheWayToTheDestination() {
        String id = accepted();
        MainActivity activity = screen.activity;
        screen.arrive(id);

        screen.start(id);

        // Awaited separately, because start() only waits for the two states and the button's
        // label, not for the layouts to swap.
        await(() -> activity.destinationLayout.getVisibility() == View.VISIBLE && activity.sourceLayout.getVisibility() == View.GONE);
        assertEquals("Payment: cash", text(activity.walletTxtOne)); // the server's texts of a started travel
        assertEquals(View.VISIBLE, activity.stateDetailLayout.getVisibility());
    }

    @Test
    public void theInvoiceShowsTheFareAndPayingItEndsTheTravelWithTheRatingScreen() {
        String id = accepted();
        MainActivity activity = screen.activity;
        screen.arrive(id);
        screen.start(id);

        TravelFactorDialog invoice = screen.invoice();

        // Worked numbers: the fare is 64000, the commission is a tenth of it (6400), and the
        // income is 64000 - 6400 = 57600.
        assertEquals(cost(64000), text(invoice, R.id.travel_factor_layout_cost_txt));
        assertEquals(cost(6400), text(invoice, R.id.travel_factor_layout_commission_amount_txt));
        assertEquals(cost(57600), text(invoice, R.id.travel_factor_layout_income_txt));
        invoice.findViewById(R.id.travel_factor_ok_btn).performClick();
        await(() -> activity.hasController("comment-view") && !invoice.isShowing());
        // Paying finishes the travel on the server.
        assertEquals("finished", screen.server.travelState(id));
        // The commission is taken from the driver's credit: 100000 - 6400 = 93600.
        assertEquals(100000 - 6400, screen.server.driver(TAXI).credit());
    }

    @Test
    public void anInvoiceWithoutTheServersMessagesCanStillBePaid() {
        String id = accepted();
        MainActivity activity = screen.activity;
        screen.arrive(id);
        screen.start(id);
        // The message field is removed from the server's stored travel before the invoice is
        // requested, so the invoice arrives without it.
        screen.server.travel(id).remove("massage_to_show");

        TravelFactorDialog invoice = screen.invoice();
        invoice.findViewById(R.id.travel_factor_ok_btn).performClick();

        await(() -> activity.hasController("comment-view") && !invoice.isShowing());
        assertEquals("finished", screen.server.travelState(id));
    }

    @Test
    public void aPassengerWhoPaysOnlineIsShownOnTheOpenInvoice() {
        String id = accepted();
        MainActivity activity = screen.activity;
        screen.arrive(id);
        screen.start(id);
        TravelFactorDialog invoice = screen.invoice();

        // The payment happens while the invoice is open. The dialog's message is awaited because
        // it changes in place without the dialog being closed.
        screen.server.passengerPays(id);

        await(() -> text(invoice, R.id.travel_factor_message_one).equals("The passenger paid online; collect nothing."));
        assertEquals("Paid online", text(activity.walletTxtOne));
    }

    @Test
    public void theDriverRatesThePassengerAndTheTravelIsOver() {
        String id = accepted();
        MainActivity activity = screen.activity;
        screen.arrive(id);
        screen.start(id);
        screen.invoice().findViewById(R.id.travel_factor_ok_btn).performClick();
        // The rating controller's view can be missing just after the controller is pushed, so both
        // are awaited before the view is used.
        await(() -> activity.hasController("comment-view") && activity.tagRouter.getControllerWithTag("comment-view").getView() != null);
        View rating = activity.tagRouter.getControllerWithTag("comment-view").getView();

        RecyclerView options = rating.findViewById(R.id.comment_layout_list);
        await(() -> rating.findViewById(R.id.scroll_layout).getVisibility() == View.VISIBLE); // the options came
        ((RatingBar) rating.findViewById(R.id.comment_layout_ratingbar_btn)).setRating(5);
        // The first option row has a view holder only after the list has laid out its items.
        await(() -> options.findViewHolderForAdapterPosition(0) != null);
        options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_comment_option_check).performClick();
        rating.findViewById(R.id.comment_layout_send_comment_btn).performClick();

        await(() -> screen.server.ratingOf(id) != null && activity.hasController("main") && !activity.hasController("comment-view"));
        // The server records the rate as the string "5", and the checked options as a JSON array
        // string that holds the first row's id.
        assertEquals("5", screen.server.ratingOf(id).get("rate"));
        assertEquals("[\"cm-3\"]", screen.server.ratingOf(id).get("rate_text_ids"));
        assertEquals("finish_commented", screen.server.travelState(id));
        // Rating ends the travel in the app too: the session no longer holds a current travel id.
        assertEquals(null, activity.session.getCurrentTravelId());
    }

    @Test
    public void aTravelTheSupportEndsIsOverForTheDriverToo() {
        screen.server.setAppOption("taxi_rate_travel", false); // no rating screen in between
        String id = accepted();
        MainActivity activity = screen.activity;
        screen.arrive(id);
        screen.start(id);

        // The support finishes the started travel on the server side, with no press in the app.
        // The app must still return to its main controller, hide the button and clear the session.
        screen.server.supportFinishes(id);

        await(() -> activity.hasController("main") && activity.startStopBtn != null && !activity.startStopBtn.isShown());
        assertEquals(null, activity.session.getCurrentTravelId());
        assertEquals("finished", screen.server.travelState(id));
    }
}
