/*
 * Walks the forgotten-password screen through its steps, reading the current step from the check
 * button's tag. The tag is "get_user_name" or "get_national_code" at the start, "get_otp" or
 * "get_otp_national" once a code was sent, and "enter_password" once the code matched. One
 * dedicated driver is used whose code, token and password change, so the tests compare with the
 * server's current values from lastOtpOf and tokenOf. Refusals made on the device are asserted
 * right after the tap. Server answers are awaited. idleFor advances the main looper's clock, which
 * drives the 60-second retry countdown.
 */
package ir.hi.driver.activities;

import static ir.hi.driver.StandInRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.application.App;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

@RunWith(StandInRunner.class)
public class ForgetPasswordTest {
    // Only these tests use this driver: its code, token and password change here.
    private static final String TAXI = "d0000000000000000000f001", USER = "09120000051", NATIONAL_CODE = "0012346111";
    private final StandInServer server = StandInRunner.server();

    /**
     * setup() takes the screen through create, start and resume, so its binding and listeners
     * exist.
     */
    private static ForgetPassword open() {
        return Robolectric.buildActivity(ForgetPassword.class).setup().get();
    }

    /**
     * One button acts for every step; what a tap does depends on the tag in place at that moment.
     */
    private static void check(ForgetPassword a) {
        a.binding.checkButton.performClick();
    }

    /** The user-name tab: asks for a code and waits for the code step. */
    private static void askByUserName(ForgetPassword a, String user) {
        a.binding.rlEdtPhoneNumber.setText(user);
        check(a);
        await(() -> "get_otp".equals(a.binding.checkButton.getTag()));
    }

    /** The national-code tab: asks for a code and waits for the code step. */
    private static void askByNationalCode(ForgetPassword a) {
        // Switches to the national-code tab before filling in its fields.
        a.binding.nationalCodeBackTab.performClick();
        a.binding.nationalCode.setText(NATIONAL_CODE);
        a.binding.phoneNumber.setText(USER);
        check(a);
        await(() -> "get_otp_national".equals(a.binding.checkButton.getTag()));
    }

    private static void enterCode(ForgetPassword a, String code) {
        a.binding.otpCode.setText(code);
        check(a);
    }

    /**
     * Reads the app's own toast layout through toast_text; it returns null if no toast has been
     * shown.
     */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static String text(int id) {
        return App.getInstance().getString(id);
    }

    @Test
    public void theLoginScreensForgetButtonOpensThisScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.forget_btn.performClick();

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPassword.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theUserNameTabGetsACode() {
        ForgetPassword a = open();
        askByUserName(a, USER);

        assertNotNull(server.lastOtpOf(TAXI));
        assertEquals(View.VISIBLE, a.binding.otpCode.getVisibility());
        assertFalse(a.binding.rlEdtPhoneNumber.isEnabled());
    }

    @Test
    public void theNationalCodeTabGetsACode() {
        ForgetPassword a = open();
        askByNationalCode(a);

        assertNotNull(server.lastOtpOf(TAXI));
        assertEquals(View.VISIBLE, a.binding.otpCodeNational.getVisibility());
    }

    @Test
    public void editingAfterANationalCodeRequestUnlocksItsFields() {
        ForgetPassword a = open();
        askByNationalCode(a);
        a.binding.editUserNameButton.performClick();

        assertEquals("get_national_code", a.binding.checkButton.getTag());
        assertTrue(a.binding.nationalCode.isEnabled());
        assertTrue(a.binding.phoneNumber.isEnabled());
    }

    @Test
    public void aWrongCodeIsRefusedTheRightOneMovesOnAndRetryWaits60Seconds() {
        ForgetPassword a = open();
        askByUserName(a, USER);
        // 59 of the 60 seconds have passed: the label shows 1 second left and still cannot be
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(String.format(text(R.string.retryInfo), "1"), a.binding.retry.getText().toString());
        assertFalse(a.binding.retry.isClickable());

        enterCode(a, "1234");
        // A wrong code is refused by the server, hence the wait, and the step stays at "get_otp".
        await(() -> text(R.string.err_wrong_code).equals(lastToast()));
        assertEquals("get_otp", a.binding.checkButton.getTag());

        enterCode(a, server.lastOtpOf(TAXI));
        await(() -> "enter_password".equals(a.binding.checkButton.getTag()));
        // A matching code stores the token the server issued.
        assertEquals(server.tokenOf(TAXI), App.getInstance().getPreferences().getToken());

        // One more second makes 60: the label turns into the retry text and becomes tappable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(text(R.string.retry), a.binding.retry.getText().toString());
        assertTrue(a.binding.retry.isClickable());
    }

