/*
 * Supplies the SettingsContract presenter that SettingsFragmentModule builds as an
 * OfflineRequestsPresenter over the fragment held by the module and the current UserSession.
 */
package module;

import contract.SettingsContract;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import session.UserSession;

/**
 * Provider of the offline requests list presenter, built by the module with the UserSession fetched on every
 * get().
 */
public final class SettingsPresenterFactory implements Provider<SettingsContract> {
    private final SettingsFragmentModule module;
    private final Provider<UserSession> sessionProvider;

    public SettingsPresenterFactory(SettingsFragmentModule module, Provider<UserSession> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    public static SettingsPresenterFactory create(SettingsFragmentModule module, Provider<UserSession> sessionProvider) {
        return new SettingsPresenterFactory(module, sessionProvider);
    }

    @Override
    public SettingsContract get() {
        // The session provider is asked on every call and the module returns a new presenter each
        // time. A null result makes checkNotNullFromProvides throw a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.providePresenter(sessionProvider.get()));
    }
}
