/*
 * Injects an IncomeFragment. The Builder collects an IncomeModule and an AppComponent, and build()
 * checks that both were set before it constructs the component. initialize then combines the
 * module with a user-session provider into one memoized presenter. Each inject call writes four
 * members into the fragment: the cached presenter, plus the first service, Picasso and the user
 * session, which are fetched fresh from AppComponent. The presenter is the only object shared
 * across injections.
 */
package app.inject;

import app.di.network.AppComponent;
import javax.inject.Provider;
import module.IncomeModule;
import module.IncomePresenterFactory;
import ir.hi.driver.Arch.base.FragmentPresenterInjector;
import ir.hi.driver.fragments.IncomeFragment;
import ir.hi.driver.fragments.IncomeFragmentInjector;
import session.UserSession;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import contract.IncomeContract;

/**
 * Dagger component for IncomeFragment. Despite the class name, it implements WalletFragmentInjector and
 * injects only that fragment.
 */
public final class BaseFragmentComponent implements WalletFragmentInjector {
  /**
   * Kept for the lookups injectFragment makes on every injection. The presenter factory reaches
   * AppComponent only through userSessionProvider.
   */
  private final AppComponent appComponent;

  /**
   * A pass-through view of AppComponent's session. It is not memoized, so each get() asks
   * AppComponent again.
   */
  private Provider<UserSession> userSessionProvider;

  /**
   * Wrapped by DoubleCheck, so the first get() builds the presenter and every later get() on this
   * component returns that same object.
   */
  private Provider<IncomeContract> presenterProvider;

  /**
   * Reachable only through Builder.build(), which has already rejected a missing module or
   * AppComponent.
   */
  private BaseFragmentComponent(IncomeModule incomeModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(incomeModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * userSessionProvider must exist before the presenter factory captures it.
   */
  private void initialize(final IncomeModule incomeModuleParam,
      final AppComponent appComponentParam) {
    this.userSessionProvider = new ClientProvider(appComponentParam);
    // Nothing is built yet. DoubleCheck defers the factory's get() until the first injection asks
    // for the presenter.
    this.presenterProvider = DoubleCheck.provider(IncomePresenterFactory.create(incomeModuleParam, userSessionProvider));
  }

  @Override
  public void inject(IncomeFragment fragment) {
    // The returned instance is discarded because the fragment is filled in place.
    injectFragment(fragment);
  }

  private IncomeFragment injectFragment(IncomeFragment instance) {
    // The presenter is set first. If a later AppComponent getter returns null, the call throws and
    // the fragment keeps only the members set before it.
    FragmentPresenterInjector.injectPresenter(instance, presenterProvider.get());
    IncomeFragmentInjector.injectApiService(instance, Preconditions.checkNotNullFromComponent(appComponent.getFirstService()));
    IncomeFragmentInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.getPicasso()));
    IncomeFragmentInjector.injectUserSession(instance, Preconditions.checkNotNullFromComponent(appComponent.getUserSession()));
    return instance;
  }

  /**
   * Adapts AppComponent.getUserSession() to a Provider so the presenter factory can take it. It
   * holds no cached value.
   */
  private static final class ClientProvider implements Provider<UserSession> {
    private final AppComponent appComponent;

    ClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserSession get() {
      // A null session throws NullPointerException here instead of reaching the presenter.
      return Preconditions.checkNotNullFromComponent(appComponent.getUserSession());
    }
  }

  /**
   * Both setters are required, in either order. Calling a setter again replaces the earlier value.
   */
  public static final class Builder {
    private IncomeModule incomeModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public WalletFragmentInjector build() {
      // Throws IllegalStateException naming IncomeModule if setModule was never called. The next
      // line does the same for AppComponent.
      Preconditions.checkBuilderRequirement(incomeModule, IncomeModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new BaseFragmentComponent(incomeModule, appComponent);
    }

    public Builder setModule(IncomeModule incomeModule) {
      // A null argument is rejected at once with NullPointerException, so build() can only find a
      // value missing when its setter was never called.
      this.incomeModule = Preconditions.checkNotNull(incomeModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
