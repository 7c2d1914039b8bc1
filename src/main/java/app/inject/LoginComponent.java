/*
 * Injects a LoginActivity. The Builder requires a LoginModule and an AppComponent. initialize
 * builds pass-through providers for AppComponent's first service and user session and feeds them,
 * with the module, to LoginPresenterFactory behind DoubleCheck. inject then writes the session,
 * taken straight from AppComponent, followed by the per-component cached presenter.
 */
package app.inject;

import app.di.network.AppComponent;
import app.driver.LoginPresenter;
import javax.inject.Provider;
import module.LoginModule;
import module.LoginPresenterFactory;
import ir.hi.driver.activities.LoginActivity;
import ir.hi.driver.activities.LoginActivityMembersInjector;
import api.ApiService;
import session.UserSession;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class LoginComponent implements LoginActivityInjector {
  private final AppComponent appComponent;

  /**
   * Pass-through to getFirstService(); only the presenter factory reads it.
   */
  private Provider<ApiService> apiServiceProvider;

  /**
   * Pass-through to getUserSession(). It is separate from the direct lookup injectLogin performs.
   */
  private Provider<UserSession> userSessionProvider;

  private Provider<LoginPresenter> presenterProvider;

  private LoginComponent(LoginModule loginModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(loginModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final LoginModule loginModuleParam,
      final AppComponent appComponentParam) {
    this.apiServiceProvider = new SessionProvider(appComponentParam);
    this.userSessionProvider = new ClientProvider(appComponentParam);
    // Relies on both provider fields having been assigned on the two lines above; DoubleCheck
    // delays construction until the first get().
    this.presenterProvider = DoubleCheck.provider(LoginPresenterFactory.create(loginModuleParam, apiServiceProvider, userSessionProvider));
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLogin(loginActivity);
  }

  private LoginActivity injectLogin(LoginActivity instance) {
    // Runs before the presenter is obtained, so a null session fails before any presenter is
    // built.
    LoginActivityMembersInjector.injectUserSession(instance, Preconditions.checkNotNullFromComponent(appComponent.getUserSession()));
    // Same presenter object for every LoginActivity injected through this component.
    LoginActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Adapts getFirstService() to Provider<ApiService> with no caching.
   */
  private static final class SessionProvider implements Provider<ApiService> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiService get() {
      // A null result throws NullPointerException.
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
    private LoginModule loginModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException if either setter was skipped; the module is checked first.
     */
    public LoginActivityInjector build() {
      Preconditions.checkBuilderRequirement(loginModule, LoginModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new LoginComponent(loginModule, appComponent);
    }

    /**
     * Null throws NullPointerException immediately. Setting again overwrites.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder setModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }
  }
}
