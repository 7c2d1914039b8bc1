/*
 * Shows the driver's travel list in a RecyclerView whose content comes from TravelListAdapter
 * instances created with a page number passed as a string. onActivityCreated sets up views in a
 * fixed order: first the recycler and NetworkChecker, then the offline panel, which loads page "1"
 * when online, and then the top and bottom swipe layouts. A top pull resets to page 1 and attaches
 * a new adapter, while a bottom pull advances the page counter. The public show and hide methods
 * switch the loading indicator, the offline panel and the swipe states, and none of them is called
 * inside this class; each adapter receives this fragment and the recycler.
 */
package ir.hi.driver.fragments;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wang.avi.AVLoadingIndicatorView;

import app.adapters.TravelListAdapter;
import api.ApiService;
import app.inject.FragmentComponent;
import ir.hi.driver.R;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.utils.AnimatedFragment;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.NetworkChecker;
import ir.hi.driver.utils.SwipeRefreshLayoutBottom;
import modules.TravelListModule;
import session.UserSession;

public class TravelListFragment extends AnimatedFragment {
    public ApiService apiService;
    com.squareup.picasso.Picasso imageLoader;
    public UserSession userSession;
    private NetworkChecker connectionChecker;
    /**
     * Page counter shared by the swipe listeners: reset to 1 on a top refresh and pre-incremented
     * on a bottom refresh.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    /**
     * Host cached in onAttach; getDrawerActivity falls back to getActivity while it is null.
     */
    private DrawerActivity drawerActivity;
    private LinearLayout networkLayout;
    private TextView emptyText;
    private SwipeRefreshLayout swipeTop;
    private SwipeRefreshLayoutBottom swipeBottom;
    private LinearLayoutManager layoutManager;
    private View rootView;
    AVLoadingIndicatorView loadingIndicator;

