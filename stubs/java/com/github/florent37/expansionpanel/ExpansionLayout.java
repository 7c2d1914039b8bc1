/*
 * Stand-in for com.github.florent37:expansionpanel's ExpansionLayout (no package registry serves
 * it): an expandable LinearLayout. It starts collapsed (zero height); expand() and collapse()
 * animate its height to the content's height or to zero, and listeners hear each change. Only the
 * members the app and ExpansionLayoutCollection use are here.
 */
package com.github.florent37.expansionpanel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpansionLayout extends LinearLayout {

    public interface Listener {
        void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded);
    }

    private static final int DURATION = 200;

    private final List<Listener> listeners = new ArrayList<>();
    private boolean expanded = false;
    private boolean enable = true;
    // 0 shows nothing of the content, 1 shows all of it
    private float progress = 0f;
    private ValueAnimator animator;

    public ExpansionLayout(Context context) {
        super(context);
    }

    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpansionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * progress));
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** While disabled, expand and collapse do nothing. */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void expand(boolean animated) {
        if (!enable || expanded) {
            return;
        }
        expanded = true;
        moveTo(1f, animated);
        notifyListeners();
    }

    public void collapse(boolean animated) {
        if (!enable || !expanded) {
            return;
        }
        expanded = false;
        moveTo(0f, animated);
        notifyListeners();
    }

    private void moveTo(float target, boolean animated) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animated) {
            progress = target;
            requestLayout();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            requestLayout();
        });
        animator.start();
    }

    private void notifyListeners() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onExpansionChanged(this, expanded);
        }
    }
}
