package modules;

import app.driver.SecureCallPresenter;
import presenters.AcceptedRequestPresenter;
import ir.hi.driver.fragments.AcceptedRequestFragment;
import session.UserSession;

/**
 * Module of AcceptedRequestFragment's component: holds the fragment, which is also the
 * presenter's view.
 */
public class RequestModule {
    private final AcceptedRequestFragment view;

    public RequestModule(AcceptedRequestFragment view) {
        this.view = view;
    }

    /**
     * Builds a new presenter on each call, bound to this module's fragment as its view and to the
     * given session.
     */
    AcceptedRequestPresenter providePresenter(UserSession session) {
        return new SecureCallPresenter<>(view, session);
    }
}
