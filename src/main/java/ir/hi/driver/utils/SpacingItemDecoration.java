/*
 * Gives every RecyclerView item the same fixed spacing on each side. The four sides are stored in
 * dp in the order left, top, right, bottom, and getItemOffsets converts them to pixels on each
 * call using the context's display metrics.
 */
package ir.hi.driver.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration  extends RecyclerView.ItemDecoration {

    private int top ;
    private int bottom ;
    private int right ;
    private int left ;
    private Context context;

    public SpacingItemDecoration(Context context, int left, int top, int right, int bottom) {
        this.context = context;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * The cast truncates. At density 1.5, 5 dp gives 7.5 and is returned as 7 px.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = dpToPx(top);
        outRect.bottom = dpToPx(bottom);
        outRect.right = dpToPx(right);
        outRect.left = dpToPx(left);
    }
}
