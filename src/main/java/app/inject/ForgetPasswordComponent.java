/*
 * Injects the ForgetPassword activity. The Builder gathers a ForgetPasswordModule and an
 * AppComponent, and build() verifies both before constructing. initialize wraps AppComponent's
 * first service and user session in pass-through providers and gives them, together with the
 * module, to ForgetPasswordPresenterFactory; DoubleCheck memoizes the result. Each inject call
 * writes the session, read directly from AppComponent, and then the cached presenter into the
 * activity.
 */
package app.inject;

import app.di.network.AppComponent;
import app.driver.ForgetPasswordPresenter;
import javax.inject.Provider;
import module.ForgetPasswordModule;
import module.ForgetPasswordPresenterFactory;
import ir.hi.driver.activities.ForgetPassword;
import ir.hi.driver.activities.ForgetPasswordMembersInjector;
import api.ApiService;
import session.UserSession;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class ForgetPasswordComponent implements ForgetPasswordInjector {
  private final AppComponent appComponent;

  /**
   * Forwards to getFirstService() on each get() and caches nothing.
   */
  private Provider<ApiService> apiServiceProvider;

  private Provider<UserSession> userSessionProvider;

  /**
   * Memoized: two injections through one component receive the same presenter.
   */
  private Provider<ForgetPasswordPresenter> presenterProvider;

  private ForgetPasswordComponent(ForgetPasswordModule forgetPasswordModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    // initialize runs inside the constructor, so every provider is set before build() returns the
    // component.
    initialize(forgetPasswordModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ForgetPasswordModule forgetPasswordModuleParam,
      final AppComponent appComponentParam) {
    // Both pass-through providers must be assigned before the presenter line reads them. If the
    // presenter were created first, the factory would receive null fields.
    this.apiServiceProvider = new SessionProvider(appComponentParam);
    this.userSessionProvider = new ClientProvider(appComponentParam);
    this.presenterProvider = DoubleCheck.provider(ForgetPasswordPresenterFactory.create(forgetPasswordModuleParam, apiServiceProvider, userSessionProvider));
  }

  @Override
  public void inject(ForgetPassword activity) {
    injectForgetPassword(activity);
  }

  private ForgetPassword injectForgetPassword(ForgetPassword instance) {
    // The session is injected before the presenter. A null session throws before the first
    // injection ever constructs the presenter.
    ForgetPasswordMembersInjector.injectUserSession(instance, Preconditions.checkNotNullFromComponent(appComponent.getUserSession()));
    // The first call constructs the presenter through the factory; later calls return the cached
    // one.
    ForgetPasswordMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Supplies the ApiService from getFirstService() so the presenter factory can depend on a
   * Provider.
   */
  private static final class SessionProvider implements Provider<ApiService> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiService get() {
      // A null from getFirstService() throws NullPointerException.
      return Preconditions.checkNotNullFromComponent(appComponent.getFirstService());
    }
  }

  private static final class ClientProvider implements Provider<UserSession> {
    private final AppComponent appComponent;

    ClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserSession get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getUserSession());
    }
  }

  public static final class Builder {
    private ForgetPasswordModule forgetPasswordModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException for whichever required input was never set, checking the module
     * first.
     */
    public ForgetPasswordInjector build() {
      Preconditions.checkBuilderRequirement(forgetPasswordModule, ForgetPasswordModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ForgetPasswordComponent(forgetPasswordModule, appComponent);
    }

    /**
     * Null is rejected here with NullPointerException, so a bad argument fails at the call site
     * rather than in build().
     */
    public Builder setModule(ForgetPasswordModule forgetPasswordModule) {
      this.forgetPasswordModule = Preconditions.checkNotNull(forgetPasswordModule);
      return this;
    }

    /**
     * Returns this builder, so calls can be chained before build().
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
