/*
 * Exercises MainActivity after login, opened through the MainScreen helper as a given account. The
 * tests cover startup from the app options, the update notice, the drawer and its rows, logout,
 * back handling, the GPS and network prompts, increasing credit through the payment gateway, and a
 * queued dialog. The drawer helpers build each row through the ListView adapter's getView and
 * compare titles by string resource, so rows are found by meaning, not position. A trip to the
 * browser is modelled as a pause-to-resume cycle of the activity controller, which triggers the
 * pending payment check. Server settings a test changes are restored in a finally block, and
 * @After closes every screen.
 */
package ir.hi.driver.activities;

import static ir.hi.driver.StandInRunner.await;
import static ir.hi.driver.activities.MainScreen.C001;
import static ir.hi.driver.activities.MainScreen.C007;
import static ir.hi.driver.activities.MainScreen.C008;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import ir.hi.driver.Controller.Main.MainController;
import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.application.App;
import ir.hi.driver.dialogs.PaymentDialog;
import ir.hi.driver.utils.Components.Dialogs.AnnoncementDialog;
import ir.hi.driver.utils.Components.Dialogs.BinaryDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.host.ShadowSettingsClient;
import stubs.server.StandInServer;

@RunWith(StandInRunner.class)
public class MainActivityTest {
    /**
     * The runner's shared server; tests read tokens and payments from it and change its versions
     * and options.
     */
    private final StandInServer server = StandInRunner.server();

    @After
    public void close() {
        // Closing every screen MainScreen opened keeps one test's activities and dialogs out of
        // the next.
        MainScreen.closeAll();
    }

    /** The drawer's rows: their titles, in order. */
    private static List<String> rowTitles(MainActivity main) {
        ListView menu = main.findViewById(R.id.menuRcy);
        List<String> titles = new ArrayList<>();
        // Each row is built fresh with getView(i, null, menu), so the titles come from the
        // adapter's data in its order.
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            titles.add(MainScreen.text(menu.getAdapter().getView(i, null, menu), R.id.drawer_menu_item_title));
        return titles;
    }

