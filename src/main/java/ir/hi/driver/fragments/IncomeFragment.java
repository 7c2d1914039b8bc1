/*
 * Shows the driver's income entries in a RecyclerView inside a RefreshableListView, which is added
 * to the inflated container frame when the activity is created. Data is requested through the
 * IncomeContract presenter's loadIncome. The IncomeView callbacks then rebuild an IncomeAdapter
 * over the shared items list. While the list is waiting or has failed, it holds one placeholder
 * IncomeItem whose type (1, 2 or 4) is set by addItemOfType, and showIncomeItems removes a leading
 * type-2 item before appending real data. Dependencies are injected in onAttach, but the views and
 * the NetworkChecker exist only after onActivityCreated, so the refresh and retry paths depend on
 * that order.
 */
package ir.hi.driver.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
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

import app.adapters.IncomeAdapter;
import api.ApiService;
import butterknife.ButterKnife;
import app.inject.BaseFragmentComponent;
import ir.hi.driver.Arch.base.PresenterFragment;
import ir.hi.driver.R;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.models.IncomeItem;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.LayoutHelper;
import ir.hi.driver.utils.NetworkChecker;
import module.IncomeModule;
import contract.IncomeContract;
import session.UserSession;
import views.IncomeView;
import view.RefreshableListView;

import java.util.ArrayList;

public class IncomeFragment extends PresenterFragment<DrawerActivity, IncomeContract> implements IncomeView {
    RefreshableListView incomeLayout;
    IncomeAdapter adapter;
    private NetworkChecker networkChecker;
    /**
     * Only ever set to 1 in this class, and it is passed to onConnectionError, so the offline
     * paths here always take that method's type-1 branch.
     */
    private int page = 1;
    /**
     * Backing list given to every IncomeAdapter this fragment creates. It is created in the
     * constructor, so it is non-null before any view exists.
     */
    private ArrayList<IncomeItem> items;
    SwipeRefreshLayout swipeRefresh;
    FrameLayout containerFrame;
    private View rootView;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    ApiService apiService;
    com.squareup.picasso.Picasso imageLoader;
    UserSession userSession;

    public IncomeFragment() {
        super();
        this.items = new ArrayList<>();
    }

