/*
 * Tests the home panel that MainController drives inside MainActivity, for driver accounts C001 to
 * C009, against the runner's server. Each test opens the main screen for one account, acts on the
 * controller's views, and compares them with the server and with the stored session. The helpers
 * cover the steps the tests repeat: turnSwitch clicks the status switch and waits for a given
 * toast. gatewayOpenedBy checks the browser intent and returns main.pendingTravelId as the payment
 * id. backFromTheBrowser replays the activity lifecycle so the app checks the payment, and refresh
 * taps the update button and waits for loading to end.
 */
package ir.hi.driver.Controller.Main;

import static ir.hi.driver.StandInRunner.await;
import static ir.hi.driver.activities.MainScreen.C001;
import static ir.hi.driver.activities.MainScreen.C002;
import static ir.hi.driver.activities.MainScreen.C003;
import static ir.hi.driver.activities.MainScreen.C004;
import static ir.hi.driver.activities.MainScreen.C005;
import static ir.hi.driver.activities.MainScreen.C006;
import static ir.hi.driver.activities.MainScreen.C009;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.activities.MainActivity;
import ir.hi.driver.activities.MainScreen;
import ir.hi.driver.application.App;
import ir.hi.driver.dialogs.PaymentDialog;
import ir.hi.driver.utils.Components.Dialogs.BinaryDialog;

import com.mapbox.mapboxsdk.maps.Style;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import payment.ui.BankPaymentDialog;
import stubs.server.StandInServer;

@RunWith(StandInRunner.class)
public class MainControllerTest {
    private final StandInServer server = StandInRunner.server();

    @After
    public void close() {
        MainScreen.closeAll();
    }

    /**
     * Groups thousands, e.g. 150000 gives "150,000" under a comma-grouping locale; the expected
     * texts below use that form.
     */
    private static String money(int amount) {
        return new DecimalFormat("#,###").format(amount);
    }

    private static String until(int days) {
        // Today plus the plan's days, e.g. until(30) for the 30-day plan. Both app and test read
        // the current date, so the texts match only while the date doesn't roll over mid-test.
        return "Your subscription is active until " + DateTimeFormatter.ofPattern("yyyy/MM/dd").format(LocalDate.now().plusDays(days)) + ".";
    }

    /** The text that a CustomDynamicButton shows. */
    private static String label(ViewGroup button) {
        // Returns the first TextView child's text and fails the test if the button has none.
        for (int i = 0; i < button.getChildCount(); i++)
            if (button.getChildAt(i) instanceof TextView) return ((TextView) button.getChildAt(i)).getText().toString();
        throw new AssertionError("no text");
    }

    /** The driver turns the status switch and the server's answer brings this message. */
    private static void turnSwitch(MainController home, String message) {
        // Clears earlier toasts first, so a message left from a previous turn can't satisfy the
        // wait below.
        ShadowToast.reset();
        home.status_switcher_btn.performClick();
        await(() -> MainScreen.toasts().contains(message));
    }

