/*
 * Supplies TaxiRequests by passing the ApiService and UserSession that their providers give right
 * now to MainModule.provideTaxiRequests on every get(). This class holds no result between calls.
 */
package module;

import api.ApiService;
import app.driver.TaxiRequests;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import session.UserSession;

/**
 * Provider that builds MainActivity's TaxiRequests from the module, with the ApiService and the
 * UserSession fetched from their providers on every get().
 */
public final class TaxiRequestsFactory implements Provider<TaxiRequests> {
    private final MainModule module;
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<UserSession> sessionProvider;

    public TaxiRequestsFactory(MainModule module, Provider<ApiService> apiServiceProvider,
                               Provider<UserSession> sessionProvider) {
        this.module = module;
        this.apiServiceProvider = apiServiceProvider;
        this.sessionProvider = sessionProvider;
    }

    /**
     * Stores the module and both providers unchanged, and none of them is invoked here.
     */
    public static TaxiRequestsFactory create(MainModule module, Provider<ApiService> apiServiceProvider,
                                             Provider<UserSession> sessionProvider) {
        return new TaxiRequestsFactory(module, apiServiceProvider, sessionProvider);
    }

    @Override
    public TaxiRequests get() {
        // The ApiService provider is asked first, then the UserSession provider. If
        // provideTaxiRequests returns null, checkNotNullFromProvides throws a NullPointerException
        // rather than handing null on.
        return Preconditions.checkNotNullFromProvides(
                module.provideTaxiRequests(apiServiceProvider.get(), sessionProvider.get()));
    }
}
