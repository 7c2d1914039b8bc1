/*
 * Shows income entries, plus loading and retry rows, from a caller-owned list in which each item's
 * type picks its row. getItemViewType returns the item's own type. onCreateViewHolder maps that
 * type to a spinner, a retry row or an income row, and onBindViewHolder fills only income rows.
 * Retry rows call IncomeView.onRetry when tapped. The App.isNavigationEnabled flag decides whether
 * navigation amounts are shown, and item ids equal positions.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import views.IncomeView;
import ir.hi.driver.R;
import ir.hi.driver.application.App;
import ir.hi.driver.models.IncomeItem;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.CustomButton;
import view.SpinnerView;

import java.util.ArrayList;

public class IncomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<IncomeItem> items;
    IncomeView listener;

    /**
     * isRtl is accepted but never applied here; the list is kept by reference, so changes
     * made by the caller show up after a notify call.
     */
    public IncomeAdapter(IncomeView listener, boolean isRtl, ArrayList<IncomeItem> items) {
        this.items = items;
        this.listener = listener;

    }

    /**
     * Appends to the shared list without notifying, so the caller must call a notify method before
     * the new rows appear.
     */
    public void addItems(ArrayList<IncomeItem> items) {
        this.items.addAll(items);
    }

    /**
     * Returns the live list, not a copy; edits made through it change what the adapter shows.
     */
    public ArrayList<IncomeItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type decides both which holder is created and whether onBindViewHolder fills
        // it.
        return items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is swallowed, and the row keeps whatever a previous bind put
        // in it.
        try {
            if (holder instanceof IncomeViewHolder) {
                final IncomeViewHolder oldHolder = (IncomeViewHolder) holder;
                // The income is formatted by AndroidUtilities and inserted into the per-unit
                // template from cst_by_unit.
                oldHolder.incomeText.setText(String.format(AndroidUtilities.getString(R.string.cst_by_unit), AndroidUtilities.getFormatedText(items.get(position).getIncome() + "")));
                oldHolder.incomeTitle.setText(String.format("%s :", AndroidUtilities.getString(R.string.item_money)));
                // Navigation is hidden when App.isNavigationEnabled is false; the views are never
                // made visible again in this adapter, so the flag is expected to stay constant
                // while the list is alive.
                if (App.isNavigationEnabled) {
                    oldHolder.navigationText.setText(String.format(AndroidUtilities.getString(R.string.navigationByUnit), AndroidUtilities.getFormatedText(items.get(position).getNavigation() + "")));
                } else {
                    oldHolder.navigationText.setVisibility(View.GONE);
                    oldHolder.navigationTitle.setVisibility(View.GONE);
                }
                oldHolder.timeDescription.setText(items.get(position).getMessage());
                oldHolder.timeShort.setText(items.get(position).getTitle());
                // getImg is used as a drawable resource id, and the vector image is loaded from
                // the application's resources.
                oldHolder.icon.setImageDrawable(VectorDrawableCompat.create(App.getInstance().getResources(), items.get(position).getImg(), null));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 2: loading row, 1: no connection, 4: server error, anything else: income row
        if (viewType == 2) {
            // Loading and retry rows are given MATCH_PARENT params so they fill the parent.
            View loadingView = (new SpinnerView(parent.getContext())).show();
            loadingView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new LoadingViewHolder(loadingView, parent);
        } else if (viewType == 1 || viewType == 4) {
            View retryConnectionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.retry_connection_row, parent, false);
            retryConnectionView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RetryViewHolder(retryConnectionView, AndroidUtilities.getString((viewType == 1) ? R.string.err_internet_no_connection : R.string.defaultErr));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.income_row, parent, false);
            return new IncomeViewHolder(view);
        }
    }


    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * Ids are positions, so an id identifies a row only while the list keeps its order. They take
     * effect only once stable ids are turned on through setHasStableIds.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view, ViewGroup parent) {
            super(view);

        }
    }

    public class IncomeViewHolder extends RecyclerView.ViewHolder {
        BoldTextView timeShort;
        BoldTextView timeDescription;
        AppCompatImageView icon;
        BoldTextView incomeText;
        BoldTextView incomeTitle;

        BoldTextView navigationText;
        BoldTextView navigationTitle;

        /**
         * Views are looked up once per holder. Navigation views are hidden here, as well as in
         * onBindViewHolder, when navigation is disabled.
         */
        IncomeViewHolder(View view) {
            super(view);
            timeShort = view.findViewById(R.id.timeShort);
            timeDescription = view.findViewById(R.id.timeDescription);
            icon = view.findViewById(R.id.img);
            incomeText = view.findViewById(R.id.income);
            incomeTitle = view.findViewById(R.id.incomeTitleTextview);
            navigationText = view.findViewById(R.id.navigation);
            navigationTitle = view.findViewById(R.id.navigationTitleTextview);
            if (!App.isNavigationEnabled) {
                navigationText.setVisibility(View.GONE);
                navigationTitle.setVisibility(View.GONE);
            }
        }
    }

    private class RetryViewHolder extends RecyclerView.ViewHolder {

        CustomButton retryButton;
        BoldTextView retryMessage;


        /**
         * Sets the error message and wires the retry button to listener.onRetry, checking the
         * listener for null at click time. Any failure while finding or setting these views is
         * ignored.
         */
        public RetryViewHolder(View retryConness, String errorMessage) {
            super(retryConness);
            try {
                retryButton = retryConness.findViewById(R.id.connect_btn);
                retryMessage = retryConness.findViewById(R.id.retry_message);
                retryMessage.setText(errorMessage);
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRetry();
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }
}
