/*
 * Button that applies bundled IRANSansMobile faces. When inflated from XML, it reads index 2 of
 * BOLD_ATTRS as a bold flag that defaults to true and picks the medium or light face. The one- and
 * three-argument constructors call init, which always sets the light face.
 */
package ir.hi.driver.utils.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import config.StyleableAttrs;

public class CustomButton extends androidx.appcompat.widget.AppCompatButton {
    public CustomButton(Context context) {
        super(context);
        init();
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.BOLD_ATTRS, 0, 0);
        // The two-argument constructor skips init; the face comes only from this flag.
        boolean bold = typedArray.getBoolean(2, true);
        changeTypeFace(bold);
        typedArray.recycle();

    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