    /** The gateway that the app opened in the browser: checks its address and returns the payment's id. */
    private static String gatewayOpenedBy(MainActivity main) {
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent gateway = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gateway.getAction());
        // The payment id travels as the last part of the gateway address, and the same id is
        // handed to the server's paymentAmount and completePayment calls.
        assertEquals("https://pay.example.org/gateway/" + main.pendingTravelId, gateway.getDataString());
        return main.pendingTravelId;
    }

    /** Android resumes the app on the way back from the browser; the app checks the payment. */
    private static void backFromTheBrowser(MainActivity main) {
        // This order (pause, stop, restart, start, resume) is how Android brings the activity back
        // from another app. The payment check runs on the resume, and pendingTravelId emptying
        // marks it done.
        MainScreen.controllerOf(main).pause().stop().restart().start().resume();
        await(() -> main.pendingTravelId.isEmpty());
    }

    /** The update button: the panel asks the server again. */
    private static void refresh(MainActivity main, MainController home) {
        home.main_page_update_btn.performClick();
        // Runs the work that the click posted to the main thread before waiting on the loading
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> home.map_overlay_fragment_income_loading.getVisibility() == View.GONE);
    }

    @Test
    public void thePanelShowsTheCreditAndTheTravelCountsFromTheServer() {
        MainActivity main = MainScreen.open(C001);
        MainController home = MainScreen.home(main);

        // Only a prefix is compared, so any text after the amount doesn't matter.
        assertTrue(home.creditValue.getText().toString().startsWith(money(0)));
        assertEquals(String.valueOf(server.openScheduledIds().size()), home.scheduled_travels_number.getText().toString());
        assertEquals(String.valueOf(server.offlineRequestIds(C001).size()), home.active_travels_number.getText().toString());
        assertEquals(View.GONE, home.buy_subscription_btn.getVisibility()); // a commission driver buys no plan
    }

    @Test
    public void theTryAgainButtonWorksAgainOnceTheStatusHasLoaded() {
        MainActivity main = MainScreen.open(C001);
        MainController home = MainScreen.home(main);

        home.try_again_btn.performClick();
        await(() -> home.map_overlay_fragment_income_loading.getVisibility() == View.GONE);
        // The button must be enabled again once the status load finishes, so a second attempt is
        // possible.
        assertTrue(home.try_again_btn.isEnabled());
    }

    @Test
    public void creditUnderTheMinimumKeepsTheDriverOfflineAndOffersTheMissingAmount() {
        MainActivity main = MainScreen.open(C001);
        MainController home = MainScreen.home(main);

        assertFalse(home.status_switcher_btn.isChecked());
        // C001's credit is 0 (see the panel test), so this dialog is expected as soon as the
        // screen opens.
        BinaryDialog low = (BinaryDialog) main.dialogBuilder.dialogs.get("notsufficientCredit");
        assertTrue(low.isShowing());
        low.findViewById(R.id.qtd_ok).performClick();

        PaymentDialog pay = (PaymentDialog) ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        // The missing amount is the minimum minus the credit: 20000 - 0 = 20000.
        assertEquals(20000, Integer.parseInt(((EditText) pay.findViewById(R.id.pd_cost_input)).getText().toString())); // min_taxi_credit - credit
    }

    @Test
    public void theSwitchGoesOnlineOnlyOnceTheServerSeesEnoughCreditAndGoesOfflineAgain() {
        MainActivity main = MainScreen.open(C002);
        MainController home = MainScreen.home(main);

        turnSwitch(home, "Your credit is below the minimum of 20,000. Please increase it.");
        assertFalse(home.status_switcher_btn.isChecked());
        // The refused turn leaves the server offline as well as the switch.
        assertEquals(0, server.driver(C002).isOnline());

        // 30000 reaches the 20,000 minimum, so the same click now succeeds.
        server.setCredit(C002, 30000);
        turnSwitch(home, "You are online now.");
        assertTrue(home.status_switcher_btn.isChecked());
        assertEquals(1, server.driver(C002).isOnline());
        // The stored driver status follows the server, both on the way online and on the way off.
        assertEquals(1, App.getInstance().getPreferences().getDriverStatus());

        turnSwitch(home, "You are offline now.");
        assertEquals(0, server.driver(C002).isOnline());
        assertEquals(0, App.getInstance().getPreferences().getDriverStatus());
    }

    @Test
    public void aDriverOnlineWithTooLittleCreditIsTakenOfflineAlsoOnTheServer() {
        MainActivity main = MainScreen.open(C009);

        // Opening the screen alone must push the server to offline; there is no click here.
        await(() -> server.driver(C009).isOnline() == 0);
        assertEquals(0, App.getInstance().getPreferences().getDriverStatus());
        assertFalse(MainScreen.home(main).status_switcher_btn.isChecked());
    }

    @Test
    public void aBlockedDriverSeesWhyCanCallSupportAndCannotGoOnline() {
        MainActivity main = MainScreen.open(C006);
        MainController home = MainScreen.home(main);

        BinaryDialog blocked = (BinaryDialog) main.dialogBuilder.dialogs.get("block-dialog");
        String why = "Your account is blocked after passenger complaints.";
        assertEquals(why, MainScreen.text(blocked.getWindow().getDecorView(), R.id.qtd_message_txt));
        // The block dialog appears without the credit dialog, since this account has enough
        // credit.
        assertNull(main.dialogBuilder.dialogs.get("notsufficientCredit")); // its credit is enough
        blocked.findViewById(R.id.qtd_ok).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02191000000", dial.getDataString());

        // Even with the switch, the driver gets the block reason back and stays offline on the
        // server.
        turnSwitch(home, why);
        assertEquals(0, server.driver(C006).isOnline());
    }

    @Test
    public void theHeatMapSwitchShowsTheRecentRequestsOnTheMapAndHidesThem() {
        MainActivity main = MainScreen.open(C001);
        MainController home = MainScreen.home(main);
        // The style is fetched once, so the checks below see the layer and source being added to
        // and removed from that same style.
        Style style = MainScreen.map(main).getMapPresentor().getMap().getStyle();

        home.main_page_heat_map_switch.performClick();
        // Waiting on the flag ensures the toggle has finished before the style is inspected.
        await(() -> home.heatMapEnabled);
        assertNotNull(style.getLayer("HEATMAP_LAYER_ID"));
        assertNotNull(style.getSource("HEATMAP_SOURCE_ID"));

        home.main_page_heat_map_switch.performClick();
        await(() -> !home.heatMapEnabled);
        assertNull(style.getLayer("HEATMAP_LAYER_ID"));
        assertNull(style.getSource("HEATMAP_SOURCE_ID"));
    }

    @Test
    public void withoutASubscriptionTheDriverBuysAPlanAtTheGatewayAndThenGoesOnline() {
        MainActivity main = MainScreen.open(C003);
        MainController home = MainScreen.home(main);
        assertEquals("You have no active subscription.", home.remaining_subscription_time_value.getText().toString());
        assertEquals(main.getString(R.string.buy_subscription), label(home.buy_subscription_btn));
        assertFalse(home.status_switcher_btn.isChecked());

        home.buy_subscription_btn.performClick();
        await(() -> home.plansDialog != null && home.plansDialog.isShowing());
        assertEquals(2, ((RecyclerView) home.plansDialog.findViewById(R.id.spd_list)).getAdapter().getItemCount());
        // Nothing is selected first, so confirming buys the first plan.
        home.plansDialog.findViewById(R.id.spd_confirm_btn).performClick(); // the first plan: 30 days, 300,000
        String payment = gatewayOpenedBy(main);
        assertEquals(Integer.valueOf(300000), server.paymentAmount(payment));

        assertTrue(server.completePayment(payment));
        backFromTheBrowser(main);
        assertEquals("Your payment of 300,000 was received.", MainScreen.lastToast());
        // The panel still shows the old text until the update button asks the server again.
        refresh(main, home);
        assertEquals(until(30), home.remaining_subscription_time_value.getText().toString());
        assertEquals(View.GONE, home.buy_subscription_btn.getVisibility());
        turnSwitch(home, "You are online now.");
    }

    @Test
    public void aPlanTheCreditCoversIsPaidFromItAtOnce() {
        MainActivity main = MainScreen.open(C004);
        MainController home = MainScreen.home(main);

        home.buy_subscription_btn.performClick();
        await(() -> home.plansDialog != null && home.plansDialog.isShowing());
        RecyclerView plans = home.plansDialog.findViewById(R.id.spd_list);
        plans.measure(0, 0);
        // Without a measure and layout the RecyclerView creates no view holders, and the position
        // lookup below would return null.
        plans.layout(0, 0, 1000, 2000);
        plans.findViewHolderForAdapterPosition(1).itemView.performClick(); // 7 days, 90,000
        home.plansDialog.findViewById(R.id.spd_confirm_btn).performClick();

        await(() -> App.subscription.isActive());
        assertEquals(until(7), home.remaining_subscription_time_value.getText().toString());
        // The credit drops by the plan's 90,000 to 410,000, both on the server and in the stored
        // session.
        assertEquals(410000, server.driver(C004).credit());
        assertEquals(410000, App.getInstance().getPreferences().getCredit());
        assertNull(shadowOf(main).getNextStartedActivity()); // no gateway
    }

    @Test
    public void aContractDebtIsPaidAtTheGatewayThroughThePayDebtSheetAndThenTheDriverGoesOnline() {
        MainActivity main = MainScreen.open(C005);
        MainController home = MainScreen.home(main);
        assertEquals("You owe 150,000 under your contract.", home.remaining_subscription_time_value.getText().toString());
        assertEquals(main.getString(R.string.increaseCredit), label(home.buy_subscription_btn));
        // With a contract debt, no credit dialog is expected.
        assertNull(main.dialogBuilder.dialogs.get("notsufficientCredit")); // a contract has no credit dialog

        home.buy_subscription_btn.performClick();
        // Lets the fragment transaction that shows the sheet run before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        BankPaymentDialog sheet = (BankPaymentDialog) main.getSupportFragmentManager().findFragmentByTag("payContractDebt");
        assertTrue(MainScreen.text(sheet.getView(), R.id.payCostValueTextView).startsWith(money(150000)));
        sheet.getView().findViewById(R.id.confirmBtn).performClick();
        String payment = gatewayOpenedBy(main);
        // The gateway payment is for the full debt shown on the sheet.
        assertEquals(Integer.valueOf(150000), server.paymentAmount(payment));

        assertTrue(server.completePayment(payment));
        backFromTheBrowser(main);
        refresh(main, home);
        // After payment and a refresh, the debt text turns into the settled message and the button
        // hides, so going online works.
        assertEquals("Your contract is settled.", home.remaining_subscription_time_value.getText().toString());
        assertEquals(View.GONE, home.buy_subscription_btn.getVisibility());
        turnSwitch(home, "You are online now.");
    }
}
