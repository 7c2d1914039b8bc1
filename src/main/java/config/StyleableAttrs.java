package config;

import ir.hi.driver.R;

/**
 * The attribute sets that the app's text views read, in the index order that they read them
 * (res/values/attrs.xml declares them in that order).
 */
public final class StyleableAttrs {
    /** 0 bottomIcon, 1 rightIcon, 2 bold, 3 rtlSupport, 4 leftIcon, 5 topIcon. */
    public static final int[] BOLD_ATTRS = R.styleable.BoldTextView;
    /** 0 bold. */
    public static final int[] INPUT_ATTRS = R.styleable.CustomTextInputField;

    /**
     * Only holds constants, so the private constructor keeps it from being instantiated.
     */
    private StyleableAttrs() {
    }
}
