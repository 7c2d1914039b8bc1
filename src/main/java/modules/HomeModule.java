package modules;

import app.driver.ClaimedTravelsPresenter;
import presenters.AcceptedTravelsPresenter;
import ir.hi.driver.fragments.AcceptedTravelsFragment;
import session.UserSession;

/**
 * Module of AcceptedTravelsFragment's component: holds the fragment, which is also the
 * presenter's view.
 */
public class HomeModule {
    private final AcceptedTravelsFragment view;

    public HomeModule(AcceptedTravelsFragment view) {
        this.view = view;
    }

    /**
     * Builds a new presenter on each call, bound to this module's fragment as its view and to the
     * given session.
     */
    AcceptedTravelsPresenter providePresenter(UserSession session) {
        return new ClaimedTravelsPresenter<>(view, session);
    }
}
