package callbacks;

/**
 * Told when a CustomDialog closes; timeStamp is the closed dialog's own timeStamp, so the listener
 * can tell it apart from a newer dialog under the same tag.
 */
public interface DismissListener {
    /**
     * timeStamp identifies which dialog closed, not when this call is made.
     */
    void onDismiss(long timeStamp);
}
