package dialogs;

import ir.hi.driver.Arch.base.BaseActivity;

/**
 * What a DialogsBuilder2 dialog reports back to the screen that opened it. getActivity supplies
 * the activity the dialog is shown in; onAccept is the positive answer (some dialogs pass a value,
 * such as the answer string or the needed credit as a Float) and onCancel the negative one. Both
 * do nothing unless overridden.
 */
public interface DialogCallback {

    /**
     * The only method an implementer must write. The answer callbacks default to doing nothing.
     */
    BaseActivity getActivity();

    default void onAccept(Object... args) {
    }

    default void onCancel() {
    }
}
