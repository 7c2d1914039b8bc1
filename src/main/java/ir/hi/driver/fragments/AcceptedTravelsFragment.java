/*
 * Shows the driver's accepted travels as a paged list, asking the presenter for one page at a time
 * and switching between loading, list, empty and error views. onAttach injects dependencies, and
 * onActivityCreated requests page 1 when no rows are held. It then wires the RecyclerView, swipe
 * refresh, retry button and an app-wide LiveData that triggers a refresh. The presenter answers
 * through onTravelsLoaded, onTravelsFailed or onTravelsError, which share the loading flag, page
 * counter, travels list and endless-scroll helper with the request paths, and each answer clears
 * loading so the next request can start.
 */
package ir.hi.driver.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.AcceptedTravelsAdapter;
import app.adapters.LoadMoreFooter;
import app.adapters.TravelsPaginationHelper;

import app.inject.HomeFragmentComponent;

import app.viewbinding.NewScheduledTravelBinding;

import modules.HomeModule;

import ir.hi.driver.Arch.base.PresenterFragment;
import ir.hi.driver.R;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.models.TravelListRowModel;
import ir.hi.driver.utils.Components.AndroidUtilities;

import java.util.ArrayList;

import listeners.LoadMoreListener;

import pagination.EndlessScrollHelper;

import presenters.AcceptedTravelsPresenter;

import views.AcceptedTravelsView;

public class AcceptedTravelsFragment extends PresenterFragment<DrawerActivity, AcceptedTravelsPresenter> implements AcceptedTravelsView {

    NewScheduledTravelBinding binding;
    /**
     * True while a page request is pending; refreshData and onLoadMore return early while it is
     * set, so neither starts a second request.
     */
    private boolean loading;
    /**
     * Next page number to request: starts at 1, is advanced only by onTravelsLoaded and is reset
     * to 1 by refreshData.
     */
    private int page = 1;


    AcceptedTravelsAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is changed in place with clear and
     * addAll and never reassigned.
     */
    private ArrayList<TravelListRowModel> travels = new ArrayList<>();

    /**
     * Built by setupPagination and null before that, so every use checks for null.
     */
    EndlessScrollHelper endless = null;


    /**
     * Top spacing is converted from 10dp, while left and right are 10 raw pixels; on a density of
     * 3.0 that is 30px above each row and 10px at each side.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {


        @Override
        public void getItemOffsets(@NonNull android.graphics.Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.top = dp(10);
            outRect.right = 10;
            outRect.bottom = 0;
            outRect.left = 10;
        }
    }

    /**
     * Requests page again; after a page-1 failure page is still 1, because only a successful load
     * advances it.
     */
    private void onRetryClicked(View view) {
        showLoadingState();
        loadPage(page);
    }

    /**
     * The emitted state string is not read; any emission reloads from page 1.
     */
    private void onUpdateSignal(String updateState) {
        refreshData();
    }

    private void setupListeners() {
        try {
            binding.swipeRefresh.setColorSchemeResources(R.color.secondaryColor, R.color.textDarkColor);
            binding.swipeRefresh.setOnRefreshListener(this::refreshData);
            binding.notConnection.connectButton.setOnClickListener(this::onRetryClicked);
        } catch (Exception e) {
        }
    }

