package ir.hi.driver.fragments;

import static ir.hi.driver.StandInRunner.await;
import static ir.hi.driver.activities.DrawerScreens.D3;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.activities.DrawerScreens;
import ir.hi.driver.application.App;
import ir.hi.driver.models.RequestListRowModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.server.StandInServer;

@RunWith(StandInRunner.class)
public class ActiveTravelsFragmentTest {
    private final StandInServer server = StandInRunner.server();

    @After
    public void close() {
        // Closing every drawer screen after each test keeps one test's activity and fragments from
        // carrying over into the next.
        DrawerScreens.closeAll();
    }

    /** The offline requests screen (MainController's active-travels button), once its first page is shown. */
    private static DrawerActivity openRequests() {
        DrawerScreens.logIn(D3);
        DrawerActivity activity = DrawerScreens.open("offline_request_list");
        ActiveTravelsFragment requests = DrawerScreens.fragment(activity, "offline_request_list");
        // Item type 0 marks a request row and type 1 the no-connection row, as the refresh test
        // checks. Waiting for a type-0 first row therefore means the first page has come back from
        // the server.
        await(() -> requests.adapter != null && !requests.adapter.getRows().isEmpty()
                && requests.adapter.getRows().get(0).getItemType() == 0);
        return activity;
    }

    /** The info screen of the request row whose origin is shown as origin. */
    private static AcceptedRequestFragment openRequest(DrawerActivity activity, String origin) {
        ActiveTravelsFragment requests = DrawerScreens.fragment(activity, "offline_request_list");
        // The row is picked by the text of its origin view, so the origins named in the tests must
        // match the server's data for D3.
        DrawerScreens.clickRow(requests.recyclerView, R.id.rlr_origin_txt, origin);
        await(() -> DrawerScreens.fragment(activity, "offline_request_info") != null);
        return DrawerScreens.fragment(activity, "offline_request_info");
    }

    @Test
    public void theRequestsScreenListsTheDriversWaitingRequests() {
        List<String> waiting = server.offlineRequestIds(D3);
        ActiveTravelsFragment requests = DrawerScreens.fragment(openRequests(), "offline_request_list");

        List<String> shown = new ArrayList<>();
        for (RequestListRowModel row : requests.adapter.getRows()) shown.add(row.getTravel_id());
        // assertEquals on two lists is order-sensitive, so the screen must keep the server's
        // order, not just show the same ids.
        assertEquals(waiting, shown);
    }

    @Test
    public void pullingToRefreshWhileOfflineShowsTheNoConnectionRowAndKeepsNoStaleRequest() {
        ActiveTravelsFragment requests = DrawerScreens.fragment(openRequests(), "offline_request_list");
        ConnectivityManager cm = (ConnectivityManager) requests.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's shadow now reports no active network, so the refresh takes the offline
        // path.
        shadowOf(cm).setActiveNetworkInfo(null);

        requests.refresh();

        // These checks run without await, so the offline path must replace the rows synchronously
        // inside refresh(): exactly one row, of the no-connection type, with none of the earlier
        // requests left.
        assertEquals(1, requests.adapter.getRows().size());
        assertEquals(1, requests.adapter.getRows().get(0).getItemType());
    }

    @Test
    public void acceptingARequestOverTheSocketMakesItTheDriversTravelAndLeavesTheDrawer() {
        DrawerActivity activity = openRequests();
        AcceptedRequestFragment request = openRequest(activity, "Tajrish"); // o-d003-1
        // Without this, the accept button only asks the driver to go online, as
        // anOfflineDriverIsAskedToGoOnlineFirst shows.
        App.getInstance().getPreferences().setDriverStatus(1); // the driver went online on the main screen

        request.acceptBtn.performClick();
        DrawerScreens.confirmDialog();

        // A successful accept finishes the drawer activity. The server must then hold the travel
        // as confirmed for D3, attached to the driver, and no longer in the waiting list.
        await(activity::isFinishing);
        Map<String, Object> travel = server.travel("o-d003-1");
        assertEquals("taxi_confirmed", travel.get("state"));
        assertEquals(D3, travel.get("taxi_id"));
        assertEquals("o-d003-1", server.driver(D3).travelId());
        assertFalse(server.offlineRequestIds(D3).contains("o-d003-1"));
    }

    @Test
    public void anOfflineDriverIsAskedToGoOnlineFirst() {
        DrawerActivity activity = openRequests();
        AcceptedRequestFragment request = openRequest(activity, "Punak"); // o-d003-2
        // Counting the events before the click lets the test prove that no taxi_confirm_travel
        // event reached the server. No confirm dialog is answered in this test.
        int events = server.events("taxi_confirm_travel").size();

        request.acceptBtn.performClick();
        await(() -> request.getString(R.string.updateStatusToOn).equals(DrawerScreens.lastToast()));
        assertEquals(events, server.events("taxi_confirm_travel").size());
        assertTrue(DrawerScreens.fragment(activity, "offline_request_info") != null);
    }

    @Test
    public void aRequestTakenMeanwhileIsReportedAndTheListReloaded() {
        DrawerActivity activity = openRequests();
        AcceptedRequestFragment request = openRequest(activity, "Ekbatan"); // o-d003-3
        App.getInstance().getPreferences().setDriverStatus(1);
        // The request is removed on the server after the info screen has loaded, so the app still
        // shows it when the driver accepts.
        server.cancelOfflineRequest(D3, "o-d003-3"); // the passenger cancelled it

        request.acceptBtn.performClick();
        DrawerScreens.confirmDialog();

        await(() -> "This travel is no longer available.".equals(DrawerScreens.lastToast()));
        await(() -> DrawerScreens.fragment(activity, "offline_request_info") == null);
        ActiveTravelsFragment requests = DrawerScreens.fragment(activity, "offline_request_list");
        await(() -> {
            // Passes only once the taken request is gone from the list and the first row is a
            // request row (type 0) again.
            for (RequestListRowModel row : requests.adapter.getRows()) if ("o-d003-3".equals(row.getTravel_id())) return false;
            return requests.adapter.getRows().get(0).getItemType() == 0;
        });
        // Unlike a successful accept, a taken request leaves the drawer activity open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void callingThePassengerDialsTheNumberWithAPlusBefore98() {
        DrawerActivity activity = openRequests();
        AcceptedRequestFragment request = openRequest(activity, "Punak"); // o-d003-2, 989350000002

        assertTrue(request.callBtn.isShown()); // a waiting request shows its passenger and the call button
        request.callBtn.performClick();
        // ACTION_DIAL only opens the dialer with the number filled in and needs no call
        // permission, so the test reads the started intent rather than expecting a placed call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The stored number 989350000002 is dialed as tel:+989350000002, with a plus added before
        // the leading 98.
        assertEquals("tel:+989350000002", dial.getDataString());
    }

    @Test
    public void theMapButtonSwapsTheDetailsForTheMapOfTheRoute() {
        DrawerActivity activity = openRequests();
        AcceptedRequestFragment request = openRequest(activity, "Punak");
        // The map is a child fragment tagged "map", and the toggle is tested only once it exists.
        await(() -> request.getChildFragmentManager().findFragmentByTag("map") != null);

        request.showMapBtn.performClick();
        // Each press of showMapBtn switches the details scroll view between GONE and VISIBLE.
        assertEquals(View.GONE, request.accepted_travel_info_scroll_lay.getVisibility());

        request.showMapBtn.performClick();
        assertEquals(View.VISIBLE, request.accepted_travel_info_scroll_lay.getVisibility());
    }
}
