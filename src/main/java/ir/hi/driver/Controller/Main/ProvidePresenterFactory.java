/*
 * Supplies MainMvpPresenter by asking the module for one built with the session from
 * modelProvider. get resolves the session and builds a new presenter on each call; the component
 * wraps this factory so that one result is reused.
 */
package ir.hi.driver.Controller.Main;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import session.UserSession;

import mvp.MainMvpPresenter;

public final class ProvidePresenterFactory implements Provider<MainMvpPresenter> {
  private final MainControllerModule module;

  private final Provider<UserSession> modelProvider;

  public ProvidePresenterFactory(MainControllerModule module,
      Provider<UserSession> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static ProvidePresenterFactory create(MainControllerModule module,
      Provider<UserSession> modelProvider) {
    return new ProvidePresenterFactory(module, modelProvider);
  }

  /**
   * Static, so a presenter can be made from a module and a session without a factory instance.
   */
  public static MainMvpPresenter providePresenter(MainControllerModule instance,
      UserSession model) {
    // The module's result is passed through Preconditions.checkNotNullFromProvides before being returned.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(model));
  }

  @Override
  public MainMvpPresenter get() {
    return providePresenter(module, modelProvider.get());
  }
}
