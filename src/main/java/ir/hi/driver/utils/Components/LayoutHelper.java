/*
 * Converts dp sizes and margins to pixels through AndroidUtilities.dp and wraps them in
 * FrameLayout.LayoutParams. Negative sizes pass through unchanged, while margins are always
 * converted.
 */
package ir.hi.driver.utils.Components;

import android.widget.FrameLayout;

/**
 * Builds FrameLayout.LayoutParams from sizes and margins given in dp. MATCH_PARENT and
 * WRAP_CONTENT (any negative size) pass through unchanged.
 */
public class LayoutHelper {

    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;

    /**
     * For example, -2 (WRAP_CONTENT) stays -2, and 48 becomes dp(48), which is 144 px at 3x
     * density. Any other negative value also passes through untouched.
     */
    private static int getSize(float size) {
        return (int) (size < 0 ? size : AndroidUtilities.dp(size));
    }

    public static FrameLayout.LayoutParams createFrame(int width, float height, int gravity) {
        return new FrameLayout.LayoutParams(getSize(width), getSize(height), gravity);
    }

    public static FrameLayout.LayoutParams createFrame(int width, float height, int gravity,
                                                       float leftMargin, float topMargin,
                                                       float rightMargin, float bottomMargin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getSize(width), getSize(height), gravity);
        // Margins are not checked for sign, so a negative margin is scaled like a positive one.
        params.setMargins(AndroidUtilities.dp(leftMargin), AndroidUtilities.dp(topMargin),
                AndroidUtilities.dp(rightMargin), AndroidUtilities.dp(bottomMargin));
        return params;
    }
}
