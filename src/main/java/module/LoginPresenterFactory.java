/*
 * Dagger provider for LoginPresenter. Each get() fetches an ApiService and a UserSession from
 * their providers and hands both to LoginModule.providePresenter. That method builds a new
 * presenter around the module's LoginActivity on every call.
 */
package module;

import api.ApiService;
import app.driver.LoginPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import session.UserSession;

/**
 * Provider that builds LoginActivity's LoginPresenter from the module, with the ApiService and the
 * UserSession fetched from their providers on every get().
 */
public final class LoginPresenterFactory implements Provider<LoginPresenter> {
    /**
     * The same module, and so the same activity, serves every get().
     */
    private final LoginModule module;
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<UserSession> sessionProvider;

    public LoginPresenterFactory(LoginModule module, Provider<ApiService> apiServiceProvider,
                                 Provider<UserSession> sessionProvider) {
        this.module = module;
        this.apiServiceProvider = apiServiceProvider;
        this.sessionProvider = sessionProvider;
    }

    public static LoginPresenterFactory create(LoginModule module, Provider<ApiService> apiServiceProvider,
                                               Provider<UserSession> sessionProvider) {
        return new LoginPresenterFactory(module, apiServiceProvider, sessionProvider);
    }

    @Override
    public LoginPresenter get() {
        // Both providers are asked anew on each call. checkNotNullFromProvides throws a
        // NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(
                module.providePresenter(apiServiceProvider.get(), sessionProvider.get()));
    }
}
