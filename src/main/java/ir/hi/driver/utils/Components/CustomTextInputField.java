/*
 * Material text-input field whose font comes from bundled iran_sans assets. Only the XML
 * constructor applies one: it reads index 0 of INPUT_ATTRS as a bold flag that defaults to true,
 * choosing the bold or light file. The other two constructors leave the inherited typeface
 * unchanged.
 */
package ir.hi.driver.utils.Components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import config.StyleableAttrs;

public class CustomTextInputField extends TextInputEditText {
    public CustomTextInputField(Context context) {
        super(context);
    }

    public CustomTextInputField(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.INPUT_ATTRS, 0, 0);
        boolean bold = typedArray.getBoolean(0, true);

        changeTypeFace(bold);
        typedArray.recycle();
    }

    public CustomTextInputField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void changeTypeFace(boolean bold) {
        if (bold) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "iran_sans_bold.ttf"));
        } else {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "iran_sans_light.ttf"));
        }
    }
}
