/*
 * Tests the marketer's coupon-history screen end to end. openHistory logs in, opens the affiliate
 * screen, taps its history button and waits for the fragment under its tag. One test checks that
 * the list shows exactly as many rows as the server holds coupon phone numbers for TAXI. The other
 * swaps in an invalid token and checks that a failed refresh still ends the pull-to-refresh state.
 */
package app.marketer.ui;

import static ir.hi.driver.StandInRunner.await;
import static marketer.MarketerSession.TAXI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.application.App;

import marketer.MarketerSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(StandInRunner.class)
public class UsedCouponFragmentTest {

    @After
    public void close() {
        // Closes the marketer sessions after each test so the next one starts logged out.
        MarketerSession.closeAll();
    }

    /** The affiliate screen's history button, as the marketer reaches it. */
    private static UsedCouponFragment openHistory() {
        MarketerSession.logIn();
        DrawerActivity activity = MarketerSession.openAffiliate();
        activity.findViewById(R.id.historyBtn).performClick();
        // Fragment transactions run asynchronously, so the tag lookup returns null until the
        // transaction has been executed.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("service_historyBtn_marketer") != null);
        return (UsedCouponFragment) activity.getSupportFragmentManager().findFragmentByTag("service_historyBtn_marketer");
    }

    @Test
    public void theHistoryButtonListsTheMarketersCoupons() {
        UsedCouponFragment coupons = openHistory();

        // The list fills after a network answer; waiting for a non-empty adapter keeps the count
        // below from reading an empty list.
        await(() -> coupons.binding.historyList.getAdapter() != null && coupons.binding.historyList.getAdapter().getItemCount() > 0);
        assertEquals(StandInRunner.server().marketerCouponMobiles(TAXI).size(), coupons.binding.historyList.getAdapter().getItemCount());
    }

    @Test
    public void aFailedRefreshStopsTheRefreshIndicator() {
        UsedCouponFragment coupons = openHistory();
        await(() -> coupons.binding.historyList.getAdapter() != null);

        // With this token stored, the next history request is refused, which drives the screen
        // into its failure path.
        App.getInstance().getPreferences().putString("token_auto_marketer", "not-a-token");
        coupons.binding.swipeRefresh.setRefreshing(true); // as a pull does
        coupons.onRefresh();

        // The loading animation going away marks the end of the failed request; only then is the
        // refresh indicator checked.
        await(() -> coupons.binding.loadingAnimation.getVisibility() == View.GONE);
        assertFalse(coupons.binding.swipeRefresh.isRefreshing());
    }
}
