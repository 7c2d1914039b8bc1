/*
 * Shows request rows as a paged RecyclerView list with pull-to-refresh, driven by a presenter that
 * calls back into onRequestsLoaded, onRequestsError, onLoadFailed and showNoData.
 * onActivityCreated must run after onCreateView: it places a RefreshableListView in the inflated
 * container and takes its RecyclerView and SwipeRefreshLayout. It then requests page 1, or shows
 * an offline status row. Scrolling near the end makes loadMore append a footer row of item type 5
 * and ask for the next page, and the load callbacks remove that footer again. The fields page,
 * lastPage and loading carry the paging state between these calls, and the requests list is handed
 * to every adapter the fragment builds.
 */
package ir.hi.driver.fragments;

import view.RefreshableListView;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import module.SettingsFragmentModule;

import ir.hi.driver.Arch.base.PresenterFragment;
import ir.hi.driver.R;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.models.RequestListRowModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.LayoutHelper;
import ir.hi.driver.utils.NetworkChecker;

import app.adapters.RequestListAdapter;
import app.inject.SettingsFragmentComponent;

import java.util.ArrayList;

import api.ApiService;
import session.UserSession;
import contract.SettingsContract;
import app.listeners.RequestListListener;

public class ActiveTravelsFragment extends PresenterFragment<DrawerActivity, SettingsContract> implements RequestListListener {


    ApiService apiService;




