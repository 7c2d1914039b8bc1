/*
 * Wraps a vertical RecyclerView in a SwipeRefreshLayout on a themed background, giving callers a
 * pull-to-refresh list. Both widgets are created in the constructor, and callers reach them
 * through the getters to set an adapter or a refresh listener. show nests the list inside the
 * refresh layout and attaches both.
 */
package view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.LayoutHelper;
import ir.hi.driver.utils.ForegroundFrameLayout;

public class RefreshableListView extends ForegroundFrameLayout {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    public RefreshableListView(@NonNull Context context) {
        super(context);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_color));
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRefreshLayout() {
        if (refreshLayout != null)
            return;
        refreshLayout = new SwipeRefreshLayout(getContext());
    }

    private void initRecyclerView() {
        if (recyclerView != null)
            return;
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public View show(Object... objects) {
        // The RecyclerView is the refresh layout's only child, which is the view it watches for
        // scrolling before it starts a pull. show must run only once, since re-adding an attached
        // child throws.
        refreshLayout.addView(recyclerView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP, 5f, 10f, 5f, 5f));
        addView(refreshLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP, 0f, 0f, 0f, 5f));
        return this;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // The init guard makes this a no-op after the constructor, so the same instance is
        // returned every time.
        initRefreshLayout();
        return refreshLayout;
    }

    public RecyclerView getTravelRecyclerView() {
        initRecyclerView();
        return recyclerView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
    }

}