    /**
     * Must run before initNetworkLayout and initSwipeRefresh, because they use the
     * connectionChecker, recyclerView and layoutManager created here.
     */
    private void initRecyclerView() {
        connectionChecker = new NetworkChecker(getDrawerActivity());
        recyclerView = rootView.findViewById(R.id.tl_listView);
        // for improve performance when changes in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutAnimation(null);
        recyclerView.addItemDecoration(new TravelSpacingDecoration());
        // Anonymous subclass whose only purpose is to turn off predictive item animations.
        layoutManager = new LinearLayoutManager(getDrawerActivity()){
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }
    /**
     * Click handler for the offline panel. When the device is back online it hides the panel,
     * shows the loader and loads page "1"; taps while offline do nothing.
     */
    private void onNetworkRetry(View v){
        if (connectionChecker.isOnline()) {
            networkLayout.setVisibility(View.GONE);
            loadingIndicator.smoothToShow();
            loadTravels();
        }
    }
    /**
     * Attaches a new adapter for page "1", replacing any current one.
     */
    private void loadTravels(){

        TravelListAdapter travelListAdapter = new TravelListAdapter(getDrawerActivity(), imageLoader, this, recyclerView, "1");
        recyclerView.setAdapter(travelListAdapter);

    }
    /**
     * Picks the starting state from connectivity. Exceptions from the view calls are ignored, and
     * loadTravels sits outside the try, so it still runs online even if those calls fail.
     */
    private void initNetworkLayout() {
        networkLayout = rootView.findViewById(R.id.relative_network);
        // check connection
        if (connectionChecker.isOnline()) {
            try {
                networkLayout.setVisibility(View.GONE);
                loadingIndicator.smoothToShow();
            } catch (Exception e) {
            }
            loadTravels();
        } else {
            try {
                networkLayout.setVisibility(View.VISIBLE);
                loadingIndicator.smoothToHide();
            } catch (Exception e) {
            }
        }
        networkLayout.setOnClickListener(this::onNetworkRetry);
    }

    private void initSwipeRefresh() {
        swipeBottom = rootView.findViewById(R.id.tl_swipe_bottom);
        swipeTop = rootView.findViewById(R.id.tl_swipe_top);
        // Both swipe layouts start disabled: the scroll listener enables the top one, and
        // hideLoadingEnableBottom enables the bottom one.
        swipeTop.setEnabled(false);
        swipeBottom.setEnabled(false);
        swipeTop.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_blue_light,
                android.R.color.holo_blue_dark, android.R.color.holo_green_dark);
        swipeBottom.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_blue_light,
                android.R.color.holo_blue_dark, android.R.color.holo_green_dark);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // pull-to-refresh at the top is only enabled while the list is scrolled to its start
                int mItemFirstInList = layoutManager.findFirstVisibleItemPosition();
                if (mItemFirstInList != 0) {
                    swipeTop.setEnabled(false);
                } else {
                    View firstChild = TravelListFragment.this.recyclerView.getChildAt(0);
                    if (firstChild != null) {
                        // In this branch the first visible position is 0, so the value is just the
                        // negative of the first child's top. A top of 0 gives 0 and enables pull,
                        // while a top of -20 gives 20 and disables it. If there is no child, the
                        // state is left unchanged.
                        int currentFirstVisible = (layoutManager.findFirstVisibleItemPosition() * firstChild.getHeight()) - firstChild.getTop();
                        if (currentFirstVisible <= 0) {
                            swipeTop.setEnabled(true);
                        } else {
                            swipeTop.setEnabled(false);
                        }
                    }
                }
            }
        });

        // A top pull hides the empty text, resets to page 1 and swaps in a new page-1 adapter.
        // When offline it only stops both spinners and leaves the list unchanged.
        swipeTop.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setEmptyVisible(false);
                if (connectionChecker.isOnline()) {
                    page = 1;
                    networkLayout.setVisibility(View.GONE);
                    TravelListAdapter travelListAdapter = new TravelListAdapter(getDrawerActivity(), imageLoader, TravelListFragment.this, recyclerView, "1");
                    recyclerView.setAdapter(travelListAdapter);
                } else {
                    swipeBottom.setRefreshing(false);
                    swipeTop.setRefreshing(false);
                }
            }
        });

        swipeBottom.setOnRefreshListener(new SwipeRefreshLayoutBottom.BottomRefreshListener() {
            @Override
            public void onRefresh() {
                if (connectionChecker.isOnline()) {
                    // Pre-increment: after page 1, the first bottom pull builds "2" and the next
                    // builds "3". The counter only advances while online.
                    String sPage = "" + ++page;
                    TravelListAdapter travelListAdapter = new TravelListAdapter(getDrawerActivity(), imageLoader, TravelListFragment.this, recyclerView, sPage);
                    // Both spinners stop immediately instead of waiting for results.
                    swipeBottom.setRefreshing(false);
                    swipeTop.setRefreshing(false);
                } else {
                    swipeBottom.setRefreshing(false);
                    swipeTop.setRefreshing(false);
                }
            }
        });
    }

    public class TravelSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The top and side gaps are 10 dp converted to pixels, while the bottom gap is 10 raw
            // pixels.
            outRect.top = dpToPx(10);
            outRect.right = dpToPx(10);
            outRect.bottom = 10;
            outRect.left = dpToPx(10);
        }
    }

    /**
     * Hides the loader and turns off both pulls. Exceptions, such as those from fields that are
     * still null before onActivityCreated, are ignored.
     */
    public void hideLoading() {
        try {
            loadingIndicator.smoothToHide();
            swipeTop.setEnabled(false);
            swipeBottom.setEnabled(false);
            swipeBottom.setRefreshing(false);
        } catch (Exception e) {
        }
    }

    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Needs emptyText, which is found in onActivityCreated; called before that, it throws.
     */
    public void setEmptyVisible(boolean b) {
        emptyText.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public DrawerActivity getDrawerActivity() {
        // Throws ClassCastException if the host is not a DrawerActivity.
        return (DrawerActivity) (drawerActivity == null ? getActivity() : drawerActivity);
    }

    /**
     * Sets the offline state: shows the panel, hides the loader, blocks bottom pull and stops the
     * top spinner.
     */
    public void showNetworkError() {
        try {
            networkLayout.setVisibility(View.VISIBLE);
            loadingIndicator.smoothToHide();
            swipeBottom.setEnabled(false);
            swipeTop.setRefreshing(false);
        } catch (Exception e) {
        }
    }

    public void hideLoadingDisableBottom() {
        try {
            loadingIndicator.smoothToHide();
            swipeBottom.setEnabled(false);
        } catch (Exception e) {
        }
    }

    /**
     * Unlike hideLoadingDisableBottom, this variant enables bottom pull so another page can be
     * requested, and it stops both spinners.
     */
    public void hideLoadingEnableBottom() {
        try {
            loadingIndicator.smoothToHide();
            swipeBottom.setEnabled(true);
            swipeBottom.setRefreshing(false);
            swipeTop.setRefreshing(false);
        } catch (Exception e) {
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The indicator and the empty text are looked up first, because initNetworkLayout and the
        // top refresh listener use them.
        loadingIndicator = rootView.findViewById(R.id.tl_loding);
        emptyText = rootView.findViewById(R.id.travels_empty);
        initRecyclerView();
        initNetworkLayout();
        initSwipeRefresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails for any host that is not a DrawerActivity.
        drawerActivity = (DrawerActivity) activity;
        // Injection runs on attach, so apiService, imageLoader and userSession are set before
        // onActivityCreated creates adapters.
        FragmentComponent.builder()
                .travelListModule(new TravelListModule(this))
                .appComponent(App.getAppFromActivity(activity).appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void onBackPressed() {
        try {
            // Back pops the fragment back stack directly, and failures are ignored.
            getDrawerActivity().getSupportFragmentManager().popBackStack();
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.travel_list_layout, container, false);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume.
        getDrawerActivity().setTitle(AndroidUtilities.getString(R.string.item_travel_list));
    }
}
