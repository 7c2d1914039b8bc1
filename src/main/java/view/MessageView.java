/*
 * Shows a single centred line of message text on a white panel that fills the space it is given.
 * The text view is built in the constructor but only attached when show is called, after the
 * prepare hook runs.
 */
package view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.LayoutHelper;
import ir.hi.driver.utils.ForegroundFrameLayout;

public class MessageView extends ForegroundFrameLayout {

    private BoldTextView messageView;

    public MessageView(@NonNull Context context, String message) {
        super(context);
        setBackgroundColor(Color.WHITE);
        initMessageView(message);
    }

    private void initMessageView(String message) {
        if (messageView != null)
            return;

        messageView = new BoldTextView(getContext());
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.q_verySmall_text_size));
        messageView.setTextColor(0xff545454);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
    }

    // Called by show() before the message is added; does nothing here.
    public void prepare() {

    }

    public View show(Object... objects) {
        prepare();
        // There is no parent check here, so show must be called once per instance; adding the same
        // child again makes the framework throw IllegalStateException.
        addView(messageView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.CENTER));
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Treats the offered width and height as exact, so the panel takes the full size its
        // parent allows, even under wrap_content.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
    }

}
