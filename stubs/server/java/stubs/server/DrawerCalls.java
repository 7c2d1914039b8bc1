/*
 * Stand-in for the app's backend (stubs/server; NOT the real server): the calls of the drawer's screens.
 */
package stubs.server;

final class DrawerCalls {

    private DrawerCalls() {
    }

    static void register(Backend b) {
    }
}
