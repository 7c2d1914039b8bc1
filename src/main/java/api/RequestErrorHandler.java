package api;

import com.google.gson.JsonElement;

/**
 * Result of a request sent through ApiClient. onSuccess gets the response's data element as
 * args[0]; onError gets the server's error code and message, or -1000 with a no-connection message
 * when the server could not be reached.
 */
public interface RequestErrorHandler {

    void onSuccess(Object... args);

    /**
     * code is 0 for unknown failures; data is null whenever the server was not reached.
     */
    void onError(int code, String err, JsonElement data);
}
