package ir.hi.driver.utils.Components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * The app's "please wait" dialog: a spinning progress indicator over the current screen.
 */
public class CustomWaitLoading extends Dialog {

    /**
     * Like a plain Dialog, it can be cancelled unless cancelable(false) is called.
     */
    public CustomWaitLoading(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        // The transparent window leaves only the spinner visible over the screen.
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Whether back or a touch outside closes it; returns this dialog for chaining.
     */
    public CustomWaitLoading cancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }
}
