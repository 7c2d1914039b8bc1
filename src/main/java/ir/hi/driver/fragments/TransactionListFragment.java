/*
 * Shows a transaction list with a loading indicator, a tappable network-error layout and a bottom
 * swipe refresh. onAttach stores the DrawerActivity and injects dependencies, and onCreateView
 * inflates the layout. onActivityCreated binds the views and, when online, attaches a
 * TransactionListAdapter built with page "1". The public callbacks onPageLoaded, onLoadError,
 * onLoadComplete, onLoadFinished and showEmpty update the views and paging state; the first four
 * return early once the fragment has no activity or is no longer added. currentPage is static, so
 * every instance shares it, and it is reset to 1 whenever views are bound.
 */
package ir.hi.driver.fragments;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.TransactionListAdapter;
import driver.TransactionRepository;
import inject.TransactionListComponent;

import com.wang.avi.AVLoadingIndicatorView;

import modules.TransactionListModule;

import ir.hi.driver.R;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.utils.AnimatedFragment;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.SwipeRefreshLayoutBottom;

import api.ApiService;
import session.UserSession;

public class TransactionListFragment extends AnimatedFragment {
    private View rootView;
    private LinearLayoutManager layoutManager;
    private TextView emptyView;

    DrawerActivity drawerActivity;

    public UserSession userSession;

    /**
     * Falls back to getActivity() when onAttach has not stored the activity yet.
     */
    public DrawerActivity getDrawerActivity() {
        return drawerActivity == null ? (DrawerActivity) getActivity() : drawerActivity;
    }

    public ApiService apiService;

    TransactionRepository repository;

    private static int currentPage = 1;
    /**
     * Set when a bottom pull starts a load and cleared by onPageLoaded and onLoadError, so
     * repeated pulls are ignored in between.
     */
    private Boolean loading = false;
    private AVLoadingIndicatorView loadingIndicator;
    private LinearLayout networkLayout;
    private RecyclerView recyclerView;
    private SwipeRefreshLayoutBottom swipeRefresh;
    private TransactionListAdapter adapter;


    /**
     * Also resets the static currentPage to 1, so each newly created view starts counting from the
     * first page.
     */
    private void bindViews() {
        currentPage = 1;
        loadingIndicator = rootView.findViewById(R.id.home_rotateloading);
        recyclerView = rootView.findViewById(R.id.transactiont_recycler);
        emptyView = rootView.findViewById(R.id.transactions_empty);
        recyclerView.setHasFixedSize(true);
    }

    private void setupEmptyState() {
    }

    /**
     * Each call attaches a new adapter created with page "1"; it runs on an online start and on
     * each successful tap of the network layout.
     */
    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(getDrawerActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new TransactionListAdapter(this, "1");
        recyclerView.setAdapter(adapter);
    }

    /**
     * Pull-to-refresh starts disabled; onLoadError and onLoadFinished enable it and onLoadComplete
     * disables it again. Offline pulls only stop the spinner.
     */
    private void setupSwipeRefresh() {
        swipeRefresh = rootView.findViewById(R.id.ft_swipe_bottom_transaction);
        swipeRefresh.setEnabled(false);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_blue_light,
                android.R.color.holo_blue_dark, android.R.color.holo_green_dark);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayoutBottom.BottomRefreshListener() {

            @Override
            public void onRefresh() {
                if (App.getInstance().getHelper().isOnline()) {
                    if (!loading) {
                        // Passes currentPage as text, e.g. "2" after one loaded page, and sets
                        // loading so further pulls wait for onPageLoaded or onLoadError.
                        new TransactionListAdapter(TransactionListFragment.this, "" + currentPage);
                        loading = true;
                    }
                } else {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Needs loadingIndicator from bindViews. Online, it hides the error layout, shows the
     * indicator and attaches the adapter; offline, it shows the layout, whose click repeats the
     * online path once the connection is back.
     */
    private void setupNetworkView() {
        networkLayout = rootView.findViewById(R.id.relative_network);
        if (App.getInstance().getHelper().isOnline()) {
            networkLayout.setVisibility(View.GONE);
            loadingIndicator.smoothToShow();
            setupRecycler();
        } else {
            networkLayout.setVisibility(View.VISIBLE);
            loadingIndicator.smoothToHide();
        }
        networkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                if (App.getInstance().getHelper().isOnline()) {
                    networkLayout.setVisibility(View.GONE);
                    loadingIndicator.smoothToShow();
                    TransactionListFragment.this.setupRecycler();
                }
            }
        });
    }

    /**
     * Clears loading before the early returns, so a later pull can retry even if the fragment is
     * gone. The network layout returns only on the first page, while the indicator and spinner
     * always stop and pull-to-refresh is enabled.
     */
    public void onLoadError() {
        loading = false;
        if (getDrawerActivity() == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (currentPage == 1) {
            networkLayout.setVisibility(View.VISIBLE);
        }
        loadingIndicator.smoothToHide();
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(true);
    }

    public void onPageLoaded() {
        if (getDrawerActivity() == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        // currentPage is 1 only for the first page after bindViews, so the spacing decoration is
        // added once per bound recycler.
        if (currentPage == 1) {
            recyclerView.addItemDecoration(new TransactionSpacingDecoration(10));
        }
        currentPage = currentPage + 1;
        loading = false;
    }

    /**
     * Ends loading with pull-to-refresh disabled, unlike onLoadFinished, which ends it with
     * pull-to-refresh enabled.
     */
    public void onLoadComplete() {
        if (getDrawerActivity() == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        loadingIndicator.smoothToHide();
        swipeRefresh.setEnabled(false);
        swipeRefresh.setRefreshing(false);
    }

    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    public void onLoadFinished() {
        if (getDrawerActivity() == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        loadingIndicator.smoothToHide();
        swipeRefresh.setEnabled(true);
        swipeRefresh.setRefreshing(false);
    }


    /**
     * bindViews runs first because the later setup steps read the views it finds.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        setupEmptyState();
        setupSwipeRefresh();
        setupNetworkView();
    }

    /**
     * The host must be a DrawerActivity or the cast throws; injection runs here, before
     * onActivityCreated sets up the views.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        drawerActivity = (DrawerActivity) activity;
        TransactionListComponent.builder()
                .transactionListModule(new TransactionListModule(this))
                .appComponent(App.getAppFromActivity(activity).appComponent)
                .build().inject(this);
    }

    /**
     * Pops the host's fragment back stack; any exception is ignored.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            getDrawerActivity().getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.transaction_list_layout, container, false);
        return rootView;
    }

    @Override
    public void onFragmenResume() {
        super.onFragmenResume();
    }

    /**
     * Cancels the App requests tagged get_Around_taxies, costreq and centermarkeraddress, then
     * sets the title.
     */
    @Override
    public void onResume() {
        super.onResume();
        App.getInstance().cancelRequest("get_Around_taxies");
        App.getInstance().cancelRequest("costreq");

        App.getInstance().cancelRequest("centermarkeraddress");
        getDrawerActivity().setTitle(AndroidUtilities.getString(R.string.nav_item_transactionList));
    }

    /**
     * spacing is used as pixels with no dp conversion, so the 10 passed from onPageLoaded means
     * 10px; rows get it on top, left and right and none below.
     */
    public class TransactionSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public TransactionSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = spacing;
            outRect.right = spacing;
            outRect.bottom = 0;
            outRect.left = spacing;

        }
    }
}
