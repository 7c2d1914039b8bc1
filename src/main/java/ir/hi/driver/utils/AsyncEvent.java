package ir.hi.driver.utils;

import org.json.JSONObject;

/**
 * Event posted on the EventBus for travel-state results; MainActivity handles it apart from
 * ServiceRequest. fromDb tells a state restored on start from one the server just sent.
 */
public class AsyncEvent {

    public String action;
    public String state;
    public JSONObject body;
    public boolean fromDb;

    /**
     * With this form, state and body stay null and fromDb false, so handlers must check before
     * reading them.
     */
    public AsyncEvent(String action) {
        this.action = action;
    }

    public AsyncEvent(String action, String state, JSONObject body, boolean fromDb) {
        this.action = action;
        this.state = state;
        this.body = body;
        this.fromDb = fromDb;
    }
}
