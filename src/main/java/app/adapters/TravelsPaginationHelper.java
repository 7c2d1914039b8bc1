package app.adapters;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Decides when a paged travel list is near its end: the last visible row is within threshold rows
 * of the last row.
 */
public class TravelsPaginationHelper {

    /**
     * Near the end when itemCount <= lastVisible + threshold. For example, 20 rows, threshold 3
     * and row 17 visible give 20 <= 20. An empty list, no visible row or a non-linear layout
     * manager gives false.
     */
    public boolean isNearEnd(RecyclerView recyclerView, int threshold) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager))
            return false;
        int itemCount = layoutManager.getItemCount();
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        return itemCount > 0 && lastVisible != RecyclerView.NO_POSITION && itemCount <= lastVisible + threshold;
    }
}
