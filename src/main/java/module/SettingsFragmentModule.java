package module;

import app.driver.OfflineRequestsPresenter;
import contract.SettingsContract;
import ir.hi.driver.fragments.ActiveTravelsFragment;
import session.UserSession;

/**
 * Module of ActiveTravelsFragment's component: holds the fragment, which is also the
 * presenter's view.
 */
public class SettingsFragmentModule {
    private final ActiveTravelsFragment view;

    public SettingsFragmentModule(ActiveTravelsFragment view) {
        this.view = view;
    }

    SettingsContract providePresenter(UserSession session) {
        // Each call returns a new OfflineRequestsPresenter with ActiveTravelsFragment as its view.
        return new OfflineRequestsPresenter<>(view, session);
    }
}
