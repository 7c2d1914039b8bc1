/*
 * Ties a RecyclerView, a paging listener and a footer row together so the next page is requested
 * as the user scrolls. The helper owns two flags, loading and allItemsLoaded. Every scroll event
 * checks them and then the pagination helper. Each flag change posts the footer state to
 * FooterAdapter, which adds or removes one extra row after the wrapped adapter's items. Builder
 * only collects options, and all wiring happens in the private constructor.
 */
package pagination;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LoadMoreFooter;
import app.adapters.TravelsPaginationHelper;
import listeners.LoadMoreListener;

/**
 * Endless scrolling for a RecyclerView: when the list end comes near (see TravelsPaginationHelper)
 * it marks itself loading, shows the LoadMoreFooter row under the list and asks the
 * LoadMoreListener for the next page. The owner calls setLoading(false) when the page has arrived
 * and setAllItemsLoaded(true) once there is no further page. The list's adapter is wrapped at
 * build(), so the adapter must be set before that; its own notify calls keep working.
 */
public class EndlessScrollHelper {
    private final RecyclerView recyclerView;
    private final LoadMoreListener listener;
    /**
     * This distance from the end counts as near and is passed unchanged to isNearEnd. It is 3
     * unless set on the Builder.
     */
    private final int threshold;
    private final TravelsPaginationHelper paginationHelper;
    private final FooterAdapter adapter;
    /**
     * True from the moment a page is requested until the owner clears it. While it is set, scroll
     * events request nothing, so one page is not asked for twice.
     */
    private boolean loading;
    /**
     * Once true, no more pages are requested and the footer stays hidden, whatever loading says.
     */
    private boolean allItemsLoaded;

    private EndlessScrollHelper(Builder builder) {
        recyclerView = builder.recyclerView;
        listener = builder.listener;
        threshold = builder.threshold;
        // A helper or footer left null on the Builder is replaced by a fresh default.
        paginationHelper = builder.paginationHelper != null ? builder.paginationHelper : new TravelsPaginationHelper();
        // Takes the adapter the list has at this moment. A null adapter makes FooterAdapter throw
        // a NullPointerException when it registers its observer.
        adapter = new FooterAdapter(recyclerView.getAdapter(), builder.loadingFooter != null ? builder.loadingFooter : new LoadMoreFooter());
        // The list now shows rows through the wrapper. Setting another adapter on the list later
        // would drop the footer row.
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Runs on every onScrolled call, whatever dx and dy are, so upward scrolls are
                // checked too.
                checkEndReached();
            }
        });
    }

    public static Builder with(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    /**
     * The owner calls this with false once the requested page is in, which allows requests again.
     * The footer follows on the next frame.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        updateFooter();
    }

    public void setAllItemsLoaded(boolean allItemsLoaded) {
        this.allItemsLoaded = allItemsLoaded;
        updateFooter();
    }

    /**
     * The footer is added or removed on the next frame, because these calls may come from a scroll
     * callback or a layout pass, where the RecyclerView refuses adapter changes.
     */
    private void updateFooter() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The flags are read when the runnable runs, not when it was posted, so quick
                // changes settle on the latest state. For example, loading=true then
                // allItemsLoaded=true before the frame leaves the footer hidden.
                adapter.setFooterShown(loading && !allItemsLoaded);
            }
        });
    }

    private void checkEndReached() {
        // While a request is in flight, this guard stops later scroll events from repeating it.
        // With no listener, scrolling never starts a load.
        if (loading || allItemsLoaded || listener == null)
            return;
        if (paginationHelper.isNearEnd(recyclerView, threshold)) {
            // The flag is set before the listener is called, so a scroll or a re-entrant call
            // during onLoadMore sees loading and returns early.
            setLoading(true);
            listener.onLoadMore();
        }
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private LoadMoreListener listener;
        private int threshold = 3;
        private LoadMoreFooter loadingFooter;
        private TravelsPaginationHelper paginationHelper;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder setListener(LoadMoreListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder setLoadingFooter(LoadMoreFooter loadingFooter) {
            this.loadingFooter = loadingFooter;
            return this;
        }

        public Builder setPaginationHelper(TravelsPaginationHelper paginationHelper) {
            this.paginationHelper = paginationHelper;
            return this;
        }

        public EndlessScrollHelper build() {
            return new EndlessScrollHelper(this);
        }
    }

    /**
     * The list's own adapter plus, while shown, one footer row at the end. Changes of the wrapped
     * adapter are passed on.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // If the wrapped adapter returns a view type equal to this value, that row is routed to
        // the footer in onCreateViewHolder and skipped in onBindViewHolder. Wrapped types must
        // therefore differ from it.
        private static final int FOOTER_TYPE = Integer.MAX_VALUE - 50;
        private final RecyclerView.Adapter wrapped;
        private final LoadMoreFooter footer;
        private boolean footerShown;

        FooterAdapter(RecyclerView.Adapter wrapped, LoadMoreFooter footer) {
            this.wrapped = wrapped;
            this.footer = footer;
            // Each change is forwarded at the same positions. This holds because the footer only
            // ever sits after all wrapped rows, so wrapped positions equal wrapper positions.
            wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move is passed on as a full data-set change, which redraws every row
                    // including the footer.
                    notifyDataSetChanged();
                }
            });
        }

        void setFooterShown(boolean shown) {
            // Repeated calls with the same value send no notification, so the footer is never
            // inserted or removed twice.
            if (footerShown == shown)
                return;
            footerShown = shown;
            // The footer's position is the wrapped item count. With 20 list rows, for example, it
            // is inserted or removed at position 20, right after the last row.
            if (shown)
                notifyItemInserted(wrapped.getItemCount());
            else
                notifyItemRemoved(wrapped.getItemCount());
        }

        @Override
        public int getItemCount() {
            return wrapped.getItemCount() + (footerShown ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // For example, 20 rows with the footer shown give positions 0-19 from the wrapped
            // adapter and position 20 as FOOTER_TYPE.
            if (footerShown && position == wrapped.getItemCount())
                return FOOTER_TYPE;
            return wrapped.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == FOOTER_TYPE)
                return footer.onCreateViewHolder(parent);
            return wrapped.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The footer row is not bound and its holder is shown as created. Other positions go
            // straight to the wrapped adapter, whose numbering matches.
            if (getItemViewType(position) != FOOTER_TYPE)
                wrapped.onBindViewHolder(holder, position);
        }
    }
}
