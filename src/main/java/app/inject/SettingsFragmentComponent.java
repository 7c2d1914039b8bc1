/*
 * Injects an ActiveTravelsFragment. The Builder requires a SettingsFragmentModule and an
 * AppComponent. initialize gives the module and a user-session provider to
 * SettingsPresenterFactory and memoizes the SettingsContract it produces. Each injection sets the
 * cached presenter through FragmentPresenterInjector, then the first service, Picasso and the
 * session fetched from AppComponent at that moment.
 */
package app.inject;

import app.di.network.AppComponent;
import javax.inject.Provider;
import module.SettingsFragmentModule;
import module.SettingsPresenterFactory;
import ir.hi.driver.Arch.base.FragmentPresenterInjector;
import ir.hi.driver.fragments.ActiveTravelsFragment;
import ir.hi.driver.fragments.ActiveTravelsFragmentInjector;
import session.UserSession;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import contract.SettingsContract;

public final class SettingsFragmentComponent implements EarningsFragmentInjector {
  /**
   * Consulted for the three direct lookups on each injection.
   */
  private final AppComponent appComponent;

  /**
   * Pass-through to getUserSession(), read only by the presenter factory.
   */
  private Provider<UserSession> userSessionProvider;

  /**
   * One SettingsContract per component, created on the first injection.
   */
  private Provider<SettingsContract> presenterProvider;

  private SettingsFragmentComponent(SettingsFragmentModule settingsFragmentModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    // initialize completes before build() hands out the component.
    initialize(settingsFragmentModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * userSessionProvider is assigned before the factory that captures it.
   */
  private void initialize(final SettingsFragmentModule settingsFragmentModuleParam,
      final AppComponent appComponentParam) {
    this.userSessionProvider = new ClientProvider(appComponentParam);
    // Construction is deferred by DoubleCheck until the first get().
    this.presenterProvider = DoubleCheck.provider(SettingsPresenterFactory.create(settingsFragmentModuleParam, userSessionProvider));
  }

  @Override
  public void inject(ActiveTravelsFragment fragment) {
    // The fragment is filled in place.
    injectFragment(fragment);
  }

  private ActiveTravelsFragment injectFragment(ActiveTravelsFragment instance) {
    // Injected first. A null from any later getter throws after this member is already set.
    FragmentPresenterInjector.injectPresenter(instance, presenterProvider.get());
    // A null from getFirstService() throws NullPointerException.
    ActiveTravelsFragmentInjector.injectApiService(instance, Preconditions.checkNotNullFromComponent(appComponent.getFirstService()));
    ActiveTravelsFragmentInjector.injectPicasso(instance, Preconditions.checkNotNullFromComponent(appComponent.getPicasso()));
    ActiveTravelsFragmentInjector.injectUserSession(instance, Preconditions.checkNotNullFromComponent(appComponent.getUserSession()));
    return instance;
  }

  /**
   * Wraps getUserSession() without caching, so each get() reflects AppComponent's current answer.
   */
  private static final class ClientProvider implements Provider<UserSession> {
    private final AppComponent appComponent;

    ClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserSession get() {
      // A null session throws NullPointerException.
      return Preconditions.checkNotNullFromComponent(appComponent.getUserSession());
    }
  }

  public static final class Builder {
    private SettingsFragmentModule settingsFragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException when either input is unset, checking the module first.
     */
    public EarningsFragmentInjector build() {
      Preconditions.checkBuilderRequirement(settingsFragmentModule, SettingsFragmentModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SettingsFragmentComponent(settingsFragmentModule, appComponent);
    }

    /**
     * Null throws NullPointerException at once.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Null throws NullPointerException at once. The last value set wins.
     */
    public Builder setModule(SettingsFragmentModule settingsFragmentModule) {
      this.settingsFragmentModule = Preconditions.checkNotNull(settingsFragmentModule);
      return this;
    }
  }
}