    @Test
    public void aNewPasswordOpensTheMainScreenAndLogsInLater() {
        ForgetPassword a = open();
        askByUserName(a, USER);
        enterCode(a, server.lastOtpOf(TAXI));
        await(() -> "enter_password".equals(a.binding.checkButton.getTag()));
        a.binding.password.setText("new-pass-f001");
        a.binding.passwordRepeat.setText("new-pass-f001");
        check(a);

        // The screen finishes, opens the main screen and connects the socket.
        await(() -> a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        await(() -> server.isConnected(TAXI));

        // Clearing the preferences drops the token, so the login below must succeed with the new
        // password alone.
        App.getInstance().getPreferences().clear(); // as after logging out
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.username_txt.setText(USER);
        login.password_txt.setText("new-pass-f001");
        login.login_btn.performClick();
        await(() -> login.isFinishing());
        assertEquals(server.tokenOf(TAXI), App.getInstance().getPreferences().getToken());
    }

    @Test
    public void anEmptyUserNameGetsNoCode() {
        ForgetPassword a = open();
        a.binding.rlEdtPhoneNumber.setText("");
        check(a);

        // The refusal comes back as an answer, so it is awaited and shown as the server-error
        // toast; the step stays at "get_user_name".
        await(() -> text(R.string.err_server).equals(lastToast()));
        assertEquals("get_user_name", a.binding.checkButton.getTag());
    }

    @Test
    public void aMalformedNationalCodeOrPhoneIsRefusedBeforeAsking() {
        ForgetPassword a = open();
        a.binding.nationalCodeBackTab.performClick();
        // Both refusals are asserted without waiting, since they happen on the device: a national
        // code of 5 digits, then a phone without its leading 0. The toast texts are compared
        // literally.
        a.binding.nationalCode.setText("00123");
        a.binding.phoneNumber.setText(USER);
        check(a);
        assertEquals("کد ملی معتبر نمی باشد", lastToast());

        a.binding.nationalCode.setText(NATIONAL_CODE);
        a.binding.phoneNumber.setText("9120000051");
        check(a);
        assertEquals("شماره تلفن معتبر نمی باشد", lastToast());
        assertEquals("get_national_code", a.binding.checkButton.getTag());
    }

    @Test
    public void aShortCodeOrBadNewPasswordIsRefusedBeforeSending() {
        ForgetPassword a = open();
        askByUserName(a, USER);
        // A 3-digit code is refused before sending.
        enterCode(a, "123");
        assertEquals(text(R.string.err_enter_code), lastToast());

        enterCode(a, server.lastOtpOf(TAXI));
        await(() -> "enter_password".equals(a.binding.checkButton.getTag()));
        // 5 characters are refused as too short; 6 characters that differ from the repeat are
        // refused as a mismatch. The screen stays open either way.
        a.binding.password.setText("12345");
        a.binding.passwordRepeat.setText("12345");
        check(a);
        assertEquals(text(R.string.smallPassword), lastToast());

        a.binding.password.setText("123456");
        a.binding.passwordRepeat.setText("654321");
        check(a);
        assertEquals(text(R.string.notEqualPassword), lastToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aSecondCodeRequestRestartsTheCountdown() {
        ForgetPassword a = open();
        askByUserName(a, USER);
        // After 10.5 s the user name is edited and a code is asked for again, which must start a
        // new 60-second countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        a.binding.editUserNameButton.performClick();
        askByUserName(a, USER);

        // 60.2 s after the first request: the first countdown, had it run on, would have ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(49700));
        // 60.2 s after the first request but only 49.7 s after the second, the label must still be
        // counting down and cannot be tapped.
        assertNotEquals(text(R.string.retry), a.binding.retry.getText().toString());
        assertFalse(a.binding.retry.isClickable());
    }
}
