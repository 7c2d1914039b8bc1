/*
 * Supplies the TravelInfoPresenter that TravelInfoModule builds as a ScheduleTravelPresenter over
 * its NewTravelInfoFragment and the UserSession fetched at call time.
 */
package module;

import presenters.TravelInfoPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import session.UserSession;

/**
 * Provider of the open scheduled travel presenter, built by the module with the UserSession fetched on every
 * get().
 */
public final class TravelInfoPresenterFactory implements Provider<TravelInfoPresenter> {
    private final TravelInfoModule module;
    private final Provider<UserSession> sessionProvider;

    public TravelInfoPresenterFactory(TravelInfoModule module, Provider<UserSession> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    public static TravelInfoPresenterFactory create(TravelInfoModule module, Provider<UserSession> sessionProvider) {
        return new TravelInfoPresenterFactory(module, sessionProvider);
    }

    @Override
    public TravelInfoPresenter get() {
        // Nothing is cached: each call fetches the session and gets a new presenter from the
        // module. A null result throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.providePresenter(sessionProvider.get()));
    }
}
