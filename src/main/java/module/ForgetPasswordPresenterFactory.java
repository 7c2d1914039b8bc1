/*
 * Dagger provider for ForgetPasswordPresenter. Each get() pulls an ApiService and a UserSession
 * from their providers and passes them to ForgetPasswordModule.providePresenter. Because that
 * method constructs a new presenter, every call returns a new instance.
 */
package module;

import api.ApiService;
import app.driver.ForgetPasswordPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import session.UserSession;

/**
 * Provider that builds ForgetPassword's presenter from the module, with the ApiService and the
 * UserSession fetched from their providers on every get().
 */
public final class ForgetPasswordPresenterFactory implements Provider<ForgetPasswordPresenter> {
    /**
     * Supplies the ForgetPassword activity, which is passed into every presenter it builds.
     */
    private final ForgetPasswordModule module;
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<UserSession> sessionProvider;

    public ForgetPasswordPresenterFactory(ForgetPasswordModule module, Provider<ApiService> apiServiceProvider,
                                          Provider<UserSession> sessionProvider) {
        this.module = module;
        this.apiServiceProvider = apiServiceProvider;
        this.sessionProvider = sessionProvider;
    }

    public static ForgetPasswordPresenterFactory create(ForgetPasswordModule module,
                                                        Provider<ApiService> apiServiceProvider,
                                                        Provider<UserSession> sessionProvider) {
        return new ForgetPasswordPresenterFactory(module, apiServiceProvider, sessionProvider);
    }

    @Override
    public ForgetPasswordPresenter get() {
        // The ApiService provider is called before the session provider on each get().
        // checkNotNullFromProvides throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(
                module.providePresenter(apiServiceProvider.get(), sessionProvider.get()));
    }
}
