/*
 * Dagger provider for the income presenter. Every get() takes a UserSession from its provider and
 * has IncomeModule build a new IncomePresenter bound to the module's IncomeFragment, typed as
 * IncomeContract.
 */
package module;

import contract.IncomeContract;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import session.UserSession;

/**
 * Provider of the income presenter, built by the module with the UserSession fetched on every
 * get().
 */
public final class IncomePresenterFactory implements Provider<IncomeContract> {
    private final IncomeModule module;
    private final Provider<UserSession> sessionProvider;

    public IncomePresenterFactory(IncomeModule module, Provider<UserSession> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    public static IncomePresenterFactory create(IncomeModule module, Provider<UserSession> sessionProvider) {
        return new IncomePresenterFactory(module, sessionProvider);
    }

    @Override
    public IncomeContract get() {
        // A null from the module fails here with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.providePresenter(sessionProvider.get()));
    }
}
