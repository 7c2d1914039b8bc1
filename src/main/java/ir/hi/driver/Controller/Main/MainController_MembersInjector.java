package ir.hi.driver.Controller.Main;

import session.UserSession;

/**
 * Sets the controller's driverState; despite the method name, the value is a UserSession.
 */
public final class MainController_MembersInjector implements m3.a_2<MainController> {
  public static void injectPresenter(MainController instance, UserSession presenter) {
    instance.driverState = presenter;
  }
}
