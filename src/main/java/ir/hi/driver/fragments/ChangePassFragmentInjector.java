package ir.hi.driver.fragments;

import app.driver.PasswordPresenter;
import session.UserSession;

/**
 * Field setters for ChangePassFragment, which must be called before the fragment uses userSession
 * or presenter.
 */
public final class ChangePassFragmentInjector {
  public static void injectUserSession(ChangePassFragment instance, UserSession userSession) {
    instance.userSession = userSession;
  }

  public static void injectPresenter(ChangePassFragment instance, PasswordPresenter presenter) {
    instance.presenter = presenter;
  }
}
