package ir.hi.driver.fragments;

import static ir.hi.driver.StandInRunner.await;
import static ir.hi.driver.activities.DrawerScreens.D2;
import static org.junit.Assert.assertEquals;

import android.view.View;

import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.activities.DrawerScreens;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.server.StandInServer;

@RunWith(StandInRunner.class)
public class MyBankFragmentTest {
    private final StandInServer server = StandInRunner.server();

    @After
    public void close() {
        DrawerScreens.closeAll();
    }

    /** The drawer's bank entry, once the server's account fills the form. */
    private MyBankFragment openBank() {
        DrawerScreens.logIn(D2);
        MyBankFragment bank = DrawerScreens.fragment(DrawerScreens.open("my_bank"), "my_bank");
        // The form counts as loaded once its account number field shows the server's value, read
        // from the server first so that the wait has a concrete target.
        String account = server.bankOf(D2).get("account_bank");
        await(() -> account.equals(bank.my_bank_account_bank_input.getText().toString()));
        return bank;
    }

    @Test
    public void theBankEntryShowsTheAccountAndSavesAnEditedOne() {
        MyBankFragment bank = openBank();
        Map<String, String> before = server.bankOf(D2);
        assertEquals(before.get("account_name"), bank.my_bank_driver_name.getText().toString());
        // The sheba field inserts spaces as it formats the number, so they are stripped before
        // comparing.
        assertEquals(before.get("sheba_number"), bank.my_bank_shaba_number_input.getText().toString().replace(" ", ""));
        assertEquals(View.VISIBLE, bank.getActivity().findViewById(R.id.ab_edit_profile_btn).getVisibility());

        bank.my_bank_driver_name.setText("Leila Jafari Rad");
        bank.my_bank_shaba_number_input.setText("110170000000999999999999"); // reformatted with spaces as typed
        bank.my_bank_account_bank_input.setText(" 6219861000000001 ");
        bank.my_bank_confirm_btn.performClick();

        await(() -> bank.getString(R.string.changeSuccessfully).equals(DrawerScreens.lastToast()));
        Map<String, String> saved = server.bankOf(D2);
        assertEquals("Leila Jafari Rad", saved.get("account_name"));
        // The sheba is saved as bare digits, without the spaces the field shows.
        assertEquals("110170000000999999999999", saved.get("sheba_number"));
        // The spaces around the typed account number are trimmed before saving.
        assertEquals("6219861000000001", saved.get("account_bank"));
    }

    @Test
    public void aShebaThatIsNot24DigitsOrAMissingAccountIsRefused() {
        MyBankFragment bank = openBank();
        Map<String, String> before = server.bankOf(D2);

        // 23 digits, one short of 24, so the sheba check refuses it.
        bank.my_bank_shaba_number_input.setText("11017000000099999999999");
        bank.my_bank_confirm_btn.performClick();
        assertEquals(bank.getString(R.string.enterCorrectSheba), DrawerScreens.lastToast());

        bank.my_bank_shaba_number_input.setText("110170000000999999999999");
        // With a valid 24-digit sheba, a blank account number is the refused field.
        bank.my_bank_account_bank_input.setText(" ");
        bank.my_bank_confirm_btn.performClick();
        assertEquals(bank.getString(R.string.enterBank), DrawerScreens.lastToast());
        // Neither refusal saved anything: the server's account equals the copy taken before the
        // edits.
        assertEquals(before, server.bankOf(D2));
    }
}
