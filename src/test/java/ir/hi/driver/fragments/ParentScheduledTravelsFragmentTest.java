package ir.hi.driver.fragments;

import static ir.hi.driver.StandInRunner.await;
import static ir.hi.driver.activities.DrawerScreens.D3;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.activities.DrawerScreens;
import ir.hi.driver.application.App;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import ir.hi.driver.utils.ServiceRequest;
import stubs.server.StandInServer;

@RunWith(StandInRunner.class)
public class ParentScheduledTravelsFragmentTest {
    private final StandInServer server = StandInRunner.server();

    @After
    public void close() {
        DrawerScreens.closeAll();
    }

    /** MainController's scheduled-travels button's screen (tag "travel_list_item"), once tab 0's first page is shown. */
    private static DrawerActivity openScheduled() {
        DrawerScreens.logIn(D3);
        DrawerActivity activity = DrawerScreens.open("parent_scheduled_travel");
        // Until tab 0's fragment exists and its list is visible, tab() gives null or the list is
        // still hidden, so both conditions are awaited.
        await(() -> tab(activity, ScheduledTravelsFragment.class) != null
                && tab(activity, ScheduledTravelsFragment.class).binding.listView.getVisibility() == View.VISIBLE);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F tab(DrawerActivity activity, Class<F> type) {
        Fragment parent = DrawerScreens.fragment(activity, "travel_list_item");
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return (F) f;
        return null;
    }

    private static TabLayout tabs(DrawerActivity activity) {
        return activity.findViewById(R.id.parent_fragment_tabLayout);
    }

    /** Tab 1's list of the driver's reserved travels, once loaded. */
    private static AcceptedTravelsFragment reservedTab(DrawerActivity activity) {
        tabs(activity).getTabAt(1).select();
        AcceptedTravelsFragment reserved = tab(activity, AcceptedTravelsFragment.class);
        // The wait needs an adapter with at least one row, so that a following clickRow has a row
        // to find.
        await(() -> reserved.binding.listView.getVisibility() == View.VISIBLE && reserved.binding.listView.getAdapter() != null
                && reserved.binding.listView.getAdapter().getItemCount() > 0);
        return reserved;
    }

    @Test
    public void theScheduledScreenHasTheOpenTravelsTabTitledWithTheirCountAndTheReservedTab() {
        DrawerActivity activity = openScheduled();
        TabLayout tabs = tabs(activity);

        assertTrue(DrawerScreens.fragment(activity, "travel_list_item") instanceof ParentScheduledTravelsFragment);
        assertEquals(2, tabs.getTabCount());
        // Tab 0's title is the number of open scheduled travels on the server, read from the tab's
        // custom view; tab 1 has a plain string title.
        String count = "" + server.openScheduledIds().size();
        await(() -> count.equals(((TextView) tabs.getTabAt(0).getCustomView().findViewById(android.R.id.text1)).getText().toString()));
        assertEquals(activity.getString(R.string.accepted), tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void theOpenTravelsTabLoadsTheNextPageAtTheEnd() {
        DrawerActivity activity = openScheduled();
        ScheduledTravelsFragment open = tab(activity, ScheduledTravelsFragment.class);
        int all = server.openScheduledIds().size();
        // The first page holds ten rows. Scrolling to the end loads the rest, until the count
        // matches all of the server's open travels.
        assertEquals(10, open.adapter.getItemCount());

        DrawerScreens.scrollToEnd(open.binding.listView);
        await(() -> open.adapter.getItemCount() == all);
    }

    @Test
    public void aFailedNextPageOfOpenTravelsIsAskedForAgainOnTheNextScroll() {
        DrawerActivity activity = openScheduled();
        ScheduledTravelsFragment open = tab(activity, ScheduledTravelsFragment.class);
        int all = server.openScheduledIds().size();
        App.getInstance().getPreferences().setTaxiId("d0000000000000000000d999"); // the server refuses the next page
        DrawerScreens.scrollToEnd(open.binding.listView);
        await(() -> open.getString(R.string.defaultErr).equals(DrawerScreens.lastToast()));
        // The real id is restored as soon as the error toast appears, so that the retry below
        // succeeds.
        App.getInstance().getPreferences().setTaxiId(D3);

        // Scrolling back to the top and idling the main looper gives the list a fresh arrival at
        // its end. That arrival is what makes it ask for the failed page again.
        open.binding.listView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        DrawerScreens.scrollToEnd(open.binding.listView);
        await(() -> open.adapter.getItemCount() == all);
    }

    @Test
    public void reservingAnOpenTravelMakesItTheDriversAndReturnsToTheTabs() {
        DrawerActivity activity = openScheduled();
        ScheduledTravelsFragment open = tab(activity, ScheduledTravelsFragment.class);
        DrawerScreens.clickRow(open.binding.listView, R.id.travelCode, "S-3005");
        await(() -> DrawerScreens.fragment(activity, "new_travel_info_fragment") != null);
        NewTravelInfoFragment info = DrawerScreens.fragment(activity, "new_travel_info_fragment");
        await(() -> "S-3005".equals(info.new_travel_info_code.getText().toString()));
        App.getInstance().getPreferences().setDriverStatus(1); // the driver went online on the main screen

        info.new_travel_info_accept_btn.performClick();

        await(() -> "The travel S-3005 is reserved for you.".equals(DrawerScreens.lastToast()));
        // The server keeps the reservation under its own id for this travel, "s-05", not under the
        // code shown on the screen.
        assertEquals(D3, server.reservedTaxiOf("s-05"));
        // After a successful reservation, the screen returns to the tabs.
        await(() -> DrawerScreens.fragment(activity, "parent_scheduled_travels") instanceof ParentScheduledTravelsFragment);
    }

    @Test
    public void anOfflineDriverCannotReserve() {
        DrawerActivity activity = openScheduled();
        ScheduledTravelsFragment open = tab(activity, ScheduledTravelsFragment.class);
        DrawerScreens.clickRow(open.binding.listView, R.id.travelCode, "S-3006");
        await(() -> DrawerScreens.fragment(activity, "new_travel_info_fragment") != null);
        NewTravelInfoFragment info = DrawerScreens.fragment(activity, "new_travel_info_fragment");
        await(() -> "S-3006".equals(info.new_travel_info_code.getText().toString()));

        // Without setDriverStatus(1), the driver counts as offline. The accept press then only
        // shows the updateStatusToOn toast.
        info.new_travel_info_accept_btn.performClick();

        await(() -> info.getString(R.string.updateStatusToOn).equals(DrawerScreens.lastToast()));
        // An empty string marks a travel that no driver has reserved.
        assertEquals("", server.reservedTaxiOf("s-06"));
    }

    @Test
    public void aTravelReservedMeanwhileByAnotherDriverIsReported() {
        DrawerActivity activity = openScheduled();
        ScheduledTravelsFragment open = tab(activity, ScheduledTravelsFragment.class);
        DrawerScreens.clickRow(open.binding.listView, R.id.travelCode, "S-3007");
        await(() -> DrawerScreens.fragment(activity, "new_travel_info_fragment") != null);
        NewTravelInfoFragment info = DrawerScreens.fragment(activity, "new_travel_info_fragment");
        await(() -> "S-3007".equals(info.new_travel_info_code.getText().toString()));
        App.getInstance().getPreferences().setDriverStatus(1);
        // D1 reserves the travel on the server after the info screen has loaded it, so the screen
        // is out of date when D3 presses accept.
        server.reserveScheduled("s-07", DrawerScreens.D1);

        info.new_travel_info_accept_btn.performClick();

        await(() -> "This travel is no longer available.".equals(DrawerScreens.lastToast()));
        assertEquals(DrawerScreens.D1, server.reservedTaxiOf("s-07"));
        // After this refusal the info screen stays open.
        assertTrue(DrawerScreens.fragment(activity, "new_travel_info_fragment") != null);
    }

    @Test
    public void theReservedTabListsTheDriversReservedTravelsWithTheTimeLeftToPickUp() {
        DrawerActivity activity = openScheduled();
        AcceptedTravelsFragment reserved = reservedTab(activity);

        DrawerScreens.clickRow(reserved.binding.listView, R.id.travelCode, "S-3023");
        await(() -> DrawerScreens.fragment(activity, "accepted_travel_info_fragment") != null);
        AcceptedTravelInfoFragment info = DrawerScreens.fragment(activity, "accepted_travel_info_fragment");
        await(() -> "S-3023".equals(info.accepted_travel_info_code.getText().toString()));
        // The pickup time is parsed from the screen's yyyy/MM/dd HH:mm text, and the minutes from
        // now until then are computed.
        LocalDateTime pickUp = LocalDateTime.parse(info.accepted_travel_info_travel_date.getText(), DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"));
        long left = Duration.between(LocalDateTime.now(), pickUp).toMinutes(); // about five hours (seed.json)
        // Every non-digit is removed from the message, leaving only its number of minutes to
        // compare.
        String shown = info.accepted_travel_info_start_time_message.getText().toString().replaceAll("\\D", "");
        // A delta of 1 allows for a minute passing between the screen's calculation and this one;
        // with about 300 minutes left, a shown 299 or 300 both pass.
        assertEquals(left, Long.parseLong(shown), 1);
    }

    @Test
    public void startingAReservedTravelOverTheSocketMakesItTheCurrentTravel() {
        DrawerActivity activity = openScheduled();
        DrawerScreens.clickRow(reservedTab(activity).binding.listView, R.id.travelCode, "S-3021");
        await(() -> DrawerScreens.fragment(activity, "accepted_travel_info_fragment") != null);
        AcceptedTravelInfoFragment info = DrawerScreens.fragment(activity, "accepted_travel_info_fragment");
        await(() -> "S-3021".equals(info.accepted_travel_info_code.getText().toString()));
        App.getInstance().getPreferences().setDriverStatus(1);

        info.accepted_travel_info_accept_btn.performClick();

        // Starting a reserved travel finishes the drawer activity.
        await(activity::isFinishing);
        Map<String, Object> travel = server.travel("s-21");
        // The server now records the travel as confirmed for D3.
        assertEquals("taxi_confirmed", travel.get("state"));
        assertEquals(D3, travel.get("taxi_id"));
        // A sticky event stays on the EventBus after posting, so a subscriber registered later
        // still gets it. Here it carries the taxi_confirm_travel request.
        ServiceRequest started = EventBus.getDefault().getStickyEvent(ServiceRequest.class);
        assertEquals("taxi_confirm_travel", started.tag);
    }

    @Test
    public void cancellingAReservedTravelOpensItAgain() {
        DrawerActivity activity = openScheduled();
        DrawerScreens.clickRow(reservedTab(activity).binding.listView, R.id.travelCode, "S-3022");
        await(() -> DrawerScreens.fragment(activity, "accepted_travel_info_fragment") != null);
        AcceptedTravelInfoFragment info = DrawerScreens.fragment(activity, "accepted_travel_info_fragment");
        await(() -> "S-3022".equals(info.accepted_travel_info_code.getText().toString()));

        // The cancel button is in the activity's action bar; its confirm dialog must be answered
        // before the request goes out.
        activity.cancelScheduleTravelButton.performClick();
        DrawerScreens.confirmDialog();

        await(() -> "The reservation of S-3022 is cancelled.".equals(DrawerScreens.lastToast()));
        // The reserved taxi is back to an empty string, which means the travel is open to every
        // driver again.
        assertEquals("", server.reservedTaxiOf("s-22"));
        await(() -> DrawerScreens.fragment(activity, "parent_scheduled_travels") instanceof ParentScheduledTravelsFragment);
    }
}
