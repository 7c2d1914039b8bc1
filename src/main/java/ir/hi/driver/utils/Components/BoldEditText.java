/*
 * EditText that applies bundled IRANSansMobile faces. When inflated from XML, it reads index 2 of
 * BOLD_ATTRS as a bold flag that defaults to true, so XML views get the medium face unless they
 * set it false. The other two constructors run init and always use the light face.
 */
package ir.hi.driver.utils.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import config.StyleableAttrs;

public class BoldEditText extends androidx.appcompat.widget.AppCompatEditText {
    public BoldEditText(Context context) {
        super(context);
        init();
    }

    public BoldEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.BOLD_ATTRS, 0, 0);
        // The two-argument constructor does not call init; changeTypeFace alone sets the face
        // here.
        boolean bold = typedArray.getBoolean(2, true);
        changeTypeFace(bold);
        typedArray.recycle();

    }

    public BoldEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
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
