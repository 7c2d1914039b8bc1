package modules;

import app.driver.ScheduleTravelPresenter;
import presenters.TravelPresenter;
import ir.hi.driver.fragments.AcceptedTravelInfoFragment;
import session.UserSession;

/**
 * Module of AcceptedTravelInfoFragment's component: holds the fragment, which is also the
 * presenter's view.
 */
public class TravelModule {
    private final AcceptedTravelInfoFragment view;

    public TravelModule(AcceptedTravelInfoFragment view) {
        this.view = view;
    }

    /**
     * Builds a new presenter on each call, bound to this module's fragment as its view and to the
     * given session.
     */
    TravelPresenter providePresenter(UserSession session) {
        return new ScheduleTravelPresenter<>(view, session);
    }
}
