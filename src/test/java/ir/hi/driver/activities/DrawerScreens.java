package ir.hi.driver.activities;

import static ir.hi.driver.StandInRunner.await;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.application.App;
import ir.hi.driver.utils.Components.AndroidUtilities;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Driver;

/**
 * The drawer tests' way in, as the app's: log in through LoginActivity, then start DrawerActivity with the key that
 * MainActivity.onDrawerItemClicked passes as "replaced_fragment". Seeded drivers of these tests only (seed.json
 * "drawer"): D1 reads its lists, D2 changes its account, D3 takes travels, D4 changes its password.
 */
public final class DrawerScreens {
    /**
     * Each driver's state is changed by only one kind of test, so tests do not disturb each
     * other's seeds.
     */
    public static final String D1 = "d0000000000000000000d001", D2 = "d0000000000000000000d002", D3 = "d0000000000000000000d003", D4 = "d0000000000000000000d004";
    /**
     * Every controller started here, kept so that closeAll can tear them down. The list is static
     * and shared across tests until closeAll clears it.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private DrawerScreens() {
    }

    /**
     * Logs the driver (D1 to D4, with its current password) in through LoginActivity and waits for its socket. The
     * map name is what the main screen loads first (get_app_option), before its drawer can open any of these screens.
     */
    public static void logIn(String taxiId) {
        Driver d = StandInRunner.server().driver(taxiId);
        logIn(taxiId, d.username(), d.password());
        // These screens are opened without the main screen, so the map name it would have loaded
        // is set here.
        App.mapEngineName = "osm";
    }

    public static void logIn(String taxiId, String username, String password) {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        opened.add(c);
        LoginActivity login = c.get();
        login.username_txt.setText(username);
        login.password_txt.setText(password);
        login.login_btn.performClick();
        // The null check comes first, so equals is never called before the server has issued a
        // token. The login is done only when the app stores that same token.
        await(() -> StandInRunner.server().tokenOf(taxiId) != null
                && StandInRunner.server().tokenOf(taxiId).equals(App.getInstance().getPreferences().getToken()));
        // Waits until both sides agree: the server sees the socket and the app's flag is set.
        await(() -> StandInRunner.server().isConnected(taxiId) && App.socketConnected);
    }

    /** DrawerActivity started as MainActivity.onDrawerItemClicked(key) starts it. */
    public static DrawerActivity open(String key) {
        return open(new Intent(RuntimeEnvironment.getApplication(), DrawerActivity.class).putExtra("replaced_fragment", key));
    }

    public static DrawerActivity open(Intent intent) {
        ActivityController<DrawerActivity> c = Robolectric.buildActivity(DrawerActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F fragment(DrawerActivity activity, String tag) {
        // Unchecked cast: a wrong F throws ClassCastException at the caller. Returns null when no
        // fragment has the tag.
        return (F) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown. Expects the toast's custom view with toast_text.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Scrolls the list to its last row and lays it out. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of the list whose view textId shows text (scrolling to each row in turn). */
    public static void clickRow(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView binds only the rows near the viewport, so each row is scrolled to and
            // laid out before it is looked up. Otherwise its holder is null.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView view = row == null ? null : row.itemView.findViewById(textId);
            if (view != null && text.equals(view.getText().toString())) {
                row.itemView.performClick();
                return;
            }
        }
        // Reached only after every row has been checked.
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the positive button of the dialog shown last (BinaryDialog's qtd_ok). */
    public static void confirmDialog() {
        // Idles first so the dialog's show has run. Fails with an exception if no dialog was
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.qtd_ok).performClick();
    }

    /** A finger pulling up across the layout (what a SwipeRefreshLayoutBottom takes as "load more"). */
    public static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        // Horizontally centred, starting one pixel above the bottom edge.
        float x = layout.getWidth() / 2f, bottom = layout.getHeight() - 1;
        // The pull is density dependent. If dp(80) is 80 px, y goes from bottom to bottom-40,
        // bottom-80 and bottom-120.
        float[] ys = {bottom, bottom - 40, bottom - AndroidUtilities.dp(80), bottom - AndroidUtilities.dp(120)};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // All events share downTime t as one gesture, with event times t, t+10, t+20 and t+30
            // ms.
            MotionEvent e = MotionEvent.obtain(t, t + 10 * i, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Closes what a test opened and drops its sticky events, so nothing of one test listens or waits in the next. */
    public static void closeAll() {
        shadowOf(Looper.getMainLooper()).idle(); // e.g. ButterKnife's click debouncer, which is static, re-enables itself here
        for (ActivityController<?> c : opened) {
            try {
                // Runs in lifecycle order. An activity the app already finished throws, which is
                // ignored below.
                c.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        opened.clear();
        // Sticky events would otherwise be delivered to subscribers in the next test.
        EventBus.getDefault().removeAllStickyEvents();
    }
}
