package ir.hi.driver.Controller.Main;

/**
 * Contract for filling a MainController's injected members.
 */
public interface MainControllerComponent {
  /**
   * Injects the dependencies into the specified view
   */
  void inject(MainController controller);

}
