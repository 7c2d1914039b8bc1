/*
 * Stand-in for the app's backend (stubs/server; NOT the real server): the calls of the background location service.
 */
package stubs.server;

final class LocationCalls {

    private LocationCalls() {
    }

    static void register(Backend b) {
    }
}
