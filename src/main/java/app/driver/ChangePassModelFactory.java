/*
 * Lets code outside this package build a PasswordPresenter, whose constructor is package-private.
 */
package app.driver;

import api.ApiService;
import ir.hi.driver.fragments.ChangePassFragment;
import session.UserSession;

public final class ChangePassModelFactory {
  public static PasswordPresenter create(ChangePassFragment frag, ApiService api, UserSession session) {
    return new PasswordPresenter(frag, api, session);
  }
}
