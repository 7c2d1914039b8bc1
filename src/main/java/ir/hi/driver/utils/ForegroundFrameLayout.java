/*
 * Abstract FrameLayout carrying an extra set of foreground padding values, which the getters add
 * to the view's ordinary padding.
 */
package ir.hi.driver.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public abstract class ForegroundFrameLayout extends FrameLayout {


    /**
     * These fields are public and exported to view debugging tools under the "padding" category.
     * All four start at zero, so the getters return plain padding until a subclass or caller sets
     * them.
     */
    @ViewDebug.ExportedProperty(category = "padding")
    public int foregroundPaddingLeft = 0;

    @ViewDebug.ExportedProperty(category = "padding")
    public int foregroundPaddingTop = 0;

    @ViewDebug.ExportedProperty(category = "padding")
    public int foregroundPaddingRight = 0;

    @ViewDebug.ExportedProperty(category = "padding")
    public int foregroundPaddingBottom = 0;

    /**
     * For example, bottom padding 8 plus foregroundPaddingBottom 4 returns 12; the sum is computed
     * on each call and never stored.
     */
    public int getPaddingBottomWithForeground() {
        return this.getPaddingBottom() + this.foregroundPaddingBottom;
    }


    public int getPaddingLeftWithForeground() {
        return this.getPaddingLeft() + this.foregroundPaddingLeft;
    }


    public int getPaddingRightWithForeground() {
        return this.getPaddingRight() + this.foregroundPaddingRight;
    }


    public int getPaddingTopWithForeground() {
        return this.getPaddingTop() + this.foregroundPaddingTop;
    }


    public ForegroundFrameLayout(@NonNull Context context) {
        super(context);

        new ArrayList<>(1);

    }

    public ForegroundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);

        new ArrayList<>(1);
    }
}
