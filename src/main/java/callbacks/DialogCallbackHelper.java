package callbacks;

import dialogs.DialogCallback;

/**
 * The default answers of a DialogCallback, for callbacks that want to say explicitly that they
 * keep them: each does what the interface's default method does, which is nothing.
 */
public final class DialogCallbackHelper {

    /**
     * Not instantiable. No method reads its arguments, so null is accepted everywhere.
     */
    private DialogCallbackHelper() {
    }

    /** Default positive answer: nothing happens. */
    public static void dispatchCallback(DialogCallback callback, Object... args) {
    }

    /** Default negative answer: nothing happens. */
    public static void dispatchCancel(DialogCallback callback) {
    }

    /** Same as dispatchCancel. */
    public static void onCancel(DialogCallback callback) {
    }

    /** Same as dispatchCancel. */
    public static void defaultOnCancel(DialogCallback callback) {
    }
}
