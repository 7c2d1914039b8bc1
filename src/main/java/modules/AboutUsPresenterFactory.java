package modules;

import api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import mvp.AboutMvpPresenter;
import session.UserSession;

/**
 * Provider of the about-us presenter, built by the module with the UserSession fetched on every
 * get(). The presenter reaches the ApiService through BasePresenter, so the ApiService provider
 * given to create() is not used.
 */
public final class AboutUsPresenterFactory implements Provider<AboutMvpPresenter> {
    private final AboutUsModule module;
    private final Provider<UserSession> sessionProvider;

    public AboutUsPresenterFactory(AboutUsModule module, Provider<UserSession> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    public static AboutUsPresenterFactory create(AboutUsModule module, Provider<ApiService> apiServiceProvider,
                                                 Provider<UserSession> sessionProvider) {
        return new AboutUsPresenterFactory(module, sessionProvider);
    }

    @Override
    public AboutMvpPresenter get() {
        // Only the UserSession provider is called, once per get(). Each call builds a new
        // presenter, and a null one throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.providePresenter(sessionProvider.get()));
    }
}
