package modules;

import presenters.AcceptedTravelsPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import session.UserSession;

/**
 * Provider of the reserved travels list presenter, built by the module with the UserSession fetched on every
 * get().
 */
public final class HomePresenterFactory implements Provider<AcceptedTravelsPresenter> {
    private final HomeModule module;
    private final Provider<UserSession> sessionProvider;

    public HomePresenterFactory(HomeModule module, Provider<UserSession> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    public static HomePresenterFactory create(HomeModule module, Provider<UserSession> sessionProvider) {
        return new HomePresenterFactory(module, sessionProvider);
    }

    @Override
    public AcceptedTravelsPresenter get() {
        // The session is fetched again on every get(), so each call yields a new presenter;
        // checkNotNullFromProvides throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.providePresenter(sessionProvider.get()));
    }
}
