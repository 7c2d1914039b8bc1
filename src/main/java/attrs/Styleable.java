package attrs;

import ir.hi.driver.R;

/**
 * The attribute set CustomDynamicButton reads, in its index order (res/values/attrs_dynamic_button.xml):
 * 0 background, 1 height, 2 progressColor, 3 text, 4 textColor, 5 textSize, 6 dark theme, 7 bold.
 */
public final class Styleable {
    /**
     * The same array object as R.styleable.CustomDynamicButton, not a copy.
     */
    public static final int[] CustomDynamicButton = R.styleable.CustomDynamicButton;

    private Styleable() {
    }
}
