package ir.hi.driver.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Makes a font from the app's assets the default typeface, so views that set no font of their own
 * draw with it.
 */
public class FontLoader {

    /**
     * Run this before views are created. Views that already picked up a typeface keep the old one.
     */
    public void load(Context context, String assetPath) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
        replaceFont("DEFAULT", typeface);
        replaceFont("SANS_SERIF", typeface);
    }

    /**
     * Typeface's static fields cannot be assigned normally, so reflection is used. If the field is
     * missing, the stack trace is printed and that font is left as it was.
     */
    private void replaceFont(String fieldName, Typeface typeface) {
        try {
            Field field = Typeface.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
