/*
 * Provider whose get() builds a new PaymentMvpPresenter on each call. It fetches a UserSession
 * from the wrapped provider and passes both the module and the session to
 * PaymentModule.providePresenter.
 */
package payment.ui;

import inject.Preconditions;
import javax.inject.Provider;

import mvp.PaymentMvpPresenter;
import session.UserSession;

public final class PresenterProvider implements Provider<PaymentMvpPresenter> {
    private final PaymentModule module;

    private final Provider<UserSession> provider;

    public PresenterProvider(PaymentModule module, Provider<UserSession> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public PaymentMvpPresenter get() {
        return provide(module, provider.get());
    }

    public static PresenterProvider create(PaymentModule module,
                                           Provider<UserSession> provider) {
        return new PresenterProvider(module, provider);
    }

    /**
     * Shared by get() and direct callers; the module's result passes through checkNotNullProvided
     * before it is returned.
     */
    public static PaymentMvpPresenter provide(PaymentModule module,
                                              UserSession presenter1) {
        return Preconditions.checkNotNullProvided(module.providePresenter(presenter1));
    }
}
