package ir.hi.driver.utils.Components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Wraps a TypedArray so color and drawable resources resolve through AppCompatResources. Callers
 * must call recycle() once done.
 */
public class CustomTintTypedArray {

    private final Context mContext;
    private final TypedArray mWrapped;

    private CustomTintTypedArray(Context mContext, TypedArray mWrapped) {
        this.mContext = mContext;
        this.mWrapped = mWrapped;
    }

    /**
     * Create an instance from the attributes of the View which belong to class' parent.
     */
    public static CustomTintTypedArray obtainStyledAttributes(Context context, AttributeSet set,
                                                              int[] attrs) {
        return new CustomTintTypedArray(context, context.obtainStyledAttributes(set, attrs));
    }

    /**
     * Create an instance from the attributes of the View which belong to class' parent, defaulting
     * to the style {@code defStyleAttr}, or the style {@code defStyleRes} if {@code defStyleAttr} is
     * 0 or can not be found in the theme. Finally, falling back to the default style specified by
     * {@code defStyleRes} if the attribute is not found in the theme.
     */
    public static CustomTintTypedArray obtainStyledAttributes(Context context, AttributeSet set,
                                                              int[] attrs, int defStyleAttr, int defStyleRes) {
        return new CustomTintTypedArray(context,
                context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }

    /**
     * Create an instance from the attributes of a particular View's class.
     */
    public static CustomTintTypedArray obtainStyledAttributes(Context context, int resid,
                                                              int[] attrs) {
        return new CustomTintTypedArray(context, context.obtainStyledAttributes(resid, attrs));
    }

    public boolean getBoolean(int index, boolean defValue) {
        return mWrapped.getBoolean(index, defValue);
    }

    public int getColor(int index, int defValue) {
        return mWrapped.getColor(index, defValue);
    }

    public ColorStateList getColorStateList(int index) {
        // Resource references go through AppCompatResources. Plain color values, or a null result,
        // fall back to the wrapped array.
        if (mWrapped.hasValue(index)) {
            final int resourceId = mWrapped.getResourceId(index, 0);
            if (resourceId != 0) {
                final ColorStateList value
                        = AppCompatResources.getColorStateList(mContext, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return mWrapped.getColorStateList(index);
    }

    public int getDimensionPixelSize(int index, int defValue) {
        return mWrapped.getDimensionPixelSize(index, defValue);
    }

    /**
     * Fetch the Drawable for the value stored at {@code index}. If the value contains a resource
     * id, then we load its drawable via AppCompatResources. If not,
     * then we call {@link TypedArray#getDrawable(int)} which may return null.
     */
    public Drawable getDrawable(int index) {
        if (mWrapped.hasValue(index)) {
            final int id = mWrapped.getResourceId(index, 0);
            if (id != 0) {
                return AppCompatResources.getDrawable(
                        mContext,
                        id);
            }
        }
        // Reached for inline values or when there is no value at all.
        return mWrapped.getDrawable(index);
    }

    public int getInt(int index, int defValue) {
        return mWrapped.getInt(index, defValue);
    }

    public int getResourceId(int index, int defValue) {
        return mWrapped.getResourceId(index, defValue);
    }

    public Resources getResources() {
        return mWrapped.getResources();
    }

    public String getString(int index) {
        return mWrapped.getString(index);
    }

    public CharSequence getText(int index) {
        return mWrapped.getText(index);
    }

    public int length() {
        return mWrapped.length();
    }


    /**
     * The wrapped array must not be used after this.
     */
    public void recycle() {
        mWrapped.recycle();
    }
}