    private void setupPagination() {
        try {
            // onLoadMore skips while a request is pending; otherwise it marks loading and asks for
            // page, which already points past the last page received.
            endless = EndlessScrollHelper
                    .with(binding.listView)
                    .setListener(new LoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            if (loading) {
                                return;
                            }
                            loading = true;
                            loadPage(page);
                        }
                    })
                    .setThreshold(3)
                    .setLoadingFooter(new LoadMoreFooter())
                    .setPaginationHelper(new TravelsPaginationHelper())
                    .build();
        } catch (Exception e) {
        }
    }

    /**
     * Rows held from an earlier load on this same instance are shown at once instead of waiting
     * for a request.
     */
    private void setupRecyclerView() {
        try {
            binding.listView.addItemDecoration(new SpacingDecoration());
            if (!travels.isEmpty()) {
                showListState();
                // A size that is not a multiple of App.pageSize means the last page was short.
                // endless is still null on the first setup.
                if (travels.size() % App.pageSize != 0 && endless != null) {
                    endless.setAllItemsLoaded(true);
                }
            }
            adapter = new AcceptedTravelsAdapter(this, travels);
            binding.listView.setAdapter(adapter);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            setupPagination();
        } catch (Exception e) {
        }
    }

    /**
     * Each of the four show methods leaves exactly one of the loading indicator, list, empty text
     * and retry view visible and hides the other three.
     */
    private void showErrorState() {
        try {
            binding.loadingIndicator.setVisibility(View.GONE);
            binding.listView.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.GONE);
            binding.notConnection.getRoot().setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    private void showEmptyState() {
        try {
            binding.loadingIndicator.setVisibility(View.GONE);
            binding.listView.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);
            binding.notConnection.getRoot().setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    private void showLoadingState() {
        try {
            binding.loadingIndicator.setVisibility(View.VISIBLE);
            binding.listView.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.GONE);
            binding.notConnection.getRoot().setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    private void showListState() {
        try {
            binding.loadingIndicator.setVisibility(View.GONE);
            binding.listView.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.GONE);
            binding.notConnection.getRoot().setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Converts a dp value to whole pixels: dp(10) on a density of 2.0 returns 20, and any fraction
     * is cut off by the int cast.
     */
    public int dp(int px) {

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, getResources().getDisplayMetrics());
    }

    /**
     * Does nothing while a request is pending; otherwise paging restarts at page 1 and the
     * all-loaded mark is cleared so scrolling can fetch further pages again.
     */
    public void refreshData() {
        try {
            if (loading) {
                return;
            }
            page = 1;
            if (endless != null) {
                endless.setAllItemsLoaded(false);
            }
            loading = true;
            loadPage(page);
        } catch (Exception e) {
        }
    }

    public void loadPage(int page) {
        if (getPresenter() != null) {
            getPresenter().loadClaimedTravels(page);
        }
    }

    /**
     * The page argument is the page that was answered and shadows the field, written this.page.
     * When App.pageSize is 10, page 1 with 10 rows replaces the list and sets this.page to 2; page
     * 2 with 4 rows marks all items loaded, appends them and sets this.page to 3.
     */
    @Override
    public void onTravelsLoaded(int page, ArrayList<TravelListRowModel> travels) {
        try {
            if (binding != null) {
                binding.swipeRefresh.setRefreshing(false);
            }

            if (endless != null) {
                endless.setLoading(false);
                // a page shorter than the page size means there is nothing more to load
                if (travels.size() < App.pageSize) {
                    endless.setAllItemsLoaded(true);
                }
            }

            loading = false;

            // Nothing held and nothing received: the empty view is shown and this.page is not
            // advanced, so the next request asks for the same page.
            if (this.travels.isEmpty() && travels.isEmpty()) {
                showEmptyState();
                return;
            }

            // && binds tighter than ||, so this reads (no rows held and rows received) or page 1;
            // a page-1 answer, such as after a refresh, replaces the held rows.
            if (this.travels.isEmpty() && !travels.isEmpty() || page == 1) {
                showListState();
                this.travels.clear();
                this.travels.addAll(travels);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                int oldLength = this.travels.size();
                this.travels.addAll(travels);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            this.page += 1;
        } catch (Exception e) {
        }
    }

    @Override
    public void onTravelsFailed(int page, String resp, int resp_code) {
        try {
            // binding is null once the view is destroyed, so the spinner is stopped only while a
            // view exists.
            SwipeRefreshLayout swipeRefreshLayout = binding != null ? binding.swipeRefresh : null;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }

            // A failure on page 1 shows the full error view. On later pages the rows stay, a
            // message is shown and loading is reset.
            if (page == 1) {
                loading = false;
                showErrorState();
                binding.notConnection.retryMessage.setText(AndroidUtilities.getString(R.string.err_internet_no_connection));
            } else {
                loading = false;
                if (endless != null) {
                    endless.setLoading(false);
                }
                showMessage(AndroidUtilities.getString(R.string.defaultErr));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same branching as onTravelsFailed with the two messages swapped: the page-1 retry view shows
     * the default error text and later pages show the no-connection text.
     */
    @Override
    public void onTravelsError(int page) {
        try {
            SwipeRefreshLayout swipeRefreshLayout = binding != null ? binding.swipeRefresh : null;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }

            if (page == 1) {
                loading = false;
                showErrorState();
                binding.notConnection.retryMessage.setText(AndroidUtilities.getString(R.string.defaultErr));
            } else {
                loading = false;
                if (endless != null) {
                    endless.setLoading(false);
                }
                showMessage(AndroidUtilities.getString(R.string.err_internet_no_connection));
            }
        } catch (Exception e) {
        }
    }

    /**
     * The back-stack tag check keeps repeated taps from stacking a second detail screen; the id
     * reaches the detail fragment under the key travel_id.
     */
    @Override
    public void onTravelClicked(String travel_id) {
        if (getParentActivity() != null && !getParentActivity().hasBackStackEntry("accepted_travel_info_fragment")) {
            Bundle bundle = new Bundle();
            bundle.putString("travel_id", travel_id);
            getParentActivity().navigateToFragment(new AcceptedTravelInfoFragment(), "accepted_travel_info_fragment", true, bundle);
        }
    }

    /**
     * Only an empty list triggers the first request. The LiveData observer is bound to the view
     * lifecycle, so it stops when the view is destroyed.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(false);
        if (travels.isEmpty()) {
            loadPage(page);
            loading = true;
        }
        setupRecyclerView();
        setupListeners();
        App.getInstance().getStateLiveData().observe(getViewLifecycleOwner(), this::onUpdateSignal);

    }


    /**
     * Builds the injection component from a HomeModule around this fragment and the application's
     * component, then injects this fragment's fields.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        HomeFragmentComponent.builder()
                .module(new HomeModule(this))
                .appComponent(App.getAppFromActivity(getParentActivity()).appComponent)
                .build()
                .inject(this);
    }


    @Override
    public void onBackPressed() {
        try {
            if (getParentActivity() != null) {
                getParentActivity().getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = NewScheduledTravelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Drops the binding so the destroyed view is not kept; later callbacks see null and skip view
     * work or fall into their catch.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onFragmenResume() {
        super.onFragmenResume();
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getParentActivity() != null) {
                getParentActivity().editProfileButton.setVisibility(android.view.View.GONE);
            }
        } catch (Exception e) {
        }
    }
}
