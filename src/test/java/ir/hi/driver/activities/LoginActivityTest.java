/*
 * Drives LoginActivity through Robolectric against the server that StandInRunner supplies. The
 * tests cover a good login, server and local validation errors, a forced-update refusal, a saved
 * session, the pending-account dialog, the language switch and the location-permission prompt.
 * Each test builds a fresh activity with open() and fills and submits the form through logIn(). It
 * then reads the outcome from shadows and from the server: the next started intent, the latest
 * toast or dialog, stored preferences, tokens and socket connections. Replies that arrive later
 * are polled with await, and tests that change server settings restore them in a finally block.
 */
package ir.hi.driver.activities;

import static ir.hi.driver.StandInRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.application.App;
import ir.hi.driver.dialogs.ChangeLangugeDialog;
import ir.hi.driver.utils.Components.Dialogs.AnnoncementDialog;
import ir.hi.driver.utils.Components.Dialogs.BinaryDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import session.UserSession;
import stubs.server.StandInServer;

@RunWith(StandInRunner.class)
public class LoginActivityTest {
    /**
     * Taxi id that the first account's login is stored under on the server; the good-login test
     * compares its token and waits for its socket.
     */
    private static final String TAXI = "d0000000000000000000a001";
    /**
     * The runner's shared server; tests read tokens and connections from it and change its forced
     * version.
     */
    private final StandInServer server = StandInRunner.server();

    private LoginActivity open() {
        // setup() takes the activity through create, start and resume, so startup work has already
        // run when this returns: the permission request, the saved-session redirect and the
        // pending-account dialog.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void logIn(LoginActivity activity, String user, String password) {
        activity.username_txt.setText(user);
        activity.password_txt.setText(password);
        activity.login_btn.performClick();
        // Idling the main looper runs what the click posted, so local validation toasts are
        // already shown on return; server replies may still need await.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the text from the toast's toast_text view, so it expects every toast to use that
        // layout; it returns null while no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void aGoodLoginSavesTheSessionConnectsTheSocketAndOpensTheMainScreen() {
        LoginActivity activity = open();
        logIn(activity, "09120000001", "pass-a001");

        // The activity finishes itself after starting MainActivity, so waiting for that ensures
        // the started intent and the saved token are in place before they are checked.
        await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(server.tokenOf(TAXI), App.getInstance().getPreferences().getToken());
        // The socket connects after the screen switch, so it is polled on its own.
        await(() -> server.isConnected(TAXI));
    }

    @Test
    public void aWrongPasswordShowsTheServersError() {
        LoginActivity activity = open();
        logIn(activity, "09120000002", "wrong-password");

        // The server's error arrives asynchronously, so the test waits for any toast before
        // comparing its text.
        await(() -> lastToast() != null);
        assertEquals("Wrong user name or password.", lastToast());
    }

    @Test
    public void anEmptyFieldShowsItsOwnErrorWithoutAskingTheServer() {
        LoginActivity activity = open();
        // An empty phone number is refused locally with its own string resource; the next call
        // checks an empty password the same way on the same activity.
        logIn(activity, "", "pass-a001");
        assertEquals(activity.getString(R.string.enterPhoneNumber), lastToast());
        logIn(activity, "09120000001", "");
        assertEquals(activity.getString(R.string.enterPass), lastToast());
        // The button is still enabled after both local refusals, so the driver can try again.
        assertTrue(activity.login_btn.isEnabled());
    }

    @Test
    public void aRefusalThatNamesANewerForcedVersionShowsTheUpdateDialog() {
        // A forced version of 30 makes the refusal name a version newer than the app, which the
        // activity answers with the update BinaryDialog; finally sets it back to 29.
        server.setLastForceVersion(30);
        try {
            LoginActivity activity = open();
            logIn(activity, "09120000003", "pass-a003");
            await(() -> ShadowDialog.getLatestDialog() instanceof BinaryDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.update_dialog_msg), text(dialog, R.id.qtd_message_txt));
            // OK starts the download link, and the session holds no token afterwards.
            dialog.findViewById(R.id.qtd_ok).performClick();

            assertEquals("https://example.org/driver/latest.apk", shadowOf(activity).getNextStartedActivity().getDataString());
            assertNull(new UserSession(activity).getToken());
        } finally {
            server.setLastForceVersion(29);
        }
    }

    @Test
    public void aSavedLoggedInSessionSkipsTheForm() {
        UserSession session = new UserSession(RuntimeEnvironment.getApplication());
        // Seeding a logged-in session with App.appState before open() makes startup go straight to
        // MainActivity and finish.
        session.setLoggedIn(true);
        session.setAppState(App.appState);

        LoginActivity activity = open();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePendingAccountDialogClearsTheSession() {
        UserSession session = new UserSession(RuntimeEnvironment.getApplication());
        // A pending account and a taxi id saved before open() make setup show the enterAccount
        // dialog at once.
        session.put("pending_account", "09120000002");
        session.setTaxiId("d0000000000000000000a002");

        LoginActivity activity = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.enterAccount), text(dialog, R.id.qtd_message_txt));
        // OK removes both keys from the session and dismisses the dialog.
        dialog.findViewById(R.id.qtd_ok).performClick();

        assertNull(session.getPendingAccount());
        assertNull(session.getTaxiId());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void theLanguageSwitchOpensTheLanguageDialog() {
        LoginActivity activity = open();
        View languageButton = activity.findViewById(R.id.rl_change_languge_btn);
        assertEquals(View.VISIBLE, languageButton.getVisibility());

        languageButton.performClick();

        assertTrue(ShadowDialog.getLatestDialog() instanceof ChangeLangugeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickingArabicRestartsTheLoginScreenInArabic() {
        LoginActivity activity = open();
        assertEquals("ورود", activity.login_btn.getText().toString()); // Persian, the session's default
        activity.findViewById(R.id.rl_change_languge_btn).performClick();
        RecyclerView languages = ShadowDialog.getLatestDialog().findViewById(R.id.cld_list);
        // Idling lets the RecyclerView lay out its rows; before that,
        // findViewHolderForAdapterPosition has no holder to return.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        languages.findViewHolderForAdapterPosition(1).itemView.performClick(); // ar_IQ, the second of LanguageConfig

        // Picking a language starts a new LoginActivity; building it from that intent lets the
        // test read its labels and hints in Arabic.
        LoginActivity restarted = Robolectric.buildActivity(LoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("تسجيل الدخول", restarted.login_btn.getText().toString());
        assertEquals("رقم الهاتف", restarted.username_txt.getHint().toString());
    }

    @Test
    public void aDeniedLocationPermissionShowsTheAnnouncementThatAsksAgain() {
        LoginActivity activity = open();
        // The request made during setup is kept so the later request can be told apart from it by
        // identity.
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        String[] asked = first.requestedPermissions;
        // Allowing a rationale for fine location makes the denial below show the
        // AnnoncementDialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);

        // Every requested permission is reported denied, under request code 0.
        activity.onRequestPermissionsResult(0, asked, denied);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AnnoncementDialog);
        dialog.findViewById(R.id.qtd_ok).performClick();

        // OK issues a fresh permission request, seen as a different request object, and closes the
        // dialog.
        assertTrue(first != shadowOf(activity).getLastRequestedPermission());
        assertTrue(!dialog.isShowing());
    }

    private static String text(Dialog dialog, int id) {
        // Reads a dialog TextView's text by id; the id must name a TextView or the cast fails.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
