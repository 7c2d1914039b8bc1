/*
 * Checks the wallet transaction list that DrawerActivity shows for the key "transaction_list". For
 * driver D1, the first page has 10 rows and the bottom pull is enabled. A pull at the bottom then
 * grows the same adapter to 12 rows and disables the pull. For driver D3, the empty text is
 * visible and the adapter holds no rows.
 */
package ir.hi.driver.fragments;

import static ir.hi.driver.StandInRunner.await;
import static ir.hi.driver.activities.DrawerScreens.D1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.activities.DrawerScreens;
import ir.hi.driver.utils.SwipeRefreshLayoutBottom;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(StandInRunner.class)
public class TransactionListFragmentTest {

    /**
     * JUnit runs this after each test, even one that failed, so every test starts after
     * DrawerScreens.closeAll().
     */
    @After
    public void close() {
        DrawerScreens.closeAll();
    }

    @Test
    public void theWalletListShowsAPageAndAPullAtTheBottomAppendsTheNext() {
        DrawerScreens.logIn(D1);
        DrawerActivity activity = DrawerScreens.open("transaction_list");
        RecyclerView list = activity.findViewById(R.id.transactiont_recycler);
        SwipeRefreshLayoutBottom bottom = activity.findViewById(R.id.ft_swipe_bottom_transaction);

        // The adapter null check comes first, and && skips the rest while it is false, because
        // getAdapter() is null until the fragment sets one.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10 && bottom.isEnabled());
        // Keeping this reference lets the test prove that the next page was appended into this
        // adapter, not set as a new one.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        DrawerScreens.scrollToEnd(list);
        DrawerScreens.pullUp(bottom);

        // 10 rows from the first page plus 2 appended rows give 12.
        await(() -> shown.getItemCount() == 12);
        assertSame(shown, list.getAdapter());
        assertFalse(bottom.isEnabled()); // the last page
    }

    @Test
    public void aDriverWithoutTransactionsSeesTheEmptyText() {
        DrawerScreens.logIn(DrawerScreens.D3);
        DrawerActivity activity = DrawerScreens.open("transaction_list");

        await(() -> activity.findViewById(R.id.transactions_empty).getVisibility() == View.VISIBLE);
        // The test needs an adapter even when the list is empty; it must exist and report zero
        // items.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.transactiont_recycler)).getAdapter().getItemCount());
    }
}
