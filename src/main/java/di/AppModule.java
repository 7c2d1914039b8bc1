package di;

import android.app.Service;

import api.ApiService;
import session.UserSession;

/**
 * Module of BackgroundLocationService's component: it holds the service and provides the
 * presenter that makes the service's server calls.
 */
public class AppModule {
    private final Service service;

    public AppModule(Service service) {
        this.service = service;
    }

    /**
     * Builds a new Presenter on every call, so each injected service gets its own request
     * container.
     */
    Presenter providePresenter(ApiService taxiApi, UserSession session) {
        return new Presenter(taxiApi, session);
    }
}
