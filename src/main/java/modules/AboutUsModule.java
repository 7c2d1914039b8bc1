package modules;

import app.driver.AboutPresenter;
import ir.hi.driver.fragments.AboutUsFragment;
import mvp.AboutMvpPresenter;
import session.UserSession;

/**
 * Module of AboutUsFragment's component: holds the fragment, which is also the presenter's view.
 */
public class AboutUsModule {
    private final AboutUsFragment view;

    public AboutUsModule(AboutUsFragment view) {
        this.view = view;
    }

    AboutMvpPresenter providePresenter(UserSession session) {
        // A new AboutPresenter per call, typed as AboutMvpPresenter, with the fragment from the
        // constructor as its view.
        return new AboutPresenter<>(view, session);
    }
}
