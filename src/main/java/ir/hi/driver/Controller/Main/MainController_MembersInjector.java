/*
 * Assigns the session directly to the controller's userSession field, which must therefore be
 * visible within this package.
 */
package ir.hi.driver.Controller.Main;

import session.UserSession;

/**
 * Sets the controller's user session.
 */
public final class MainController_MembersInjector {
  public static void injectUserSession(MainController instance, UserSession userSession) {
    instance.userSession = userSession;
  }
}
