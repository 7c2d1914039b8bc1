/*
 * dispatchTouchEvent follows each gesture. ACTION_DOWN records the start height, and ACTION_MOVE
 * marks a drag once the finger has risen past the touch slop while no child can scroll further
 * down. ACTION_UP then starts a refresh if the finger ended more than 64 dp above the start. The
 * refreshing flag stops this tracking until setRefreshing(false), so one load cannot set off
 * another.
 */
package ir.hi.driver.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import ir.hi.driver.utils.Components.AndroidUtilities;

/**
 * Pull-up-to-load: wraps a list, and when the user drags upwards while the list cannot scroll any
 * further down, it shows a spinner at the bottom and calls the listener's onRefresh. The touches
 * still reach the list; this layout only watches them. setRefreshing(false) hides the spinner.
 */
public class SwipeRefreshLayoutBottom extends FrameLayout {

    public interface BottomRefreshListener {
        void onRefresh();
    }

    private final CircularProgressDrawable progress;
    private final ImageView spinner;
    private final int touchSlop;
    /**
     * 64 dp in pixels: how far above the ACTION_DOWN point a release must be to start a refresh.
     */
    private final int triggerDistance;
    private BottomRefreshListener listener;
    private boolean refreshing;
    /**
     * Set once the gesture counts as a pull, and reset on every DOWN, UP and CANCEL.
     */
    private boolean dragging;
    private float startY;

    public SwipeRefreshLayoutBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = AndroidUtilities.dp(64);
        progress = new CircularProgressDrawable(context);
        progress.setStyle(CircularProgressDrawable.DEFAULT);
        spinner = new ImageView(context);
        spinner.setImageDrawable(progress);
        spinner.setVisibility(GONE);
        // A 40 dp spinner, centred horizontally and kept 16 dp above the bottom edge.
        LayoutParams params = new LayoutParams(AndroidUtilities.dp(40), AndroidUtilities.dp(40),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = AndroidUtilities.dp(16);
        addView(spinner, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children from XML are added after the spinner; it must be drawn above them.
        spinner.bringToFront();
    }

    public void setOnRefreshListener(BottomRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Takes colour resource ids rather than colours; each id is resolved through ContextCompat
     * before it reaches the drawable.
     */
    public void setColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
        }
        progress.setColorSchemeColors(colors);
    }

    /**
     * This also sets the flag that dispatchTouchEvent checks, so until setRefreshing(false) is
     * called after loading, no further pull is detected.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            spinner.setVisibility(VISIBLE);
            progress.start();
        } else {
            progress.stop();
            spinner.setVisibility(GONE);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the layout is disabled or refreshing, nothing is tracked and the event simply goes
        // on to the children.
        if (isEnabled() && !refreshing) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startY = ev.getY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // startY minus the current y is positive when the finger moves up. With a 24
                    // px slop, a start at 900 and a current y of 870 gives 30, so dragging begins
                    // if no child can scroll down. Once set, it stays set for the rest of the
                    // gesture.
                    if (!dragging && startY - ev.getY() > touchSlop && !canContentScrollDown()) {
                        dragging = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The distance is measured from the DOWN point, not from where dragging began.
                    // At 3x density triggerDistance is 192 px, so a down at 900 and a release at
                    // 700 gives 200 and fires the refresh.
                    if (dragging && startY - ev.getY() > triggerDistance) {
                        setRefreshing(true);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    dragging = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    break;
            }
        }
        // Every event is passed on whatever this layout tracked, so the children still receive the
        // whole gesture.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The spinner is skipped; any other child, or any view nested in one, that can still scroll
     * down keeps the pull from starting.
     */
    private boolean canContentScrollDown() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != spinner && canScrollDown(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Direction 1 means further down the content. The method recurses into all descendants, so a
     * list wrapped in another layout is still found.
     */
    private static boolean canScrollDown(View view) {
        if (view.canScrollVertically(1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollDown(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
