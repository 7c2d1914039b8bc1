package ir.hi.driver.fragments;

import static ir.hi.driver.StandInRunner.await;
import static ir.hi.driver.activities.DrawerScreens.D1;
import static org.junit.Assert.assertEquals;

import ir.hi.driver.StandInRunner;
import ir.hi.driver.activities.DrawerScreens;
import ir.hi.driver.models.IncomeItem;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(StandInRunner.class)
public class IncomeFragmentTest {

    @After
    public void close() {
        DrawerScreens.closeAll();
    }

    @Test
    public void theIncomeEntryShowsTodayWeekAndMonthOfTheFinishedTravels() {
        DrawerScreens.logIn(D1);
        IncomeFragment income = DrawerScreens.fragment(DrawerScreens.open("income_fragment"), "income_fragment");

        // Both the row count and the first row's item type are awaited; a count of three alone
        // does not show that the first row has type 0.
        await(() -> income.adapter.getItems().size() == 3 && income.adapter.getItems().get(0).getItemType() == 0);
        List<IncomeItem> rows = income.adapter.getItems();
        // seed.json: D1's finished travels of today, of the last 7 and of the last 30 days
        assertEquals(290000, rows.get(0).getIncome());
        // Each period takes in the shorter one, so both figures grow down the rows: 290000,
        // 600000, 980000 and 2, 5, 9.
        assertEquals(2, rows.get(0).getNavigation());
        assertEquals(600000, rows.get(1).getIncome());
        assertEquals(5, rows.get(1).getNavigation());
        assertEquals(980000, rows.get(2).getIncome());
        assertEquals(9, rows.get(2).getNavigation());
    }
}