    /**
     * Connects pull-to-refresh to refreshData. Returns early while recyclerView is unset, which is
     * the case until onActivityCreated has run.
     */
    private void setupRefreshListener() {
        if(recyclerView == null)
            return;

        if(swipeRefresh != null){
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshData();
                }
            });
        }
    }

    public class IncomeSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = dpToPx(15);
            outRect.right = dpToPx(15);
            outRect.bottom = 0;
            outRect.left = outRect.right = dpToPx(15);
        }
    }

    /**
     * Converts dp to pixels with the current display density and truncates the float, so 15 dp at
     * density 1.5 gives 22.5 and returns 22.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Restarts from page 1: clears the shared items, notifies the current adapter and asks the
     * presenter to load again. When offline it shows the no-connection message, stops the spinner
     * and ends in onConnectionError. Any exception, such as networkChecker still being null before
     * onActivityCreated, is swallowed.
     */
    public void refreshData() {
        try {
            if (networkChecker.isOnline()) {
                page = 1;
                if(this.items != null)
                    this.items.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();

                if (getPresenter() != null)
                    getPresenter().loadIncome();
            } else {
                showMessage(AndroidUtilities.getString(R.string.err_internet_no_connection));
                if (swipeRefresh != null)
                    swipeRefresh.setRefreshing(false);

                onConnectionError(page);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Uses the same online check as refreshData, but it does not clear the list. It shows the
     * type-2 placeholder before requesting again, and when offline it ends with the type-1
     * placeholder through onConnectionError.
     */
    @Override
    public void onRetry() {
        if (networkChecker.isOnline())
        {
            addItemOfType(2);
            requestPage(page);
        }
        else
        {
            showMessage(AndroidUtilities.getString(R.string.err_internet_no_connection));
            swipeRefresh.setRefreshing(false);
            onConnectionError(page);
        }
    }

    /**
     * Replaces the list contents with a single placeholder: the old adapter's items are cleared, a
     * new adapter over items is attached, and the item is appended. This needs recyclerView, so it
     * only works after onActivityCreated. It also stops the refresh spinner.
     */
    public void addItemOfType(int type) {
        IncomeItem incomeItem = new IncomeItem();
        incomeItem.setItemType(type);
        if (adapter != null)
            adapter.getItems().clear();
        adapter = new IncomeAdapter(IncomeFragment.this, AndroidUtilities.isRTL(), items);
        recyclerView.setAdapter(adapter);
        adapter.getItems().add(incomeItem);
        adapter.notifyDataSetChanged();
        hideRefresh();
    }
    /**
     * Sends the load through the presenter and does nothing if no presenter is available.
     */
    public void requestPage(int page)
    {
        if (getPresenter() != null)
            getPresenter().loadIncome();
    }
    /**
     * Checks incomeLayout because swipeRefresh is taken from it in onActivityCreated; before that,
     * both are null.
     */
    public void hideRefresh() {
        try {
            if (incomeLayout != null) {
                swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadError(int loadType, String errorMsg, int errorType) {
        try {
            // loadType 1 replaces everything with the type-4 placeholder and leaves
            // pull-to-refresh off until showIncomeItems turns it back on.
            if (loadType == 1) {
                if (swipeRefresh != null)
                    swipeRefresh.setEnabled(false);
                if (adapter != null && adapter.getItems() != null)
                    adapter.getItems().clear();
                addItemOfType(4);
            } else {
                swipeRefresh.setEnabled(false);
                showMessage(AndroidUtilities.getString(R.string.defaultErr));
                // Drops the last entry, and after the removal getItemCount equals the old index.
                // With 5 items, index 4 is removed, the count becomes 4 and notifyItemRemoved(4)
                // is sent. On an empty list remove(-1) throws, and the catch absorbs it.
                if (adapter != null && adapter.getItems() != null) {
                    adapter.getItems().remove(adapter.getItemCount() - 1);
                    adapter.notifyItemRemoved(adapter.getItemCount());
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onConnectionError(int type) {
        try
        {
            // Type 1 shows the type-1 placeholder. Other types drop the last entry with the same
            // index arithmetic as onLoadError and then show the no-connection message.
            if (type == 1)
                addItemOfType(1);
            else
            {
                if (adapter != null) {
                    adapter.getItems().remove(adapter.getItemCount() - 1);
                    adapter.notifyItemRemoved(adapter.getItemCount());
                    adapter.notifyDataSetChanged();
                }
                showMessage(AndroidUtilities.getString(R.string.err_internet_no_connection));
            }
        }
        catch (Exception e){}
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setRetainInstance(false);
        // rootView comes from onCreateView, which runs before this callback.
        containerFrame = rootView.findViewById(R.id.am_container_frame);
        // The RefreshableListView provides both the RecyclerView and the SwipeRefreshLayout used
        // everywhere else in this class.
        incomeLayout = (RefreshableListView) new RefreshableListView(getParentActivity()).show();
        containerFrame.addView(incomeLayout, LayoutHelper.createFrame(-1, -1, Gravity.TOP));
        setUnBinder(ButterKnife.bind(this, rootView));

        layoutManager = new LinearLayoutManager(getParentActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView = incomeLayout.getTravelRecyclerView();
        swipeRefresh = incomeLayout.getSwipeRefreshLayout();
        recyclerView.setLayoutManager(layoutManager);
        // for improve performance when changes in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new IncomeSpacingDecoration());
        // Created here, so refreshData and onRetry only work after this point.
        networkChecker = new NetworkChecker(getParentActivity());
        // Sets the initial state: when online it shows the type-2 placeholder and starts the load;
        // when offline it shows the type-1 placeholder and sends no request.
        if (networkChecker.isOnline())
        {
            addItemOfType(2);
            if (getPresenter() != null)
                getPresenter().loadIncome();
        }
        else
        {
            addItemOfType(1);
        }
        // Runs last, once recyclerView exists; called earlier, setupRefreshListener would return
        // without setting a listener.
        setupRefreshListener();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Builds the component with an IncomeModule that wraps this fragment as the view, and
        // injects this fragment's dependencies when it attaches, before any view is created.
        BaseFragmentComponent.builder()
                .setModule(new IncomeModule(this))
                .setAppComponent(App.getAppFromActivity(getParentActivity()).appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also passes the back press on to the host activity, ignoring any exception.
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

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Sets the title every time the fragment resumes, and failures are ignored.
            if (getParentActivity() != null)
                getParentActivity().setTitle(AndroidUtilities.getString(R.string.item_money));
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void showIncomeItems(ArrayList<IncomeItem> model) {


        // remove the loading item
        if (this.items != null && this.items.size() != 0) {
            if (this.items.get(0).getItemType() == 2) {
                this.items.remove(0);
            }
        }

        // A new adapter over items is attached on every result, and model is then appended through
        // addItems.
        recyclerView.setAdapter(adapter = new IncomeAdapter(IncomeFragment.this, AndroidUtilities.isRTL(), this.items));

        if (adapter != null) {
            adapter.addItems(model);
            adapter.notifyDataSetChanged();
        }
        // Re-enables pull-to-refresh, which onLoadError may have disabled, and stops the spinner.
        swipeRefresh.setEnabled(true);
        swipeRefresh.setRefreshing(false);

    }
}
