/*
 * Static setters that store a user session and a ForgetPasswordPresenter directly into a
 * ForgetPassword screen's fields; each call overwrites the field's earlier value.
 */
package ir.hi.driver.activities;

import app.driver.ForgetPasswordPresenter;

import session.UserSession;

public final class ForgetPasswordMembersInjector {

    public static void injectUserSession(ForgetPassword target, UserSession userSession) {
        target.session = userSession;
    }

    public static void injectPresenter(ForgetPassword target, ForgetPasswordPresenter presenter) {
        target.presenter = presenter;
    }
}
