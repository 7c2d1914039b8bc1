package module;

import app.driver.NotificationsPresenter;
import contract.NotificationsContract;
import ir.hi.driver.fragments.MessagesFragment;
import session.UserSession;

/**
 * Module of MessagesFragment's component: holds the fragment, which is also the presenter's view.
 */
public class ScreenFragmentModule {
    private final MessagesFragment view;

    public ScreenFragmentModule(MessagesFragment view) {
        this.view = view;
    }

    NotificationsContract providePresenter(UserSession session) {
        // A new NotificationsPresenter per call, with the fragment given at construction as its
        // view.
        return new NotificationsPresenter<>(view, session);
    }
}
