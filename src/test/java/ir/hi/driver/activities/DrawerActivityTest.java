/*
 * Checks that main-screen buttons and drawer rows start DrawerActivity with the expected
 * "replaced_fragment" key and that the drawer then shows the matching fragment. It also follows
 * two flows inside the drawer: going back from the password change, and changing the language. A
 * start is captured from the main activity's shadow and then built for real with
 * DrawerScreens.open. The activities the helpers open are closed in close(), which also restores
 * the shared server's reservation option.
 */
package ir.hi.driver.activities;

import static ir.hi.driver.StandInRunner.await;
import static ir.hi.driver.activities.DrawerScreens.D1;
import static ir.hi.driver.activities.DrawerScreens.D2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.hi.driver.ChangeLanguage.ChangeLanguageFragment;
import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.application.App;
import ir.hi.driver.fragments.ActiveTravelsFragment;
import ir.hi.driver.fragments.ParentScheduledTravelsFragment;
import ir.hi.driver.fragments.SettingsFragment;
import ir.hi.driver.receivers.OkReciever;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.server.StandInServer;

@RunWith(StandInRunner.class)
public class DrawerActivityTest {
    private final StandInServer server = StandInRunner.server();

    @After
    public void close() {
        // The option lives on the server shared by all tests, so it is reset even when a test
        // fails.
        server.setAppOption("reservation", false); // the seed's value
        DrawerScreens.closeAll();
        MainScreen.closeAll();
    }

    /** The drawer started by tapping the main screen's view (a button or a drawer row). */
    private static DrawerActivity drawerStartedBy(MainActivity main, View tapped, String key) {
        // The tap only records the intent on the main activity's shadow; the drawer is built from
        // it below.
        tapped.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DrawerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(key, next.getStringExtra("replaced_fragment"));
        return DrawerScreens.open(next);
    }

    @Test
    public void theMainScreensActiveTravelsButtonOpensTheOfflineRequests() {
        MainActivity main = MainScreen.open(D1);

        // Here the key and the fragment's tag are the same string.
        DrawerActivity drawer = drawerStartedBy(main, main.findViewById(R.id.active_travels_container), "offline_request_list");
        assertTrue(DrawerScreens.fragment(drawer, "offline_request_list") instanceof ActiveTravelsFragment);
    }

    @Test
    public void withReservationsOnTheMainScreensScheduledButtonOpensTheScheduledTravels() {
        // Switched on before the main screen opens, since the scheduled button is expected to be
        // visible only with this option.
        server.setAppOption("reservation", true);
        MainActivity main = MainScreen.open(D1);
        View scheduled = main.findViewById(R.id.scheduled_travels_container);
        assertEquals(View.VISIBLE, scheduled.getVisibility());

        DrawerActivity drawer = drawerStartedBy(main, scheduled, "parent_scheduled_travel");
        // The fragment is looked up by tag "travel_list_item", not by the key it was started with.
        assertTrue(DrawerScreens.fragment(drawer, "travel_list_item") instanceof ParentScheduledTravelsFragment);
    }

    @Test
    public void theDrawersSettingsRowOpensTheSettingsWhoseRowsOpenTheSystemSettings() {
        MainActivity main = MainScreen.open(D1);
        ListView menu = main.findViewById(R.id.menuRcy);
        ListAdapter rows = menu.getAdapter();
        View settingsRow = null;
        // Rows come from the adapter, not from the screen, and are matched by their title text
        // against the settings item's string.
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, menu);
            if (main.getString(R.string.nav_item_setting).equals(((TextView) row.findViewById(R.id.drawer_menu_item_title)).getText().toString()))
                settingsRow = row;
        }
        DrawerActivity drawer = drawerStartedBy(main, settingsRow, "required_setting");
        assertTrue(DrawerScreens.fragment(drawer, "required_setting") instanceof SettingsFragment);

        drawer.findViewById(R.id.btn_setting_optimize_battery).performClick();
        Intent battery = shadowOf(drawer).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        // The battery request names this app's package as a package: URI.
        assertEquals("package:" + drawer.getPackageName(), battery.getDataString());

        drawer.findViewById(R.id.setting_admin_btn).performClick();
        Intent admin = shadowOf(drawer).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
        // The device-admin request names OkReciever in this app's package as the admin component.
        assertEquals(new ComponentName(drawer, OkReciever.class), admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        drawer.findViewById(R.id.closeHelpBtn).performClick();
        assertTrue(drawer.isFinishing());
    }

    @Test
    public void backFromTheChangePasswordScreenReturnsToTheBankScreen() {
        // D1 reads its lists and is logged in for real, since the bank screen and the password
        // change talk to the server.
        DrawerScreens.logIn(D1);
        DrawerActivity drawer = DrawerScreens.open("my_bank");
        drawer.editProfileButton.performClick();
        await(() -> DrawerScreens.fragment(drawer, "change_pass") != null);

        // Back pops the change-password fragment; the bank screen and its edit button must show
        // again.
        drawer.onBackPressed();

        await(() -> DrawerScreens.fragment(drawer, "change_pass") == null);
        assertTrue(DrawerScreens.fragment(drawer, "my_bank").isVisible());
        assertEquals(View.VISIBLE, drawer.editProfileButton.getVisibility());
    }

    @Test
    public void changingTheLanguageAfterLoginTellsTheServerAndRestartsTheMainScreen() {
        // D2 is the seeded driver whose account is changed, so the language stored on the server
        // can be changed here.
        DrawerScreens.logIn(D2);
        DrawerActivity drawer = DrawerScreens.open("my_bank");
        // The language row appears only after an asynchronous step, hence the wait before tapping
        // it.
        await(() -> drawer.findViewById(R.id.chooseLangParent).getVisibility() == View.VISIBLE);
        drawer.findViewById(R.id.chooseLangParent).performClick();
        await(() -> DrawerScreens.fragment(drawer, "change_language") instanceof ChangeLanguageFragment);
        RecyclerView languages = drawer.findViewById(R.id.cl_language_list);
        await(() -> languages.findViewHolderForAdapterPosition(1) != null);

        languages.findViewHolderForAdapterPosition(1).itemView.performClick(); // ar_IQ, the second of LanguageConfig
        drawer.findViewById(R.id.cl_confirm_btn).performClick();

        // The server receives the language code "ar", while the app stores the full "ar_IQ".
        await(() -> "ar".equals(server.languageOf(D2)));
        await(drawer::isFinishing);
        Intent restart = shadowOf(drawer).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Compared with assertEquals, so the restart must carry exactly these two flags and no
        // others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        assertEquals("ar_IQ", App.getInstance().getPreferences().getLanguage());
    }
}
