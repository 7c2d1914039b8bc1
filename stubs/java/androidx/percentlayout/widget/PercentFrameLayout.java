/*
 * Stand-in for androidx.percentlayout.widget.PercentFrameLayout (artifact androidx.percentlayout,
 * which no registry here serves). A plain FrameLayout: the percent layout attributes are not
 * applied. Only the constructors the layout inflater calls are given; MyBankFragment only changes
 * its visibility.
 */
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PercentFrameLayout extends FrameLayout {
    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
