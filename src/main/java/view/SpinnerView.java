/*
 * Shows a spinning progress ring centred on a white panel that fills the size its parent offers.
 * The ring is built and attached the same way as in ProgressOverlayView. This view measures to the
 * parent's height rather than a fixed one.
 */
package view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.LayoutHelper;
import ir.hi.driver.utils.Components.RadialProgressView;
import ir.hi.driver.utils.ForegroundFrameLayout;

public class SpinnerView extends ForegroundFrameLayout {

    private RadialProgressView progressView;

    public SpinnerView(@NonNull Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        initProgressView();
    }

    private void initProgressView() {
        if (progressView != null)
            return;
        progressView = new RadialProgressView(getContext());
        // Being clickable, the ring consumes touches so they do not pass to views below.
        progressView.setClickable(true);
        progressView.setFill(false);
        progressView.setProgressColor(0xff545454);
        progressView.setSize(AndroidUtilities.HEIGHT_SIZE - 15);
        progressView.setStrokeSize(4);
        progressView.setUseCenter(false);
        // translationZ exists only from Lollipop on; earlier versions skip the raised shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressView.setTranslationZ(AndroidUtilities.dp(3));
        }
    }

    /**
     * The arguments are ignored. progressView is added only if it does not already have a parent,
     * so calling it more than once is safe.
     */
    public View show(Object... objects) {
        if (progressView.getParent() == null)
            addView(progressView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, AndroidUtilities.HEIGHT_SIZE, Gravity.CENTER));
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions are taken as exact from the parent's specs, so the panel fills whatever
        // space it is given.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
    }


}
