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

/**
 * Dagger component for UsedCouponFragment, with one MarketerPresenter per component instance.
 */
public final class ReportDetailComponent implements DetailViewInjector {
  private final AppComponent appComponent;

  private Provider<ApiService> sessionProvider;

  private Provider<UserSession> clientProvider;

  private Provider<MarketerPresenter> presenter;

  /**
   * Private: build() has already checked both arguments for null.
   */
  private ReportDetailComponent(ReportDetailModule reportDetailModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(reportDetailModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are created before ReportDetailPresenterFactory captures them.
   */
  private void initialize(final ReportDetailModule reportDetailModuleParam,
      final AppComponent appComponentParam) {
    this.sessionProvider = new SessionProvider(appComponentParam);
    this.clientProvider = new ClientProvider(appComponentParam);
    // Memoized through DoubleCheck, so concurrent first calls still produce one presenter.
    this.presenter = DoubleCheck.provider(ReportDetailPresenterFactory.create(reportDetailModuleParam, sessionProvider, clientProvider));
  }

  @Override
  public void inject(UsedCouponFragment couponFragment) {
    injectItem(couponFragment);
  }

  /**
   * Picasso and the helper are fetched from AppComponent on each injection; the presenter is the
   * cached instance. A null from a getter throws.
   */
  private UsedCouponFragment injectItem(UsedCouponFragment instance) {
    UsedCouponFragmentInjector.injectPicasso(instance, Preconditions.checkNotNullFromComponent(appComponent.getPicasso()));
    UsedCouponFragmentInjector.injectPresenter(instance, presenter.get());
    UsedCouponFragmentInjector.injectHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getDownloader()));
    return instance;
  }

  /**
   * Reads getSecondService(), not getFirstService().
   */
  private static final class SessionProvider implements Provider<ApiService> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiService get() {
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
      return Preconditions.checkNotNullFromComponent(appComponent.getDownloader());
    }
  }

  public static final class Builder {
    private ReportDetailModule reportDetailModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException if either setter was skipped.
     */
    public DetailViewInjector build() {
      Preconditions.checkBuilderRequirement(reportDetailModule, ReportDetailModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ReportDetailComponent(reportDetailModule, appComponent);
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * A null argument throws immediately.
     */
    public Builder setModule(ReportDetailModule reportDetailModule) {
      this.reportDetailModule = Preconditions.checkNotNull(reportDetailModule);
      return this;
    }
  }
}
