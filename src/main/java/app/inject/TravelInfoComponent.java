/*
 * Injects a NewTravelInfoFragment. The Builder requires a TravelInfoModule and an AppComponent.
 * initialize hands the module and a user-session provider to TravelInfoPresenterFactory, memoized
 * by DoubleCheck. Each injection sets that cached presenter through FragmentPresenterInjector and
 * then puts the session, fetched fresh from AppComponent, into the fragment's repository member.
 */
package app.inject;

import app.di.network.AppComponent;
import javax.inject.Provider;
import module.TravelInfoModule;
import module.TravelInfoPresenterFactory;
import ir.hi.driver.Arch.base.FragmentPresenterInjector;
import ir.hi.driver.fragments.NewTravelInfoFragment;
import ir.hi.driver.fragments.NewTravelInfoFragment_MembersInjector;
import session.UserSession;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import presenters.TravelInfoPresenter;

public final class TravelInfoComponent implements NewTravelInfoFragmentInjector {
  /**
   * Used for the direct session lookup in injectFragment.
   */
  private final AppComponent appComponent;

  /**
   * Pass-through to getUserSession(), read only by the presenter factory.
   */
  private Provider<UserSession> userSessionProvider;

  /**
   * One TravelInfoPresenter per component, built lazily.
   */
  private Provider<TravelInfoPresenter> presenterProvider;

  private TravelInfoComponent(TravelInfoModule travelInfoModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    // Providers are set before the component escapes build().
    initialize(travelInfoModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * userSessionProvider must be set before the presenter factory captures it.
   */
  private void initialize(final TravelInfoModule travelInfoModuleParam,
      final AppComponent appComponentParam) {
    this.userSessionProvider = new ClientProvider(appComponentParam);
    // DoubleCheck defers the factory call until injectFragment first asks.
    this.presenterProvider = DoubleCheck.provider(TravelInfoPresenterFactory.create(travelInfoModuleParam, userSessionProvider));
  }

  @Override
  public void inject(NewTravelInfoFragment fragment) {
    // The fragment is filled in place.
    injectFragment(fragment);
  }

  /**
   * The base presenter comes first, then the repository from getUserSession(). A null result throws
   * after the presenter has already been injected.
   */
  private NewTravelInfoFragment injectFragment(NewTravelInfoFragment instance) {
    FragmentPresenterInjector.injectPresenter(instance, presenterProvider.get());
    NewTravelInfoFragment_MembersInjector.injectRepository(instance, Preconditions.checkNotNullFromComponent(appComponent.getUserSession()));
    return instance;
  }

  /**
   * Re-queries getUserSession() on every get() and never caches.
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
    private TravelInfoModule travelInfoModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming the first missing input, the module before AppComponent.
     */
    public NewTravelInfoFragmentInjector build() {
      Preconditions.checkBuilderRequirement(travelInfoModule, TravelInfoModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new TravelInfoComponent(travelInfoModule, appComponent);
    }

    /**
     * Null throws NullPointerException at once.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Null throws NullPointerException at once. The last value set is kept.
     */
    public Builder setModule(TravelInfoModule travelInfoModule) {
      this.travelInfoModule = Preconditions.checkNotNull(travelInfoModule);
      return this;
    }
  }
}
