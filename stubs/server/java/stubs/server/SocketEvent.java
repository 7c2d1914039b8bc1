/*
 * Stand-in for the app's backend (stubs/server; NOT the real server): one socket event as received, kept for tests.
 */
package stubs.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SocketEvent {

    public final String taxiId, name;
    public final Map<String, Object> payload;

    SocketEvent(String taxiId, String name, Map<String, Object> payload) {
        this.taxiId = taxiId;
        this.name = name;
        this.payload = Collections.unmodifiableMap(new LinkedHashMap<>(payload));
    }

    @Override
    public String toString() { return name + " from " + taxiId + " " + payload; }
}
