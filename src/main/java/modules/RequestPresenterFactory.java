/*
 * Supplies the AcceptedRequestPresenter that RequestModule builds as a SecureCallPresenter over
 * its AcceptedRequestFragment and the UserSession fetched at call time.
 */
package modules;

import presenters.AcceptedRequestPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import session.UserSession;

/**
 * Provider of the offline-request presenter, built by the module with the UserSession fetched on every
 * get().
 */
public final class RequestPresenterFactory implements Provider<AcceptedRequestPresenter> {
    private final RequestModule module;
    private final Provider<UserSession> sessionProvider;

    public RequestPresenterFactory(RequestModule module, Provider<UserSession> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    public static RequestPresenterFactory create(RequestModule module, Provider<UserSession> sessionProvider) {
        return new RequestPresenterFactory(module, sessionProvider);
    }

    @Override
    public AcceptedRequestPresenter get() {
        // The session is fetched anew and a new presenter is built on every call. A null from the
        // module throws a NullPointerException through checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(module.providePresenter(sessionProvider.get()));
    }
}
