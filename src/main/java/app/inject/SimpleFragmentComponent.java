/*
 * Injects a ScheduledTravelsFragment with its presenter only. The Builder requires a
 * SimpleFragmentModule and an AppComponent. The constructor passes AppComponent solely into a
 * session provider, and SimpleFragmentPresenterFactory combines that provider with the module.
 * DoubleCheck caches the resulting ScheduledTravelsPresenter, so every injection through one
 * component receives the same presenter.
 */
package app.inject;

import app.di.network.AppComponent;
import javax.inject.Provider;
import module.SimpleFragmentModule;
import module.SimpleFragmentPresenterFactory;
import ir.hi.driver.Arch.base.FragmentPresenterInjector;
import ir.hi.driver.fragments.ScheduledTravelsFragment;
import session.UserSession;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import presenters.ScheduledTravelsPresenter;

public final class SimpleFragmentComponent implements SettingsFragmentInjector {
  /**
   * Holds the only reference to AppComponent that this component keeps after construction.
   */
  private Provider<UserSession> userSessionProvider;

  /**
   * Memoized, so the presenter is built at most once per component.
   */
  private Provider<ScheduledTravelsPresenter> presenterProvider;

  private SimpleFragmentComponent(SimpleFragmentModule simpleFragmentModuleParam,
      AppComponent appComponentParam) {
    // AppComponent is not stored as a field; it is used only to build the provider.
    initialize(simpleFragmentModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final SimpleFragmentModule simpleFragmentModuleParam,
      final AppComponent appComponentParam) {
    this.userSessionProvider = new ClientProvider(appComponentParam);
    // Needs the session provider assigned on the previous line. The factory itself runs only on
    // the first get().
    this.presenterProvider = DoubleCheck.provider(SimpleFragmentPresenterFactory.create(simpleFragmentModuleParam, userSessionProvider));
  }

  @Override
  public void inject(ScheduledTravelsFragment fragment) {
    // The fragment is filled in place; the return value is unused.
    injectFragment(fragment);
  }

  private ScheduledTravelsFragment injectFragment(ScheduledTravelsFragment instance) {
    // The first call builds the presenter, and the session provider is read then.
    FragmentPresenterInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Adapts getUserSession() to Provider<UserSession> for the presenter factory.
   */
  private static final class ClientProvider implements Provider<UserSession> {
    private final AppComponent appComponent;

    ClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Fetches getUserSession() on every call; a null result throws.
     */
    @Override
    public UserSession get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getUserSession());
    }
  }

  public static final class Builder {
    private SimpleFragmentModule simpleFragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException if either required input was never set.
     */
    public SettingsFragmentInjector build() {
      Preconditions.checkBuilderRequirement(simpleFragmentModule, SimpleFragmentModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SimpleFragmentComponent(simpleFragmentModule, appComponent);
    }

    /**
     * Null throws NullPointerException immediately.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Null throws NullPointerException immediately. A later call replaces the module.
     */
    public Builder setModule(SimpleFragmentModule simpleFragmentModule) {
      this.simpleFragmentModule = Preconditions.checkNotNull(simpleFragmentModule);
      return this;
    }
  }
}
