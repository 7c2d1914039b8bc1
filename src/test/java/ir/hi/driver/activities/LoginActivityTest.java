package ir.hi.driver.activities;

import static ir.hi.driver.StandInRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

@RunWith(StandInRunner.class)
public class LoginActivityTest {
    private static final String TAXI = "d0000000000000000000a001";
    private final StandInServer server = StandInRunner.server();

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void logIn(LoginActivity activity, String user, String password) {
        activity.username_txt.setText(user);
        activity.password_txt.setText(password);
        activity.login_btn.performClick();
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void aGoodLoginSavesTheSessionConnectsTheSocketAndOpensTheMainScreen() {
        LoginActivity activity = open();
        logIn(activity, "09120000001", "pass-a001");

        await(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertEquals(server.tokenOf(TAXI), App.getInstance().getPreferences().getToken());
        await(() -> server.isConnected(TAXI));
    }

    @Test
    public void aWrongPasswordShowsTheServersError() {
        LoginActivity activity = open();
        logIn(activity, "09120000002", "wrong-password");

        await(() -> lastToast() != null);
        assertEquals("Wrong user name or password.", lastToast());
    }
}
