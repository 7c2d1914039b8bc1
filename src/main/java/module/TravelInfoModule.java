package module;

import app.driver.ScheduleTravelPresenter;
import presenters.TravelInfoPresenter;
import ir.hi.driver.fragments.NewTravelInfoFragment;
import session.UserSession;

/**
 * Module of NewTravelInfoFragment's component: holds the fragment, which is also the
 * presenter's view.
 */
public class TravelInfoModule {
    private final NewTravelInfoFragment view;

    public TravelInfoModule(NewTravelInfoFragment view) {
        this.view = view;
    }

    TravelInfoPresenter providePresenter(UserSession session) {
        // Returns a new ScheduleTravelPresenter, typed as TravelInfoPresenter, on each call, with
        // the constructor's fragment as its view.
        return new ScheduleTravelPresenter<>(view, session);
    }
}
