/*
 * Tests the marketer wallet fragment against balances set on the runner's server. openWallet logs
 * in, taps the affiliate screen's pay button and waits until the balance text equals the
 * amountWallet string with its "#" replaced by the formatted balance. The tests cover the cash-in
 * history (two rows), switching to the cash-out history, and a cash-out of the whole balance that
 * drops the server balance to 0. A balance of 1000 is refused with the min_amount_cash_out toast
 * and stays at 1000.
 */
package app.marketer.ui;

import static ir.hi.driver.StandInRunner.await;
import static marketer.MarketerSession.TAXI;
import static marketer.MarketerSession.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.adapters.CashOutAdapter;
import app.adapters.WalletAdapter;
import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.activities.DrawerActivity;

import marketer.MarketerSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.server.StandInServer;

@RunWith(StandInRunner.class)
public class WalletFragmentTest {
    /**
     * One server for the test: each test sets TAXI's balance here before opening the wallet and
     * reads it back afterwards.
     */
    private final StandInServer server = StandInRunner.server();

    @After
    public void close() {
        MarketerSession.closeAll();
    }

    /** The affiliate screen's wallet button, once the wallet shows the server's balance. */
    private static WalletFragment openWallet(int balance) {
        MarketerSession.logIn();
        DrawerActivity activity = MarketerSession.openAffiliate();
        activity.findViewById(R.id.btn_pay).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("payment_affilliate") != null);
        WalletFragment wallet = (WalletFragment) activity.getSupportFragmentManager().findFragmentByTag("payment_affilliate");
        // Matching the exact formatted text, for example the 25000 passed in, shows the server's
        // balance has arrived rather than a default.
        await(() -> wallet.getString(R.string.amountWallet).replace("#", wallet.formatAmount(balance + "")).equals(wallet.binding.balanceText.getText().toString()));
        return wallet;
    }

    @Test
    public void theWalletButtonShowsTheBalanceAndTheCashInAndCashOutHistories() {
        server.setMarketerBalance(TAXI, 25000);
        WalletFragment wallet = openWallet(25000);
        await(() -> wallet.binding.historyList.getAdapter() instanceof WalletAdapter);
        // The cash-in history is shown first, with two entries for TAXI.
        assertEquals(2, wallet.binding.historyList.getAdapter().getItemCount());

        wallet.binding.cashOutButton.performClick();
        await(() -> wallet.binding.historyList.getAdapter() instanceof CashOutAdapter);
        // Only at least one row is required here, not an exact count.
        assertTrue(wallet.binding.historyList.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void cashingOutAsksForTheWholeBalance() {
        server.setMarketerBalance(TAXI, 7000);
        WalletFragment wallet = openWallet(7000);
        // The pay button asks to cash out the whole balance; no amount is typed.
        wallet.binding.payButton.performClick();

        await(() -> wallet.getString(R.string.success_request_cash_out).equals(lastToast()));
        assertEquals(0, server.marketerBalance(TAXI));
    }

    @Test
    public void aBalanceOf1000OrLessIsNotCashedOut() {
        server.setMarketerBalance(TAXI, 1000);
        WalletFragment wallet = openWallet(1000);
        wallet.binding.payButton.performClick();

        // Checked without waiting: the refusal toast is shown during the click itself, with no
        // request made, so the server balance stays at 1000.
        assertEquals(wallet.getString(R.string.min_amount_cash_out), lastToast());
        assertEquals(1000, server.marketerBalance(TAXI));
    }
}
