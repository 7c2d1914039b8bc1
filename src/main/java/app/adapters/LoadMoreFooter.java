package app.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import view.ProgressOverlayView;

/**
 * The row EndlessScrollHelper shows under a paged list while the next page is loading: a strip
 * with a spinner.
 */
public class LoadMoreFooter {

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = new ProgressOverlayView(parent.getContext()).show();
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height: a full-width strip.
        v.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new RecyclerView.ViewHolder(v) {
        };
    }
}
