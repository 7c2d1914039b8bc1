/*
 * Stand-in for the app's backend (stubs/server; NOT the real server): the calls of the travel flow over the socket.
 */
package stubs.server;

final class TravelCalls {

    private TravelCalls() {
    }

    static void register(Backend b) {
    }
}
