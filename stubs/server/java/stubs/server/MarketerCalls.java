/*
 * Stand-in for the app's backend (stubs/server; NOT the real server): the calls of the marketer (affiliate) screens.
 */
package stubs.server;

final class MarketerCalls {

    private MarketerCalls() {
    }

    static void register(Backend b) {
    }
}
