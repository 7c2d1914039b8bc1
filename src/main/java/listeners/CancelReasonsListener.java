package listeners;

/**
 * The cancel-reasons dialog's retry: asks for the list of reasons again.
 */
public interface CancelReasonsListener {
    /**
     * Only called from the dialog's retry, after the reasons list failed to load.
     */
    void reloadReasons();
}
