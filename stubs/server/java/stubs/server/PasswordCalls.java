/*
 * Stand-in for the app's backend (stubs/server; NOT the real server): the calls of forgotten password: one-time code and new password.
 */
package stubs.server;

final class PasswordCalls {

    private PasswordCalls() {
    }

    static void register(Backend b) {
    }
}
