/*
 * Supplies a MarketerPresenter for the UsedCouponFragment screen by passing the ApiService and
 * UserSession that their providers give right now to ReportDetailModule, which builds a new
 * presenter on each call.
 */
package module;

import api.ApiService;
import app.driver.MarketerPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import session.UserSession;

/**
 * Provider that builds UsedCouponFragment's MarketerPresenter from the module, with the ApiService and the
 * UserSession fetched from their providers on every get().
 */
public final class ReportDetailPresenterFactory implements Provider<MarketerPresenter> {
    private final ReportDetailModule module;
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<UserSession> sessionProvider;

    public ReportDetailPresenterFactory(ReportDetailModule module, Provider<ApiService> apiServiceProvider,
            Provider<UserSession> sessionProvider) {
        this.module = module;
        this.apiServiceProvider = apiServiceProvider;
        this.sessionProvider = sessionProvider;
    }

    /**
     * Only stores the three arguments, and no provider is called until get().
     */
    public static ReportDetailPresenterFactory create(ReportDetailModule module, Provider<ApiService> apiServiceProvider,
            Provider<UserSession> sessionProvider) {
        return new ReportDetailPresenterFactory(module, apiServiceProvider, sessionProvider);
    }

    @Override
    public MarketerPresenter get() {
        // Each call yields a separate presenter instance, so instances are shared only if a caller
        // keeps one. checkNotNullFromProvides turns a null result into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                module.providePresenter(apiServiceProvider.get(), sessionProvider.get()));
    }
}
