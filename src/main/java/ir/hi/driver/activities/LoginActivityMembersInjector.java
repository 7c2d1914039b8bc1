package ir.hi.driver.activities;

import m3.a_2;

import app.driver.LoginPresenter;

import session.UserSession;

/**
 * Sets LoginActivity's injected fields: the user session, then the login presenter.
 */
public final class LoginActivityMembersInjector implements a_2<LoginActivity> {

    public static void injectFirstDependency(LoginActivity target, UserSession userSession) {
        target.userSession = userSession;
    }

    public static void injectSecondDependency(LoginActivity target, LoginPresenter userSession) {
        target.presenter = userSession;
    }
}
