package ir.hi.driver.Controller.Main;

import session.UserSession;

/**
 * Sets the controller's driverState; despite the method name, the value is a UserSession.
 */
public final class MainController_MembersInjector {
  public static void injectPresenter(MainController instance, UserSession presenter) {
    instance.userSession = presenter;
  }
}
