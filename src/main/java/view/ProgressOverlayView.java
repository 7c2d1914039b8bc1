/*
 * Shows a spinning progress ring centred on a white panel of fixed height. The ring is configured
 * in the constructor and attached on show. The panel always measures to 65dp tall at the parent's
 * width.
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

public class ProgressOverlayView extends ForegroundFrameLayout {

    private RadialProgressView progressView;

    public ProgressOverlayView(@NonNull Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        initProgressView();
    }

    private void initProgressView() {
        if (progressView != null)
            return;
        progressView = new RadialProgressView(getContext());
        // A clickable ring consumes touches, so taps on it do not reach views underneath.
        progressView.setClickable(true);
        progressView.setFill(false);
        progressView.setProgressColor(0xff545454);
        progressView.setSize(AndroidUtilities.HEIGHT_SIZE - 15);
        progressView.setStrokeSize(4);
        progressView.setUseCenter(false);
        // Elevation through translationZ only exists from Lollipop on; older devices draw the ring
        // flat.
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
        // Width is taken as exact from the parent; height ignores the parent's spec and is fixed
        // at 65dp.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(65), MeasureSpec.EXACTLY));
    }

}
