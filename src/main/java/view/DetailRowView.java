/*
 * Draws one fixed-height row with a title and icon on the right and an optional small badge of
 * detail text on the left. The constructor builds the hidden badge first, then the title, and adds
 * both to the frame. setDetails later reveals the badge, and setTitleWithIcon fills the title and
 * its trailing icon.
 */
package view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.LayoutHelper;

public class DetailRowView extends FrameLayout {

    private BoldTextView title;
    private BoldTextView details;

    public DetailRowView(Context context) {
        super(context);
        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectable background so the row shows the standard press feedback
        // when tapped.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);
        // Runs before the badge is added below; without it details would still be null at addView.
        initDetailsView();
        title = new BoldTextView(context);
        title.setTextColor(0xff545454);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        title.setLines(1);
        title.setMaxLines(1);
        title.setSingleLine(true);
        title.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        title.setCompoundDrawablePadding(AndroidUtilities.dp(16));
        // The two children sit at opposite sides of the row. The title fills the full height, so
        // its centre-vertical text gravity lines it up with the badge.
        addView(details, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, 36f, Gravity.LEFT | Gravity.CENTER_VERTICAL, 16f, 0f, 14f, 0f));
        addView(title, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.RIGHT | Gravity.TOP, 16f, 0f, 14f, 0f));
    }


    private void initDetailsView() {
        if (details != null) {
            return;
        }
        details = new BoldTextView(getContext());
        details.setGravity(Gravity.CENTER);
        details.setBackground(ResourcesCompat.getDrawable(getResources(), AndroidUtilities.getMaterialPressedBackground(), null));
        details.setMaxLines(1);
        details.setSingleLine();
        details.setTextSize(12);
        details.setTextColor(ResourcesCompat.getColor(getResources(), R.color.secondaryTextColor, null));
        details.setPadding(AndroidUtilities.dp(6), AndroidUtilities.dp(2), AndroidUtilities.dp(6), AndroidUtilities.dp(2));
        details.setVisibility(GONE);
    }

    public void setTitleWithIcon(String res, int resId) {
        try {
            title.setText(res);
            // The icon goes in the end (right) slot. A failure to load the vector resource is
            // caught and printed, and the text already set stays.
            title.setCompoundDrawablesWithIntrinsicBounds(null, null, VectorDrawableCompat.create(getContext().getResources(), resId, null), null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly 48dp whatever the parent asks; width follows the parent's
        // spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(48), MeasureSpec.EXACTLY));
    }

    public void setDetails(String details) {
        this.details.setVisibility(VISIBLE);
        this.details.setText(details);
    }

    public void setItemTextColor(int color) {
        this.title.setTextColor(color);
    }

    /**
     * The argument is used as a colour, not a drawable id. Replacing the background removes the
     * press feedback set in the constructor.
     */
    public void setbackground(int drawable) {
        this.setBackgroundColor(drawable);
    }
}
