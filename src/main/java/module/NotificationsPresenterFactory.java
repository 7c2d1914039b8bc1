/*
 * Dagger provider for NotificationsContract. Each get() takes a UserSession from its provider,
 * hands it to the ScreenFragmentModule's providePresenter, and returns that result after a null
 * check.
 */
package module;

import contract.NotificationsContract;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import session.UserSession;

/**
 * Provider of the message box presenter, built by the module with the UserSession fetched on every
 * get().
 */
public final class NotificationsPresenterFactory implements Provider<NotificationsContract> {
    /**
     * Held for the life of the factory, so every presenter comes from this one module.
     */
    private final ScreenFragmentModule module;
    private final Provider<UserSession> sessionProvider;

    public NotificationsPresenterFactory(ScreenFragmentModule module, Provider<UserSession> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    public static NotificationsPresenterFactory create(ScreenFragmentModule module,
                                                       Provider<UserSession> sessionProvider) {
        return new NotificationsPresenterFactory(module, sessionProvider);
    }

    @Override
    public NotificationsContract get() {
        // A null from providePresenter throws a NullPointerException here rather than reaching the
        // caller.
        return Preconditions.checkNotNullFromProvides(module.providePresenter(sessionProvider.get()));
    }
}
