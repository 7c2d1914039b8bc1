package app.marketer.ui;

import static ir.hi.driver.StandInRunner.await;
import static marketer.MarketerSession.TAXI;
import static org.junit.Assert.assertEquals;

import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.activities.DrawerActivity;

import marketer.MarketerSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(StandInRunner.class)
public class UsedCouponFragmentTest {

    @After
    public void close() {
        MarketerSession.closeAll();
    }

    @Test
    public void theHistoryButtonListsTheMarketersCoupons() {
        MarketerSession.logIn();
        DrawerActivity activity = MarketerSession.openAffiliate();
        activity.findViewById(R.id.historyBtn).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("service_historyBtn_marketer") != null);
        UsedCouponFragment coupons = (UsedCouponFragment) activity.getSupportFragmentManager().findFragmentByTag("service_historyBtn_marketer");

        await(() -> coupons.binding.historyList.getAdapter() != null && coupons.binding.historyList.getAdapter().getItemCount() > 0);
        assertEquals(StandInRunner.server().marketerCouponMobiles(TAXI).size(), coupons.binding.historyList.getAdapter().getItemCount());
    }
}
