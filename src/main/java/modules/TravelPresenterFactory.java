package modules;

import presenters.TravelPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import session.UserSession;

/**
 * Provider of the reserved scheduled travel presenter, built by the module with the UserSession fetched on every
 * get().
 */
public final class TravelPresenterFactory implements Provider<TravelPresenter> {
    private final TravelModule module;
    private final Provider<UserSession> sessionProvider;

    public TravelPresenterFactory(TravelModule module, Provider<UserSession> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    public static TravelPresenterFactory create(TravelModule module, Provider<UserSession> sessionProvider) {
        return new TravelPresenterFactory(module, sessionProvider);
    }

    @Override
    public TravelPresenter get() {
        // The session is fetched again on every get(), so each call yields a new presenter;
        // checkNotNullFromProvides throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.providePresenter(sessionProvider.get()));
    }
}
