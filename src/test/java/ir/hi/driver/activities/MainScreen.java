package ir.hi.driver.activities;

import static ir.hi.driver.StandInRunner.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ir.hi.driver.Controller.Main.MainController;
import ir.hi.driver.Map.BackgroundLocationService;
import ir.hi.driver.Map.mapController.osm.MainOsmMapController;
import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.application.App;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ComponentController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Driver;

/**
 * The main screen tests' way in, as the app's: log in through LoginActivity, start the MainActivity it opens and wait
 * until the main screen is past its loading and its status panel has the server's answer. Seeded drivers of these
 * tests only (seed.json "main"): C001 (commission, no credit; read only), C002 goes online, C003 and C004 subscribe,
 * C005 has a contract debt, C006 is blocked, C007 increases its credit, C008 logs out, C009 is online with no credit.
 */
public final class MainScreen {
    /**
     * Taxi ids of the seeded drivers. Each test picks the driver whose server state it is allowed
     * to change.
     */
    public static final String C001 = "d0000000000000000000c001", C002 = "d0000000000000000000c002",
            C003 = "d0000000000000000000c003", C004 = "d0000000000000000000c004", C005 = "d0000000000000000000c005",
            C006 = "d0000000000000000000c006", C007 = "d0000000000000000000c007", C008 = "d0000000000000000000c008",
            C009 = "d0000000000000000000c009";
    /**
     * Static, so it collects controllers across open() calls until closeAll empties it after each
     * test.
     */
    private static final List<ComponentController<?, ?>> opened = new ArrayList<>();
    /** What the main screen that open() returned started while it loaded (taken off its queue of started activities). */
    public static final List<Intent> startedAtBoot = new ArrayList<>();

    private MainScreen() {
    }

    /** Logs the driver in through LoginActivity and starts the main screen it opens (past loading, panel loaded). */
    public static MainActivity open(String taxiId) {
        App.mapEngineName = null; // the map name of an earlier test's app options; a new process has none
        Driver d = StandInRunner.server().driver(taxiId);
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        opened.add(c);
        LoginActivity login = c.get();
        login.username_txt.setText(d.username());
        login.password_txt.setText(d.password());
        login.login_btn.performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The service is started inside the wait. For a driver online at login, only the service
        // connects the socket, so waiting without running it would never see the connection.
        await(() -> {
            startRequestedService();
            return StandInRunner.server().isConnected(taxiId);
        });
        ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(m);
        MainActivity main = m.get();
        await(() -> main.hasController("main") && main.app_start_loading_layout.getVisibility() == View.GONE
                && main.findViewById(R.id.status_container).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.map_overlay_fragment_income_loading).getVisibility() == View.GONE);
        // Cleared on each open(), so it holds only this screen's boot activities.
        startedAtBoot.clear();
        // Draining the queue also means a test's getNextStartedActivity sees only what was started
        // after open() returned.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) startedAtBoot.add(i);
        return main;
    }

    /**
     * Runs the location service if the app asked for it, as Android does (for a driver online at login, the service
     * connects the socket).
     */
    private static void startRequestedService() {
        Intent i, last = null;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) last = i;
        // Any service other than BackgroundLocationService is left unstarted.
        if (last != null && last.getComponent().getClassName().equals(BackgroundLocationService.class.getName()))
            opened.add(Robolectric.buildService(BackgroundLocationService.class, last).create().startCommand(0, 1));
    }

    /** The controller of the activity, to pause and resume it as Android does around another app. */
    @SuppressWarnings("unchecked")
    public static ActivityController<MainActivity> controllerOf(MainActivity main) {
        // Matches by identity against the controllers opened here; an activity built elsewhere
        // throws.
        for (ComponentController<?, ?> c : opened) if (c.get() == main) return (ActivityController<MainActivity>) c;
        throw new IllegalArgumentException("not opened here");
    }

    /** The map under the main screen (Mapbox: get_app_option names "osm"). */
    public static MainOsmMapController map(MainActivity main) {
        return (MainOsmMapController) main.mapController;
    }

    public static MainController home(MainActivity main) {
        return (MainController) main.tagRouter.getControllerWithTag("main");
    }

    public static void closeAll() {
        for (ComponentController<?, ?> c : opened) {
            try {
                // Activities go through pause and stop before destroy, in the order Android uses.
                if (c instanceof ActivityController) ((ActivityController<?>) c).pause().stop().destroy();
                else c.destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        opened.clear();
    }

    /** Lets the drawer's slide run to its end: it moves as it is drawn, and the host draws nothing, so this draws it. */
    public static void settleDrawer(MainActivity main) {
        // 20 frames of 50 ms give the slide 1 s of clock time to finish.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // computeScroll moves the drawer one step along its slide, standing in for a draw
            // pass.
            main.drawerLayout.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the toasts shown since the last ShadowToast.reset(), in order. */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        // Reads R.id.toast_text, the app's own toast layout; a toast built without it would fail
        // here.
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            texts.add(((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString());
        return texts;
    }

    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
