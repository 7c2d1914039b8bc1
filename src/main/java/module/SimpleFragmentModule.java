package module;

import app.driver.NewScheduleTravelsPresenter;
import presenters.ScheduledTravelsPresenter;
import ir.hi.driver.fragments.ScheduledTravelsFragment;
import session.UserSession;

/**
 * Module of ScheduledTravelsFragment's component: holds the fragment, which is also the
 * presenter's view.
 */
public class SimpleFragmentModule {
    private final ScheduledTravelsFragment view;

    public SimpleFragmentModule(ScheduledTravelsFragment view) {
        this.view = view;
    }

    ScheduledTravelsPresenter providePresenter(UserSession session) {
        // Returns a new NewScheduleTravelsPresenter as the ScheduledTravelsPresenter type, with
        // the fragment from the constructor as its view.
        return new NewScheduleTravelsPresenter<>(view, session);
    }
}
