/*
 * Hosts two tabs in a ViewPager tied to a TabLayout: a scheduled-travels list titled with a stored
 * travel count, and an accepted-travels list. onCreateView inflates rootView, and
 * onActivityCreated finds both views in it before setupViewPager builds the pages, so that order
 * must hold. From onStart to onDestroy the fragment is registered on the default EventBus to keep
 * the count tab current. It is also MapController's reserved-travels listener until onDestroy
 * clears it.
 */
package ir.hi.driver.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.adapters.TabPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import common.MapController;

import ir.hi.driver.R;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.utils.AnimatedFragment;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.ServiceRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParentScheduledTravelsFragment extends AnimatedFragment implements MapController.ReservedTravelsListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View rootView;
    private TabPagerAdapter pagerAdapter;


    /**
     * Set in onAttach; getHostActivity falls back to getActivity while it is null.
     */
    private DrawerActivity hostActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * setupWithViewPager builds the tabs from the adapter's titles, so getTabAt(0) and getTabAt(1)
     * exist only after it; the two tabs then get different custom layouts.
     */
    private void setupViewPager() {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // The first tab's title is the stored scheduled-travel count as text, so a count of 3
        // becomes "3".
        pagerAdapter.addFragment(new ScheduledTravelsFragment(), "" + App.getInstance().getPreferences().getScheduledTravelNumber());
        pagerAdapter.addFragment(new AcceptedTravelsFragment(), AndroidUtilities.getString(R.string.accepted));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setCustomView(getLayoutInflater().inflate(R.layout.tab_item, null));
        View v = getLayoutInflater().inflate(R.layout.tab_item, null);
        tabLayout.getTabAt(1).setCustomView(getLayoutInflater().inflate(R.layout.accepted_travel_tab_item, null));
    }


    public DrawerActivity getHostActivity() {
        return hostActivity == null ? (DrawerActivity) getActivity() : hostActivity;
    }


    /**
     * Runs as MapController's listener; it resets the title and hides the edit-profile button,
     * swallowing any failure.
     */
    @Override
    public void onTravelsReserved() {
        try {
            if (getHostActivity() != null) {
                getHostActivity().setTitle(AndroidUtilities.getString(R.string.tracelReserved));
                getHostActivity().editProfileButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tabLayout = rootView.findViewById(R.id.parent_fragment_tabLayout);
        // Selected tabs turn dark and unselected ones normal. Tab 0's text is looked up by
        // R.id.title and tab 1's by android.R.id.text1, so each tab's custom layout must contain
        // that id.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (tab.getCustomView() != null && tab.getPosition() == 0)
                    ((BoldTextView) tab.getCustomView().findViewById(R.id.title)).setTextColor(ContextCompat.getColor(getContext(), R.color.textDarkColor));
                if (tab.getCustomView() != null && tab.getPosition() == 1)
                    ((BoldTextView) tab.getCustomView().findViewById(android.R.id.text1)).setTextColor(ContextCompat.getColor(getContext(), R.color.textDarkColor));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null && tab.getPosition() == 0)
                    ((BoldTextView) tab.getCustomView().findViewById(R.id.title)).setTextColor(ContextCompat.getColor(getContext(), R.color.textNormalColor));
                if (tab.getCustomView() != null && tab.getPosition() == 1)
                    ((BoldTextView) tab.getCustomView().findViewById(android.R.id.text1)).setTextColor(ContextCompat.getColor(getContext(), R.color.textNormalColor));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        getHostActivity().setTitle(AndroidUtilities.getString(R.string.tracelReserved));
        // Must be assigned before setupViewPager, which sets its adapter.
        viewPager = rootView.findViewById(R.id.parent_fragment_viewPager);
        // Registered here and cleared in onDestroy, so MapController does not keep calling a
        // destroyed fragment.
        MapController.getInstance().setReservedTravelsListener(this);
        setupViewPager();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = (DrawerActivity) activity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_parent_scheduled_travels, container, false);
        return rootView;
    }

    /**
     * Undoes both registrations, the EventBus one from onStart and the MapController one from
     * onActivityCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MapController.getInstance().setReservedTravelsListener(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Any failure here, such as a missing host or view, is swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            getHostActivity().findViewById(R.id.actionbar_rel_content).setVisibility(View.VISIBLE);
            getHostActivity().setTitle(AndroidUtilities.getString(R.string.tracelReserved));
            getHostActivity().updateActionBarButtons(false, false);
        } catch (Exception er) {
        }
    }

    /**
     * onStart runs each time the fragment starts again while unregistering happens only in
     * onDestroy, so the isRegistered check prevents a second registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread. Only the update_scheduled_travel_number tag is handled, with
     * req.type as the new count: with type 7 the first tab's text, the adapter's first title and
     * the stored preference all become 7, so a later setupViewPager also starts from 7.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiEvents(ServiceRequest req) {
        switch (req.tag) {
            case "update_scheduled_travel_number":
                if (tabLayout != null) {
                    ((BoldTextView) tabLayout.getTabAt(0).getCustomView().findViewById(android.R.id.text1)).setText(req.type + "");
                }
                if (pagerAdapter != null) {
                    pagerAdapter.getTitles().set(0, req.type + "");
                }
                App.getInstance().getPreferences().setScheduledTravelNumber(req.type);
                break;
        }
    }
}
