/*
 * Injects a UsedCouponFragment. The Builder requires a ReportDetailModule and an AppComponent.
 * initialize passes the module and pass-through providers for getSecondService() and
 * getUserSession() to ReportDetailPresenterFactory and memoizes the MarketerPresenter it yields.
 * Each injection then sets Picasso, the shared presenter and the session.
 */
package app.inject;

import app.di.network.AppComponent;
import app.driver.MarketerPresenter;
import app.marketer.ui.UsedCouponFragment;
import app.marketer.ui.UsedCouponFragmentInjector;
import javax.inject.Provider;
import module.ReportDetailModule;
import module.ReportDetailPresenterFactory;
import api.ApiService;
import session.UserSession;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class ReportDetailComponent implements DetailViewInjector {
  /**
   * Used by injectItem for its Picasso and session lookups.
   */
  private final AppComponent appComponent;

  /**
   * Backed by getSecondService(). Only the presenter factory reads it.
   */
  private Provider<ApiService> apiServiceProvider;

  private Provider<UserSession> userSessionProvider;

  /**
   * One MarketerPresenter per component, built lazily on the first injection.
   */
  private Provider<MarketerPresenter> presenterProvider;

  private ReportDetailComponent(ReportDetailModule reportDetailModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    // All providers are in place once this call returns.
    initialize(reportDetailModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ReportDetailModule reportDetailModuleParam,
      final AppComponent appComponentParam) {
    // Assigned before the presenter line captures it, together with the session provider on the
    // next line.
    this.apiServiceProvider = new SessionProvider(appComponentParam);
    this.userSessionProvider = new ClientProvider(appComponentParam);
    // DoubleCheck defers the factory call to the first get().
    this.presenterProvider = DoubleCheck.provider(ReportDetailPresenterFactory.create(reportDetailModuleParam, apiServiceProvider, userSessionProvider));
  }

  @Override
  public void inject(UsedCouponFragment couponFragment) {
    // Delegates and drops the return value; the fragment itself is filled.
    injectItem(couponFragment);
  }

  /**
   * Picasso and the user session are fetched from AppComponent on each injection; the presenter is the
   * cached instance. A null from a getter throws.
   */
  private UsedCouponFragment injectItem(UsedCouponFragment instance) {
    UsedCouponFragmentInjector.injectPicasso(instance, Preconditions.checkNotNullFromComponent(appComponent.getPicasso()));
    UsedCouponFragmentInjector.injectPresenter(instance, presenterProvider.get());
    UsedCouponFragmentInjector.injectUserSession(instance, Preconditions.checkNotNullFromComponent(appComponent.getUserSession()));
    return instance;
  }

  /**
   * Adapts getSecondService() to Provider<ApiService> with no caching.
   */
  private static final class SessionProvider implements Provider<ApiService> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiService get() {
      // A null result throws NullPointerException.
      return Preconditions.checkNotNullFromComponent(appComponent.getSecondService());
    }
  }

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
    private ReportDetailModule reportDetailModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException if either required input was never set.
     */
    public DetailViewInjector build() {
      Preconditions.checkBuilderRequirement(reportDetailModule, ReportDetailModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ReportDetailComponent(reportDetailModule, appComponent);
    }

    /**
     * Null throws NullPointerException at once.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Null throws NullPointerException at once. Calling again overwrites.
     */
    public Builder setModule(ReportDetailModule reportDetailModule) {
      this.reportDetailModule = Preconditions.checkNotNull(reportDetailModule);
      return this;
    }
  }
}
