/*
 * Shows the driver's scheduled travels as a paged list, fetching one page at a time from the
 * presenter and switching between loading, list, empty and error views. onAttach injects
 * dependencies, and onActivityCreated requests page 1 when no rows are held. It then wires the
 * RecyclerView, swipe refresh, retry button and an app-wide LiveData that refreshes the list. The
 * presenter answers through onTravelsLoaded, onTravelsFailed or onTravelsError; these share the
 * loading flag, page counter, travels list and endless-scroll helper with the request paths, and
 * each clears loading so the next request can start.
 */
package ir.hi.driver.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.LoadMoreFooter;
import app.adapters.ScheduledTravelAdapter;
import app.adapters.TravelsPaginationHelper;

import app.inject.SimpleFragmentComponent;

import app.viewbinding.NewScheduledTravelBinding;

import module.SimpleFragmentModule;

import ir.hi.driver.Arch.base.PresenterFragment;
import ir.hi.driver.R;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.models.ScheduledTravelListModel;
import ir.hi.driver.utils.Components.AndroidUtilities;

import java.util.ArrayList;

import listeners.LoadMoreListener;

import pagination.EndlessScrollHelper;

import presenters.ScheduledTravelsPresenter;

import app.listeners.ScheduledTravelListener;

public class ScheduledTravelsFragment extends PresenterFragment<DrawerActivity, ScheduledTravelsPresenter> implements ScheduledTravelListener {

    /**
     * Exists only between onCreateView and onDestroyView; view code elsewhere checks it for null
     * or relies on its catch.
     */
    NewScheduledTravelBinding binding;
    /**
     * Set while a page request is pending; refreshData and onLoadMore will not start another
     * request while it is true.
     */
    private boolean loading;
    /**
     * Next page to request: 1 at first and after refreshData, and advanced only when a page
     * arrives.
     */
    private int page = 1;


    ScheduledTravelAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is only ever changed in place.
     */
    private ArrayList<ScheduledTravelListModel> travels = new ArrayList<>();

    /**
     * Null until setupPagination runs, so each use is null-checked.
     */
    EndlessScrollHelper endless = null;

    /**
     * All three sides go through dpToPx, so the spacing scales with screen density.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {


        @Override
        public void getItemOffsets(@NonNull android.graphics.Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.top = AndroidUtilities.dpToPx(10);
            outRect.right = AndroidUtilities.dpToPx(10);
            outRect.bottom = 0;
            outRect.left = AndroidUtilities.dpToPx(10);
        }
    }

    /**
     * Re-requests page, which still holds the failed page number because only a successful load
     * advances it.
     */
    private void onRetryClicked(View view) {
        showLoadingState();
        loadPage(page);
    }

    /**
     * Ignores the emitted value; any emission reloads from page 1.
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
            // onLoadMore returns while a request is pending; otherwise it marks loading and asks
            // for page, which already points past the last page received.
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

    private void setupRecyclerView() {
        try {
            binding.listView.addItemDecoration(new SpacingDecoration());
            if (!travels.isEmpty()) {
                showListState();
                // A list size that is not a multiple of App.pageSize means the last page was
                // short. This check runs before setupPagination builds endless, so it only applies
                // when endless already exists.
                if (travels.size() % App.pageSize != 0 && endless != null) {
                    endless.setAllItemsLoaded(true);
                }
            }
            // The adapter holds the travels list itself, so notifyDataSetChanged is enough after
            // in-place changes.
            adapter = new ScheduledTravelAdapter(this, travels);
            binding.listView.setAdapter(adapter);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            setupPagination();
        } catch (Exception e) {
        }
    }

    /**
     * Each show method leaves exactly one of the loading indicator, list, empty text and retry
     * view visible.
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
     * When a request is already pending, the swipe spinner is stopped at once and nothing new is
     * requested. Otherwise paging restarts at 1 and the all-loaded mark is cleared so scrolling
     * can load further pages.
     */
    public void refreshData() {
        try {
            if (loading) {
                binding.swipeRefresh.setRefreshing(false);
                return;
            }
            page = 1;
            if (endless != null) {
                endless.setAllItemsLoaded(false);
            }
            // The refresh request is marked as loading so a load-more cannot run beside it.
            loading = true;
            loadPage(page);
        } catch (Exception e) {
        }
    }

    public void loadPage(int page) {
        if (getPresenter() != null) {
            getPresenter().fetchTravels(page);
        }
    }

    /**
     * The page argument is the page answered and shadows the field, written this.page. When
     * App.pageSize is 20, page 1 with 20 rows replaces the list and sets this.page to 2; page 2
     * with 5 rows marks all items loaded, appends them and sets this.page to 3.
     */
    @Override
    public void onTravelsLoaded(int page, ArrayList<ScheduledTravelListModel> travels) {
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

            // Cleared before the empty check so an empty answer cannot block the next refresh.
            loading = false;

            // Returns before this.page advances, so the next request asks for the same page again.
            if (this.travels.isEmpty() && travels.isEmpty()) {
                showEmptyState();
                return;
            }

            // && binds before ||, so the test is (no rows held and rows received) or page 1; a
            // page-1 answer, as after a refresh, replaces the held rows.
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
            // binding is null after onDestroyView, so the spinner is stopped only while a view
            // exists.
            SwipeRefreshLayout swipeRefreshLayout = binding != null ? binding.swipeRefresh : null;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }

            // Page 1 has nothing on screen to fall back to, so the full error view is shown. Later
            // pages keep the list and show a short message.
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
     * Mirrors onTravelsFailed with the messages swapped: the page-1 retry view shows the default
     * error text, while later pages show the no-connection text as a message.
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
     * The tag check on the back stack stops repeated taps from opening a second detail screen; the
     * id is passed under the key travel_id.
     */
    @Override
    public void onTravelClicked(String travel_id) {
        if (getParentActivity() != null && !getParentActivity().hasBackStackEntry("new_travel_info_fragment")) {
            Bundle bundle = new Bundle();
            bundle.putString("travel_id", travel_id);
            getParentActivity().navigateToFragment(new NewTravelInfoFragment(), "new_travel_info_fragment", true, bundle);
        }
    }

    /**
     * Only an empty list triggers the first request, so a rebuilt view over kept rows shows them
     * without refetching. The observer is tied to the view's lifecycle and stops with it.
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
     * Builds the injection component from a SimpleFragmentModule around this fragment plus the
     * application's component, and injects this fragment's fields.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        SimpleFragmentComponent.builder()
                .setModule(new SimpleFragmentModule(this))
                .setAppComponent(App.getAppFromActivity(getParentActivity()).appComponent)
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
     * Clears the binding so the destroyed view is not retained; callbacks arriving later skip view
     * work or end in their catch.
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


    /**
     * Hides the host's edit-profile button each time this screen resumes.
     */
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
