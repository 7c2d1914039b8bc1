/*
 * Dagger component that injects ChangeLanguageFragment. The Builder needs both a
 * ChangeLanguageModule and an AppComponent. Construction wires a UserSession provider backed by
 * the AppComponent and a presenter provider wrapped in DoubleCheck, so one component instance
 * hands out a single presenter. inject sets the presenter first and prefs second.
 */
package ir.hi.driver.ChangeLanguage;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import app.di.network.AppComponent;
import ir.hi.driver.Arch.base.FragmentPresenterInjector;
import presenter.ChangeLanguageContract;
import session.UserSession;

public final class DaggerChangeLanguageComponent implements ChangeLanguageComponent {
  private final AppComponent appComponent;

  private Provider<UserSession> prefsProvider;

  private Provider<ChangeLanguageContract> providePresenterProvider;

  private DaggerChangeLanguageComponent(ChangeLanguageModule changeLanguageModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(changeLanguageModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ChangeLanguageModule changeLanguageModuleParam,
      final AppComponent appComponentParam) {
    // This provider queries the AppComponent on every get instead of caching the session.
    this.prefsProvider = new com_driver_iran_application_di_network_AppComponent_prefs(appComponentParam);
    // DoubleCheck caches the first presenter built, so repeated get calls on this component return
    // the same instance.
    this.providePresenterProvider = DoubleCheck.provider(ChangeLanguageModule_ProvidePresenterFactory.create(changeLanguageModuleParam, prefsProvider));
  }

  @Override
  public void inject(ChangeLanguageFragment changeLanguageFragment) {
    injectChangeLanguageFragment(changeLanguageFragment);
  }

  private ChangeLanguageFragment injectChangeLanguageFragment(
      ChangeLanguageFragment instance) {
    // The presenter goes in through the shared base-fragment injector, before prefs is assigned.
    FragmentPresenterInjector.injectPresenter(instance, providePresenterProvider.get());
    // Reads prefs directly from the app component instead of going through prefsProvider; both
    // lead to the same appComponent.getUserSession().
    ChangeLanguageFragment_MembersInjector.injectPrefs(instance, Preconditions.checkNotNullFromComponent(appComponent.getUserSession()));
    return instance;
  }

  /**
   * Adapts AppComponent.getUserSession to a Provider. A null session throws instead of being
   * returned.
   */
  private static final class com_driver_iran_application_di_network_AppComponent_prefs implements Provider<UserSession> {
    private final AppComponent appComponent;

    com_driver_iran_application_di_network_AppComponent_prefs(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserSession get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getUserSession());
    }
  }

  public static final class Builder {
    private ChangeLanguageModule changeLanguageModule;

    private AppComponent appComponent;

    public ChangeLanguageComponent build() {
      // build throws an IllegalStateException if either setter was never called.
      Preconditions.checkBuilderRequirement(changeLanguageModule, ChangeLanguageModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerChangeLanguageComponent(changeLanguageModule, appComponent);
    }

    public Builder changeLanguageModule(ChangeLanguageModule module) {
      // The setters reject null immediately, so a missing dependency fails at the call site, not
      // at build time.
      this.changeLanguageModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent component) {
      this.appComponent = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * Private, so a builder can only be obtained through DaggerChangeLanguageComponent.builder().
     */
    private Builder() {
    }
  }
}