    private static View row(MainActivity main, int titleId) {
        ListView menu = main.findViewById(R.id.menuRcy);
        ListAdapter rows = menu.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, menu);
            // Matching the localized title finds a row wherever it sits; a missing row fails with
            // its title in the message.
            if (main.getString(titleId).equals(MainScreen.text(row, R.id.drawer_menu_item_title))) return row;
        }
        throw new AssertionError("no row " + main.getString(titleId));
    }

    /** The increase-credit dialog, opened from the drawer's button, with this amount typed and OK pressed. */
    private static PaymentDialog askToPay(MainActivity main, String amount) {
        main.increaseCreditBtn.performClick();
        // The click shows the dialog at once, so the activity's paymentDialog field already holds
        // it here.
        PaymentDialog dialog = main.paymentDialog;
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.pd_cost_input)).setText(amount);
        // A grouped amount such as "50,000" reaches the server as 50000, as the gateway test
        // checks.
        dialog.findViewById(R.id.pd_ok_btn).performClick();
        return dialog;
    }

    /** Android pauses the app for the browser and resumes it on the way back. */
    private static void backFromTheBrowser(MainActivity main) {
        // Going through pause, stop, restart, start and resume makes the activity run its return
        // path, where the pending payment is checked.
        MainScreen.controllerOf(main).pause().stop().restart().start().resume();
    }

    @Test
    public void theMainScreenLoadsTheAppOptionsAndPutsTheHomePanelOverTheMap() {
        MainActivity main = MainScreen.open(C001);

        // Flags 0, 1 and 3 must all be set after startup; flag 2 is not checked.
        assertTrue(main.stepFlags.containsAll(Arrays.asList(0, 1, 3)));
        assertTrue(main.tagRouter.getControllerWithTag("main") instanceof MainController);
        assertEquals("osm", App.mapEngineName); // client_map.name: the map engine
        assertTrue(App.isHeatMapEnabled); // taxi_heat_map
        assertEquals(View.VISIBLE, main.findViewById(R.id.heatMapContainer).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.scheduled_travels_container).getVisibility()); // reservation off
        assertEquals(View.GONE, main.findViewById(R.id.lastVersion).getVisibility()); // the app is the newest
        // The first intent started at startup asks to ignore battery optimizations.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, MainScreen.startedAtBoot.get(0).getAction());
    }

    @Test
    public void whenTheServerNamesANewerVersionTheUpdateNoticeOpensItsDownload() {
        // A last version of 30, above the default 29, shows the notice and the version label;
        // finally restores 29.
        server.setLastVersion(30);
        try {
            MainActivity main = MainScreen.open(C001);

            // Dialogs are looked up by the tag the dialog builder stored them under.
            BinaryDialog notice = (BinaryDialog) main.dialogBuilder.dialogs.get("app-update");
            assertTrue(notice.isShowing());
            assertEquals(main.getString(R.string.last_version_app, "30"), MainScreen.text(main, R.id.lastVersion));
            notice.findViewById(R.id.qtd_ok).performClick();
            Intent download = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("https://example.org/driver/latest.apk", download.getDataString());
            assertFalse(notice.isShowing()); // a normal update may be put off
        } finally {
            server.setLastVersion(29);
        }
    }

    @Test
    public void theMenuButtonOpensTheDrawerWithTheDriversNameRatingAndAvatar() {
        MainActivity main = MainScreen.open(C001);

        main.findViewById(R.id.main_page_menu_btn).performClick();
        // The drawer opens with an animation, so it is settled before it is checked.
        MainScreen.settleDrawer(main);

        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals("Ali Shirazi", MainScreen.text(main, R.id.nameTextView));
        assertEquals("4.7", MainScreen.text(main, R.id.driverRating));
        assertEquals("uploads/avatars/c001.png", App.getInstance().getPreferences().getImage()); // what the header loads
    }

    @Test
    public void aDrawerRowOpensItsScreenAndTheSupportRowDialsSupport() {
        MainActivity main = MainScreen.open(C001);
        // Without the inbox option the messages row is absent; the next test turns the option on.
        assertFalse(rowTitles(main).contains(main.getString(R.string.messages)));

        row(main, R.string.transactions).performClick();
        Intent screen = shadowOf(main).getNextStartedActivity();
        assertEquals(DrawerActivity.class.getName(), screen.getComponent().getClassName());
        // Drawer rows open DrawerActivity and name the fragment to show in the replaced_fragment
        // extra.
        assertEquals("transaction_list", screen.getStringExtra("replaced_fragment"));

        row(main, R.string.nav_item_support).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the dialer, so the support row needs no call permission.
        assertEquals("tel:02191000000", dial.getDataString());
    }

    @Test
    public void withTheMessageBoxOptionTheDrawerHasTheMessagesRow() {
        // Turning taxi_notification_inbox on at the server adds the messages row; finally turns it
        // off again for later tests.
        server.setAppOption("taxi_notification_inbox", true);
        try {
            MainActivity main = MainScreen.open(C001);

            row(main, R.string.messages).performClick();
            assertEquals("message_box", shadowOf(main).getNextStartedActivity().getStringExtra("replaced_fragment"));
        } finally {
            server.setAppOption("taxi_notification_inbox", false);
        }
    }

    @Test
    public void exitAsksFirstThenLogsOutAndGoesBackToTheLoginScreen() {
        // Logs in as C008, whose server token is checked as gone after the logout.
        MainActivity main = MainScreen.open(C008);

        row(main, R.string.item_exit_txt).performClick();
        BinaryDialog ask = (BinaryDialog) main.dialogBuilder.dialogs.get("logout-dialog");
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.qtd_ok).performClick();

        // Logout goes through the server, so the activity's finish is awaited before anything is
        // checked.
        await(main::isFinishing);
        assertNull(server.tokenOf(C008));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // With FLAG_ACTIVITY_CLEAR_TASK the login screen replaces the task, so back from it cannot
        // reach the main screen.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(App.getInstance().getPreferences().getToken());
        assertNull(App.getInstance().getPreferences().getTaxiId());
    }

    @Test
    public void backClosesAnOpenDrawerElseMovesTheAppToTheBackground() {
        MainActivity main = MainScreen.open(C001);
        main.openDrawer();
        MainScreen.settleDrawer(main);

        // The first back only closes the open drawer, and the task stays in front.
        main.onBackPressed();
        MainScreen.settleDrawer(main);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(shadowOf(main).isTaskMovedToBack());

        main.onBackPressed();
        // With the drawer closed, back moves the task to the background instead of finishing the
        // activity.
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    @Config(shadows = ShadowSettingsClient.class)
    public void withTheGpsOffTheMainScreenAsksToTurnItOnThroughTheLocationSettingsPrompt() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is turned off before opening so the startup check finds it off; ShadowSettingsClient
        // answers the location settings request.
        shadowOf(locations).setLocationEnabled(false);
        MainActivity main = MainScreen.open(C001);

        BinaryDialog ask = (BinaryDialog) MainScreen.shownDialog();
        // The prompt's message is read through its window's decor view.
        assertEquals(main.getString(R.string.gps_not_found), MainScreen.text(ask.getWindow().getDecorView(), R.id.qtd_message_txt));
        ask.findViewById(R.id.qtd_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // OK launches the location settings resolution with request code 10, which the result
        // below answers.
        assertEquals(10, shadowOf(main).getLastIntentSenderRequest().requestCode);
        shadowOf(locations).setLocationEnabled(true);
        // Turning location on and returning RESULT_OK for that request makes the screen close the
        // prompt.
        shadowOf(main).receiveResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
    }

    @Test
    public void losingTheNetworkShowsTheNoNetworkDialogWhoseButtonOpensTheNetworkSettings() {
        MainActivity main = MainScreen.open(C001);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network together with the connectivity broadcast makes the screen's
        // receiver see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(main.noConnectionDialog.isShowing());
        // The dialog's btn_no opens the internet connectivity panel.
        main.noConnectionDialog.findViewById(R.id.btn_no).performClick();
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void increasingTheCreditOpensTheGatewayAndTheCreditIsCheckedOnReturn() {
        MainActivity main = MainScreen.open(C007);

        askToPay(main, "50,000");
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent gateway = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gateway.getAction());
        // The gateway link ends with the pending id the activity saved, and the server recorded
        // the amount under that same id.
        assertEquals("https://pay.example.org/gateway/" + main.pendingTravelId, gateway.getDataString());
        assertEquals(Integer.valueOf(50000), server.paymentAmount(main.pendingTravelId));

        // Completing the payment on the server before the return makes the check on resume find it
        // paid.
        assertTrue(server.completePayment(main.pendingTravelId));
        backFromTheBrowser(main);

        // The check clears pendingTravelId once it has an answer, so waiting for an empty id waits
        // for the check itself.
        await(() -> main.pendingTravelId.isEmpty());
        assertEquals("Your payment of 50,000 was received.", MainScreen.lastToast());
        assertEquals(50000, App.getInstance().getPreferences().getCredit());
        // The credit view starts with the amount grouped by DecimalFormat("#,###"), which turns
        // 50000 into 50,000.
        assertTrue(MainScreen.text(main, R.id.creditValue).startsWith(new DecimalFormat("#,###").format(50000)));
    }

    @Test
    public void anAmountUnder100IsRefusedWithoutAskingTheServer() {
        MainActivity main = MainScreen.open(C001);

        // 99 is below the minimum of 100, so the dialog stays open, the minCredit message names
        // 100 and no pending id is saved.
        PaymentDialog dialog = askToPay(main, "99");

        assertTrue(dialog.isShowing());
        assertEquals(String.format(main.getString(R.string.minCredit), "100"), MainScreen.lastToast());
        assertEquals("", main.pendingTravelId);
    }

    @Test
    public void aPaymentNotCompletedAtTheGatewayIsReportedOnReturnAndNotCheckedAgain() {
        MainActivity main = MainScreen.open(C001);
        askToPay(main, "1000");
        // Waiting here consumes the gateway intent; the payment is never completed at the server.
        await(() -> shadowOf(main).getNextStartedActivity() != null);

        backFromTheBrowser(main);

        // An unpaid answer also clears the pending id, so the check is not made again on a later
        // resume, and the credit stays 0.
        await(() -> main.pendingTravelId.isEmpty());
        assertEquals("The payment was not completed.", MainScreen.lastToast());
        assertEquals(0, App.getInstance().getPreferences().getCredit());
    }

    @Test
    public void aQueuedDialogThatIsDismissedDoesNotShowWhenTheMainScreenComesBack() {
        MainActivity main = MainScreen.open(C001);
        AnnoncementDialog notice = new AnnoncementDialog.AnnoncementDialogBuilder(main, "t", "notice").build();
        // Passing false leaves the dialog queued under the tag "notice" instead of shown.
        main.dialogBuilder.ShowStackDialog("notice", notice, false, main); // as while the screen is paused

        // Dismissing by tag must drop the queued dialog, so the pause and resume below do not
        // bring it up.
        main.dialogBuilder.dismissDialog("notice", main);
        MainScreen.controllerOf(main).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(notice.isShowing());
    }
}
