/*
 * Dagger factory that turns ChangeLanguageModule.providePresenter into a Provider. It takes the
 * UserSession from a provider and passes it to the module.
 */
package ir.hi.driver.ChangeLanguage;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import presenter.ChangeLanguageContract;
import session.UserSession;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChangeLanguageModule_ProvidePresenterFactory implements Provider<ChangeLanguageContract> {
  private final ChangeLanguageModule module;

  private final Provider<UserSession> prefsProvider;

  public ChangeLanguageModule_ProvidePresenterFactory(ChangeLanguageModule module,
      Provider<UserSession> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ChangeLanguageContract get() {
    // Each call builds a new presenter. DaggerChangeLanguageComponent wraps this in DoubleCheck,
    // so a component creates only one.
    return providePresenter(module, prefsProvider.get());
  }

  public static ChangeLanguageModule_ProvidePresenterFactory create(ChangeLanguageModule module,
      Provider<UserSession> prefsProvider) {
    return new ChangeLanguageModule_ProvidePresenterFactory(module, prefsProvider);
  }

  public static ChangeLanguageContract providePresenter(ChangeLanguageModule instance,
      UserSession prefs) {
    // A null return from the module raises a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(prefs));
  }
}
