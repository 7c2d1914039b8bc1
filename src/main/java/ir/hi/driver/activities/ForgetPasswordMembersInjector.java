package ir.hi.driver.activities;

import m3.a_2;

import app.driver.ForgetPasswordPresenter;

import session.UserSession;

/**
 * Sets the injected fields on ForgetPassword: the user session first, then the presenter.
 */
public final class ForgetPasswordMembersInjector implements a_2<ForgetPassword> {

    public static void injectFirstDependency(ForgetPassword target, UserSession userSession) {
        target.session = userSession;
    }

    public static void injectSecondDependency(ForgetPassword target, ForgetPasswordPresenter userSession) {
        target.presenter = userSession;
    }
}
