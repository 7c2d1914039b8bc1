package marketer;

import static ir.hi.driver.StandInRunner.await;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.activities.LoginActivity;
import ir.hi.driver.application.App;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** What the marketer screens' tests share: the seeded marketer driver's login and the affiliate screen. */
public final class MarketerSession {
    /** The seeded marketer driver (seed.json "market"); only the marketer tests use it. */
    public static final String TAXI = "d0000000000000000000b001";
    /** Every activity a test opened; closed after it, so no screen of one test still listens on the event bus in the next. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Static helpers only. This class is never instantiated.
     */
    private MarketerSession() {
    }

    /** Logs the driver in through LoginActivity, as the app does. */
    public static void logIn() {
        // Recorded so closeAll destroys it after the test.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        opened.add(controller);
        LoginActivity login = controller.get();
        ((TextView) login.findViewById(R.id.rl_edt_phone_number)).setText("09120000021");
        ((TextView) login.findViewById(R.id.rl_edt_shaba)).setText("pass-b001");
        login.login_btn.performClick();
        // The token is null until login succeeds. The wait ends only when the server has issued
        // one and the app has stored the same value.
        await(() -> StandInRunner.server().tokenOf(TAXI) != null
                && StandInRunner.server().tokenOf(TAXI).equals(App.getInstance().getPreferences().getToken()));
    }

    /** DrawerActivity with replaced_fragment "affiliate", once its first category's services (or an error) are shown. */
    public static DrawerActivity openAffiliate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawerActivity.class)
                .putExtra("replaced_fragment", "affiliate");
        ActivityController<DrawerActivity> controller = Robolectric.buildActivity(DrawerActivity.class, intent).setup();
        opened.add(controller);
        DrawerActivity activity = controller.get();
        // The fragment must already be added when setup() returns. A null here makes the await
        // below throw.
        AffiliateFragment fragment = (AffiliateFragment) activity.getSupportFragmentManager().findFragmentByTag("affiliate");
        // Either outcome ends the wait, so the error tests can open the screen with this too.
        await(() -> fragment.binding.listServices.getVisibility() == View.VISIBLE
                || fragment.binding.notFoundBinding.notFoundLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    public static void closeAll() {
        // Tears down in lifecycle order. The list is then cleared so the next test starts empty.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown. Only a toast whose view holds toast_text can be read here.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }
}
