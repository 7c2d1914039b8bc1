/*
 * Stand-in for the app's backend (stubs/server; NOT the real server): the calls of the main screen: app options, driver status, going online, credit and subscription.
 */
package stubs.server;

final class MainCalls {

    private MainCalls() {
    }

    static void register(Backend b) {
    }
}
