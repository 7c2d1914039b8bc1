/*
 * Supplies the ScheduledTravelsPresenter that SimpleFragmentModule builds as a
 * NewScheduleTravelsPresenter bound to its ScheduledTravelsFragment and the current UserSession.
 */
package module;

import presenters.ScheduledTravelsPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import session.UserSession;

/**
 * Provider of the scheduled travels list presenter, built by the module with the UserSession fetched on every
 * get().
 */
public final class SimpleFragmentPresenterFactory implements Provider<ScheduledTravelsPresenter> {
    private final SimpleFragmentModule module;
    private final Provider<UserSession> sessionProvider;

    public SimpleFragmentPresenterFactory(SimpleFragmentModule module, Provider<UserSession> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    /**
     * Does the same as the constructor: the session provider is kept, not called.
     */
    public static SimpleFragmentPresenterFactory create(SimpleFragmentModule module, Provider<UserSession> sessionProvider) {
        return new SimpleFragmentPresenterFactory(module, sessionProvider);
    }

    @Override
    public ScheduledTravelsPresenter get() {
        // Every call builds a fresh presenter with a freshly fetched session, and a null from the
        // module is rejected with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.providePresenter(sessionProvider.get()));
    }
}
