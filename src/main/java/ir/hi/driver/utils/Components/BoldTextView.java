/*
 * TextView that applies bundled IRANSansMobile faces and, when inflated from XML, sets compound
 * icons from vector resources. The XML constructor reads the bold flag, the RTL-swap flag and four
 * icon ids from BOLD_ATTRS, passes the icons to setSvgDrawable, then sets the face. When
 * rtlSupport is on and the app is in RTL mode, the left and right icons swap sides. Views built in
 * code get no icons and no swapping.
 */
package ir.hi.driver.utils.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import config.StyleableAttrs;

public class BoldTextView extends androidx.appcompat.widget.AppCompatTextView {

    boolean rtlSupport = false;

    public BoldTextView(Context context) {
        super(context);
        init();
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.BOLD_ATTRS, 0, 0);
        boolean bold = typedArray.getBoolean(2, true);
        // This must be read before setSvgDrawable runs below, because that method decides whether
        // to swap sides from this field.
        rtlSupport = typedArray.getBoolean(3, true);
        // Each icon index in BOLD_ATTRS maps to a side: 4 is left, 1 is right, 5 is top and 0 is
        // bottom. A missing icon gives 0.
        int leftIcon = typedArray.getResourceId(4, 0);
        int rightIcon = typedArray.getResourceId(1, 0);
        int topIcon = typedArray.getResourceId(5, 0);
        int bottomIcon = typedArray.getResourceId(0, 0);

        setSvgDrawable(leftIcon, topIcon, rightIcon, bottomIcon);

        changeTypeFace(bold);
        typedArray.recycle();

    }

    public void setIcon(VectorDrawableCompat right, VectorDrawableCompat left){
        try {
            setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * An id of 0 gives null, which leaves that side of the view without a drawable.
     */
    private VectorDrawableCompat getDrawable(int id){
        return id != 0 ? VectorDrawableCompat.create(getResources(), id, null) : null;
    }

    /**
     * Any error while loading or setting the vectors is only printed, and the view keeps its
     * previous drawables.
     */
    public void setSvgDrawable(int leftIc, int topIc, int rightIc, int bottomIc){
        try {
            if(rtlSupport) {
                // In RTL mode the right-hand id is drawn on the left and the left-hand id on the
                // right. The top and bottom icons never move.
                setCompoundDrawablesWithIntrinsicBounds(getDrawable(!AndroidUtilities.isRTL() ? leftIc : rightIc),
                        getDrawable(topIc),
                        getDrawable(!AndroidUtilities.isRTL() ? rightIc : leftIc),
                        getDrawable(bottomIc)
                );
            } else {
                setCompoundDrawablesWithIntrinsicBounds(getDrawable(leftIc),
                        getDrawable(topIc),
                        getDrawable(rightIc),
                        getDrawable(bottomIc)
                );
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only the bold flag is applied here; init is not called, so a false flag still selects the
     * light face through changeTypeFace.
     */
    public BoldTextView(Context context, boolean bold, boolean underline) {
        super(context);
        changeTypeFace(bold);
    }

    public void changeTypeFace(boolean bold) {
        if (bold) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "IRANSansMobile_Medium.ttf"));
        } else {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "IRANSansMobile_Light.ttf"));
        }
    }

    public void init() {
        Typeface typeface;
        typeface = Typeface.createFromAsset(getContext().getAssets(), "IRANSansMobile_Light.ttf");
        setTypeface(typeface);
    }
}