    /**
     * Gives every row 10dp of space on top, left and right and none below, so neighbouring rows
     * end up 10dp apart; dpToPx reads the outer fragment's resources, so the fragment must be
     * attached when layout runs.
     */
    public class TravelSpacingDecoration extends RecyclerView.ItemDecoration {



        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = dpToPx(10);
            outRect.right = dpToPx(10);
            outRect.bottom = 0;
            outRect.left = dpToPx(10);

        }
    }


    com.squareup.picasso.Picasso picasso;

    UserSession userSession;

    private View rootView;
    private ArrayList<RequestListRowModel> requests;
    private NetworkChecker networkChecker;

    FrameLayout containerFrame;

    RefreshableListView contentView;
    RecyclerView recyclerView;
    /**
     * Set while a next-page load is in flight so the scroll listener does not call loadMore again;
     * the load callbacks clear it, as do the offline, busy-layout and exception paths of loadMore.
     */
    private boolean loading;
    RequestListAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Creates the row list up front so the first adapter built in showStatus or onRequestsLoaded
     * receives an existing list.
     */
    public ActiveTravelsFragment() {

        this.requests = new ArrayList();
    }

    /**
     * The signal text is not used; any value posted to the application state LiveData triggers a
     * full refresh.
     */
    private void refreshOnSignal(String signal) {
        refresh();
    }

    /**
     * Starts true so loadMore does nothing until showStatus or a page-1 result clears it; set
     * again when a page comes back shorter than App.pageSize.
     */
    private boolean lastPage = true;
    /**
     * Number of the next page to ask for: reset to 1 by refresh and set to pageNum + 1 after each
     * loaded page.
     */
    private int page = 1;
    /**
     * How many rows before the end the last visible row may be when the next page is fetched.
     */
    private int threshold = 3;


    LinearLayoutManager layoutManager;

    /**
     * Must run after recyclerView, layoutManager and swipeRefreshLayout are assigned in
     * onActivityCreated; with no recyclerView it installs no listeners at all.
     */
    private void initListeners() {
        loading = false;
        if (recyclerView == null)
            return;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Load the next page once the end of the list comes close
                if (!loading) {
                    int itemCount = layoutManager.getItemCount();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // With 20 rows and threshold 3, reaching last visible position 17 gives 20 <=
                    // 20 and starts a load.
                    if (itemCount <= (lastVisibleItem + threshold)) {
                        loading = true;
                        // A list shorter than one full page (App.pageSize rows) has no further
                        // page, so no footer is added.
                        if (adapter != null && adapter.getItemCount() >= App.pageSize)
                            loadMore();
                    }
                }

                // Pull-to-refresh is only enabled while the list is scrolled to the top
                if (layoutManager.findFirstVisibleItemPosition() != 0)
                    swipeRefreshLayout.setEnabled(false);
                else {
                    View v = recyclerView.getChildAt(0);
                    if (v != null) {
                        // Here the first visible position is 0, so the offset is just minus the
                        // first child's top: a child flush at top 0 gives 0 and enables refresh,
                        // while one scrolled up to top -15 gives 15 and keeps it disabled.
                        int offset = (layoutManager.findFirstVisibleItemPosition() * v.getHeight()) - v.getTop();
                        if (offset <= 0)
                            swipeRefreshLayout.setEnabled(true);
                        else
                            swipeRefreshLayout.setEnabled(false);
                    }

                }
            }
        });

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }
    }

    @Override
    public void onRequestClicked(RequestListRowModel item) {
        // The back-stack tag check stops a second tap from stacking another detail fragment; the
        // clicked row travels to AcceptedRequestFragment as the serializable "data" argument.
        if (getParentActivity() != null)
            if (!getParentActivity().hasBackStackEntry("offline_request_info")) {
                Bundle args = new Bundle();
                args.putSerializable("data", item);
                getParentActivity().navigateToFragment(new AcceptedRequestFragment(), "offline_request_info", true, args);
            }
    }

    /**
     * Scales by the display density from the fragment's resources and truncates: at density 2.0,
     * 10dp gives 20px, and at 1.5, 7dp gives 10.5, cut to 10.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }

    /**
     * Guards in order: online, no layout pass running, more pages left, an adapter present, and no
     * type-5 footer already last. Only then is a loader row appended and the page in page
     * requested. The offline, busy-layout and exception paths clear loading so a later scroll can
     * try again, while the other early returns leave it set.
     */
    public void loadMore() {
        try {
            if (networkChecker.isOnline()) {
                if (!recyclerView.isComputingLayout()) {
                    if (lastPage) return;
                    if (adapter == null) return;
                    if (adapter.getRows().get(adapter.getItemCount() - 1).getItemType() == 5)
                        return;
                    if (adapter.getItemCount() == 0)
                        return;
                    RequestListRowModel loader = new RequestListRowModel();
                    loader.setItemType(5);
                    adapter.getRows().add(loader);
                    // The footer sits at the end so onRequestsLoaded, onRequestsError and
                    // onLoadFailed can remove it by taking the last index.
                    adapter.notifyItemInserted(adapter.getItemCount() - 1);
                    requestPage(page);

                } else
                    loading = false;
            } else
                loading = false;
        } catch (Exception e) {
            loading = false;
        }
    }


    /**
     * Starts over from page 1: clears the shared rows and asks the presenter for the first page.
     * When offline it shows a message, stops the spinner and goes through onLoadFailed(1), which
     * replaces the list with the type-1 status row. Any exception is swallowed.
     */
    public void refresh() {
try {
    if (networkChecker.isOnline()) {
        page = 1;
        if (requests != null)
            requests.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();

        if (getPresenter() != null)
            getPresenter().loadRequests(1);
    } else {
        showMessage(AndroidUtilities.getString(R.string.err_internet_no_connection));
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        onLoadFailed(1);
    }
}catch (Exception ignored){

}
    }

    /**
     * Replaces the list with a single status row of the given type on a fresh adapter over
     * requests. Callers use type 1 when offline, 2 just before a load is requested, 3 for no data
     * and 4 after a page-1 error. Clearing lastPage lets paging resume once real rows arrive, and
     * the refresh spinner is stopped.
     */
    public void showStatus(int type) {
        RequestListRowModel p = new RequestListRowModel();
        p.setItemType(type);
        if (adapter != null)
            adapter.getRows().clear();
        adapter = new RequestListAdapter(this, AndroidUtilities.isRTL(), requests);

        recyclerView.setAdapter(adapter);

        adapter.getRows().add(p);
        adapter.notifyDataSetChanged();
        lastPage = false;

        hideRefresh();

    }

    public void requestPage(int pageNum) {
        if (getPresenter() != null)
            getPresenter().loadRequests(pageNum);
    }

    /**
     * Checks contentView rather than swipeRefreshLayout; both are assigned together in
     * onActivityCreated, and any exception is ignored.
     */
    public void hideRefresh() {
        try {
            if (contentView != null)
                swipeRefreshLayout.setRefreshing(false);
        } catch (Exception ignored) {
        }
    }

    /**
     * Page 1 gets a new adapter over requests and reopens paging, and a result shorter than
     * App.pageSize closes it. For later pages the type-5 footer from loadMore is removed first:
     * with 21 rows the footer at index 20 goes, the count drops to 20, and notifyItemRemoved(20)
     * names the old last position. page then becomes pageNum + 1, and the spinner and loading flag
     * are cleared.
     */
    @Override
    public void onRequestsLoaded(int pageNum, ArrayList<RequestListRowModel> items) {

        // Drops a leading type-2 row, the type shown by showStatus(2) before a load, so it does
        // not stay above the loaded items.
        if (requests != null && requests.size() != 0 && requests.get(0).getItemType() == 2) {
            requests.remove(0);
        }
        if (pageNum == 1) {
            adapter = new RequestListAdapter(this, AndroidUtilities.isRTL(), requests);

            recyclerView.setAdapter(adapter);

            lastPage = false;
        }

        // A page shorter than App.pageSize rows is taken as the final one.
        if (items.size() < App.pageSize)
            lastPage = true;
        if (pageNum > 1) {
            if (adapter != null) {
                adapter.getRows().remove(adapter.getItemCount() - 1);
                adapter.notifyItemRemoved(adapter.getItemCount());
            }
        }
        page = pageNum + 1;
        if (adapter != null) {
            adapter.addRows(items);
            adapter.notifyDataSetChanged();

        }

        swipeRefreshLayout.setRefreshing(false);

        loading = false;
    }

    /**
     * A page-1 error disables pull-to-refresh and shows status row 4 in place of the list. A
     * later-page error keeps the loaded rows, removes the trailing footer and shows a generic
     * message. Exceptions from either branch are ignored.
     */
    @Override
    public void onRequestsError(int pageNum, String msg, int resId) {
        try {
            if (pageNum == 1) {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setEnabled(false);
                if (adapter != null) {
                    if (adapter.getRows() != null)
                        adapter.getRows().clear();
                }
                showStatus(4);
            } else {
                loading = false;
                swipeRefreshLayout.setEnabled(false);
                showMessage(AndroidUtilities.getString(R.string.defaultErr));
                if (adapter != null) {
                    if (adapter.getRows() != null) {
                        adapter.getRows().remove(adapter.getItemCount() - 1);
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    }
                }
            }
        }catch (Exception ignored){

        }
    }

    /**
     * Connectivity failure: page 1 shows the type-1 status row, while a later page drops the
     * trailing footer, reports no connection and clears loading so scrolling can retry.
     */
    @Override
    public void onLoadFailed(int pageNum) {
        try {
            if (pageNum == 1)
                showStatus(1);
            else {
                if (adapter != null) {
                    adapter.getRows().remove(adapter.getItemCount() - 1);
                    adapter.notifyItemRemoved(adapter.getItemCount());
                    adapter.notifyDataSetChanged();
                }
                showMessage(AndroidUtilities.getString(R.string.err_internet_no_connection));
                loading = false;
            }
        }catch (Exception ignored){

        }
    }

    /**
     * Asks again for the page held in page, which stays 1 until a page has loaded, with the type-2
     * status row shown meanwhile.
     */
    @Override
    public void onRetry() {
        if (networkChecker.isOnline()) {
            showStatus(2);
            requestPage(page);
        } else {
            showMessage(AndroidUtilities.getString(R.string.err_internet_no_connection));
                swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showNoData() {
        showStatus(3);
    }


    /**
     * Order matters: the container comes from the view built in onCreateView, recyclerView and
     * swipeRefreshLayout must exist before initListeners, and networkChecker must exist before
     * refresh, loadMore or onRetry run. The state LiveData is observed with the view lifecycle
     * owner, so observation ends when the view is destroyed.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(false);

        containerFrame = rootView.findViewById(R.id.am_container_frame);
        // The RefreshableListView supplies both the RecyclerView and the SwipeRefreshLayout that
        // the rest of the fragment uses.
        contentView = (RefreshableListView) new RefreshableListView(getParentActivity()).show();
        containerFrame.addView(contentView, LayoutHelper.createFrame(-1, -1, Gravity.TOP));
        setUnBinder(ButterKnife.bind(this, rootView));


        layoutManager = new LinearLayoutManager(getParentActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = contentView.getTravelRecyclerView();
        swipeRefreshLayout = contentView.getSwipeRefreshLayout();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // With no item animator, the footer inserts and removals from loadMore and the load
        // callbacks change the list without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new TravelSpacingDecoration());
        networkChecker = new NetworkChecker(getParentActivity());
        if (networkChecker.isOnline()) {
            showStatus(2);
            if (getPresenter() != null)
                getPresenter().loadRequests(1);
        } else
            showStatus(1);
        initListeners();
        App.getInstance().getStateLiveData().observe(getViewLifecycleOwner(), str -> refreshOnSignal(str));
    }

    /**
     * Builds the dependency component from this fragment's module and the application component
     * and injects into this fragment, before onActivityCreated requests the first page.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        SettingsFragmentComponent.builder()
                .setModule(new SettingsFragmentModule(this))
                .setAppComponent(App.getAppFromActivity(getParentActivity()).appComponent)
                .build()
                .inject(this);


    }


    /**
     * Forwards back presses to the parent activity; any exception there is swallowed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            getParentActivity().onBackPressed();
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.content_actionbar, container, false);
        return rootView;
    }

    @Override
    public void onFragmenResume() {
        super.onFragmenResume();
    }

    /**
     * Sets the activity title each time the fragment resumes; a missing activity or any exception
     * leaves it unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getParentActivity() != null)
                getParentActivity().setTitle(AndroidUtilities.getString(R.string.activeTravels));
        } catch (Exception e) {
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
