/*
 * Holds the controller as its view and builds a new MainPresenter for it from the given session on
 * each providePresenter call.
 */
package ir.hi.driver.Controller.Main;

import ui.SubscribeCallback;

import session.UserSession;

import mvp.MainMvpPresenter;

public class MainControllerModule {

  private final SubscribeCallback view;

  public MainControllerModule(MainController view) {
    this.view = view;
  }

  MainMvpPresenter providePresenter(UserSession model) {
    return new MainPresenter<>(view, model);
  }
}
