package ir.hi.driver.fragments;

import static ir.hi.driver.StandInRunner.await;
import static ir.hi.driver.activities.DrawerScreens.D4;
import static org.junit.Assert.assertEquals;

import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.activities.DrawerScreens;
import ir.hi.driver.application.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.server.StandInServer;

@RunWith(StandInRunner.class)
public class ChangePassFragmentTest {
    private final StandInServer server = StandInRunner.server();

    @After
    public void close() {
        DrawerScreens.closeAll();
    }

    /** The action bar's edit button of the bank account screen, as the driver reaches it. */
    private static ChangePassFragment openChangePass() {
        DrawerScreens.logIn(D4);
        DrawerActivity activity = DrawerScreens.open("my_bank");
        activity.editProfileButton.performClick();
        await(() -> DrawerScreens.fragment(activity, "change_pass") != null);
        return DrawerScreens.fragment(activity, "change_pass");
    }

    /**
     * Fills both fields, presses confirm and returns the latest toast at that moment. A local
     * refusal's toast is already there by then, but a server answer has to be awaited by the
     * caller.
     */
    private static String submit(ChangePassFragment screen, String password, String repeat) {
        screen.change_pass_pass_input.setText(password);
        screen.change_pass_repeat_pass_input.setText(repeat);
        screen.change_pass_confirm_btn.performClick();
        return DrawerScreens.lastToast();
    }

    @Test
    public void twoMatchingEntriesChangeThePasswordOnTheServer() {
        ChangePassFragment screen = openChangePass();
        submit(screen, "new-pass-d004", "new-pass-d004");

        await(() -> screen.getString(R.string.changeSuccessfully).equals(DrawerScreens.lastToast()));
        assertEquals("new-pass-d004", server.driver(D4).password());
    }

    @Test
    public void anEmptyShortOrUnmatchedEntryIsRefusedBeforeAnyRequest() {
        ChangePassFragment screen = openChangePass();
        String before = server.driver(D4).password();

        // Worked cases: blank entries give enterPass; four characters give minPass; "abcde" with a
        // three-letter repeat is still reported as too short rather than as a mismatch; two
        // different five-letter entries give invalidRepeatingPass.
        assertEquals(screen.getString(R.string.enterPass), submit(screen, " ", " "));
        assertEquals(screen.getString(R.string.minPass), submit(screen, "abcd", "abcd"));
        assertEquals(screen.getString(R.string.minPass), submit(screen, "abcde", "abc"));
        assertEquals(screen.getString(R.string.invalidRepeatingPass), submit(screen, "abcde", "abcdf"));
        // None of the four refusals reached the server, so the stored password is unchanged.
        assertEquals(before, server.driver(D4).password());
    }

    @Test
    public void aRefusalThatArrivesAfterTheScreenIsClosedStillShowsTheError() {
        ChangePassFragment screen = openChangePass();
        String before = server.driver(D4).password();
        submit(screen, "abcde ", "abcde"); // equal once trimmed, so only the server refuses it
        DrawerScreens.closeAll(); // the screen goes away before the answer comes

        // The text is read from App because the fragment is gone by the time the answer arrives.
        await(() -> App.getInstance().getString(R.string.err_server).equals(DrawerScreens.lastToast()));
        assertEquals(before, server.driver(D4).password());
    }
}
