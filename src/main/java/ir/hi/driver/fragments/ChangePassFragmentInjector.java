package ir.hi.driver.fragments;

import app.driver.PasswordPresenter;
import session.UserSession;

/**
 * Field setters for ChangePassFragment, which must be called before the fragment uses userSession
 * or taxiApi.
 */
public final class ChangePassFragmentInjector {
  public static void injectViewModel(ChangePassFragment instance, UserSession viewModel) {
    instance.userSession = viewModel;
  }

  public static void injectPresenter(ChangePassFragment instance, PasswordPresenter taxiApi) {
    instance.taxiApi = taxiApi;
  }
}
