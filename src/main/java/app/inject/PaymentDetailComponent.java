/*
 * Injects an AffiliateFragment. The Builder requires a PaymentDetailModule and an AppComponent.
 * initialize gives PaymentDetailPresenterFactory the module and two pass-through providers, one
 * drawing on getSecondService() and one on getUserSession(), and memoizes the resulting
 * MarketerPresenter. Each injection sets Picasso, the cached presenter and a freshly fetched
 * session, in that order.
 */
package app.inject;

import app.di.network.AppComponent;
import app.driver.MarketerPresenter;
import marketer.AffiliateFragment;
import marketer.AffiliateFragmentInjector;
import javax.inject.Provider;
import module.PaymentDetailModule;
import module.PaymentDetailPresenterFactory;
import api.ApiService;
import session.UserSession;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Dagger component for AffiliateFragment. Its presenter is scoped to this component instance,
 * so fragments injected through one component share a presenter.
 */
public final class PaymentDetailComponent implements PaymentDetailInjector {
  private final AppComponent appComponent;

  /**
   * Backed by getSecondService(), unlike the first-service providers in the login and password
   * components.
   */
  private Provider<ApiService> apiServiceProvider;

  private Provider<UserSession> userSessionProvider;

  /**
   * DoubleCheck-wrapped, so one MarketerPresenter is built per component on first use.
   */
  private Provider<MarketerPresenter> presenterProvider;

  private PaymentDetailComponent(PaymentDetailModule paymentDetailModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    // Provider setup happens here, before build() returns.
    initialize(paymentDetailModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final PaymentDetailModule paymentDetailModuleParam,
      final AppComponent appComponentParam) {
    // Must precede the presenter line, which captures this field's current value.
    this.apiServiceProvider = new SessionProvider(appComponentParam);
    this.userSessionProvider = new ClientProvider(appComponentParam);
    // Construction is deferred until injectDetail first calls get().
    this.presenterProvider = DoubleCheck.provider(PaymentDetailPresenterFactory.create(paymentDetailModuleParam, apiServiceProvider, userSessionProvider));
  }

  @Override
  public void inject(AffiliateFragment paymentDetailFragment) {
    // The returned instance is discarded because the fragment is modified in place.
    injectDetail(paymentDetailFragment);
  }

  /**
   * Picasso and getUserSession() are looked up again on every injection, while the presenter is the
   * cached one. Any null from AppComponent throws here.
   */
  private AffiliateFragment injectDetail(AffiliateFragment instance) {
    // Picasso is injected first. A null here aborts the injection before the presenter is
    // requested.
    AffiliateFragmentInjector.injectPicasso(instance, Preconditions.checkNotNullFromComponent(appComponent.getPicasso()));
    AffiliateFragmentInjector.injectPresenter(instance, presenterProvider.get());
    AffiliateFragmentInjector.injectUserSession(instance, Preconditions.checkNotNullFromComponent(appComponent.getUserSession()));
    return instance;
  }

  /**
   * Adapts getSecondService() to Provider<ApiService>.
   */
  private static final class SessionProvider implements Provider<ApiService> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiService get() {
      // Re-queries AppComponent on each call. A null throws NullPointerException.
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
    private PaymentDetailModule paymentDetailModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Checks the module, then AppComponent, and throws IllegalStateException for the first one
     * missing.
     */
    public PaymentDetailInjector build() {
      Preconditions.checkBuilderRequirement(paymentDetailModule, PaymentDetailModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new PaymentDetailComponent(paymentDetailModule, appComponent);
    }

    /**
     * Null throws NullPointerException immediately. A later call overwrites.
     */
    public Builder setModule(PaymentDetailModule paymentDetailModule) {
      this.paymentDetailModule = Preconditions.checkNotNull(paymentDetailModule);
      return this;
    }

    /**
     * Null throws NullPointerException immediately.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
