package api;

/**
 * Result of a server request handed back to the screen that asked for it: onSuccess carries the
 * parsed values (possibly none), onError a message that can be shown to the driver.
 */
public interface ApiCallback {
    /**
     * args may be empty; check its length before reading.
     */
    void onSuccess(Object... args);

    void onError(String message);
}
