/*
 * Checks the drawer's message box for D1. The first page shows ten messages, the newest message's
 * id is reported to the server as seen, and scrolling to the end loads the remaining two.
 */
package ir.hi.driver.fragments;

import static ir.hi.driver.StandInRunner.await;
import static ir.hi.driver.activities.DrawerScreens.D1;
import static org.junit.Assert.assertEquals;

import ir.hi.driver.StandInRunner;
import ir.hi.driver.activities.DrawerScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.server.StandInServer;

@RunWith(StandInRunner.class)
public class MessagesFragmentTest {
    private final StandInServer server = StandInRunner.server();

    @After
    public void close() {
        DrawerScreens.closeAll();
    }

    @Test
    public void theMessageBoxShowsAPageAcknowledgesTheNewestAndLoadsTheNextPageAtTheEnd() {
        DrawerScreens.logIn(D1);
        MessagesFragment box = DrawerScreens.fragment(DrawerScreens.open("message_box"), "message_box");

        await(() -> box.adapter != null && box.adapter.getItemCount() == 10 && box.adapter.getMessages().get(0).getItemType() == 0);
        assertEquals("Holiday bonus", box.adapter.getMessages().get(0).getTitle());
        // The seen report goes to the server separately from loading the list, so it is awaited
        // rather than asserted.
        await(() -> "m-d001-12".equals(server.lastSeenMessageOf(D1)));

        DrawerScreens.scrollToEnd(box.recyclerView);
        // 10 + 2 = 12 rows after the second page, and the last of them is the oldest message.
        await(() -> box.adapter.getItemCount() == 12 && box.adapter.getMessages().get(11).getItemType() == 0);
        assertEquals("Welcome", box.adapter.getMessages().get(11).getTitle());
    }
}
