/*
 * Static setters that write the user session and LoginPresenter straight into a LoginActivity's
 * fields, replacing any earlier values.
 */
package ir.hi.driver.activities;

import app.driver.LoginPresenter;

import session.UserSession;

public final class LoginActivityMembersInjector {

    public static void injectUserSession(LoginActivity target, UserSession userSession) {
        target.userSession = userSession;
    }

    public static void injectPresenter(LoginActivity target, LoginPresenter presenter) {
        target.presenter = presenter;
    }
}
