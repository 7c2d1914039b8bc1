/*
 * Checks the travel history that DrawerActivity shows for the key "travel_list_item". For driver
 * D1, the first of the 10 rows shows code D1-1012 and the successTravel text. A pull at the bottom
 * appends two rows to the same adapter, and the last row shows D1-1001. For driver D3, the empty
 * text is visible and the adapter holds no rows.
 */
package ir.hi.driver.fragments;

import static ir.hi.driver.StandInRunner.await;
import static ir.hi.driver.activities.DrawerScreens.D1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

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
public class TravelListFragmentTest {

    @After
    public void close() {
        DrawerScreens.closeAll();
    }

    @Test
    public void theTravelHistoryShowsAPageAndAPullAtTheBottomAppendsTheNextToTheListShown() {
        DrawerScreens.logIn(D1);
        DrawerActivity activity = DrawerScreens.open("travel_list_item");
        RecyclerView list = activity.findViewById(R.id.tl_listView);
        SwipeRefreshLayoutBottom bottom = activity.findViewById(R.id.tl_swipe_bottom);

        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10 && bottom.isEnabled());
        RecyclerView.Adapter<?> shown = list.getAdapter();
        // scrollToPosition only requests the scroll; findViewHolderForAdapterPosition gives null
        // until that row is laid out, hence the wait before reading row 0.
        list.scrollToPosition(0);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("D1-1012", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tlr_travel_code_txt)).getText().toString());
        // The status is compared with the app's string resource rather than a literal, so the test
        // follows the resource's text.
        assertEquals(activity.getString(R.string.successTravel),
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tlr_status_txt)).getText().toString());

        // The pull is made only after scrolling to the end, as in the wallet test.
        DrawerScreens.scrollToEnd(list);
        DrawerScreens.pullUp(bottom);

        await(() -> shown.getItemCount() == 12);
        assertSame(shown, list.getAdapter());
        // The appended rows at positions 10 and 11 lie below the end reached before the pull, so
        // the list is scrolled again before row 11 can be read.
        DrawerScreens.scrollToEnd(list);
        await(() -> list.findViewHolderForAdapterPosition(11) != null);
        // Row 11 is the last of 12. Row 0 shows D1-1012 and row 11 shows D1-1001, so the appended
        // page lands after the first page, not before it.
        assertEquals("D1-1001", ((TextView) list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tlr_travel_code_txt)).getText().toString());
    }

    @Test
    public void aDriverWithoutTravelsSeesTheEmptyText() {
        DrawerScreens.logIn(DrawerScreens.D3);
        DrawerActivity activity = DrawerScreens.open("travel_list_item");

        await(() -> activity.findViewById(R.id.travels_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.tl_listView)).getAdapter().getItemCount());
    }
}
