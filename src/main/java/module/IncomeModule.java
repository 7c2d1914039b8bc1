package module;

import app.driver.IncomePresenter;
import contract.IncomeContract;
import ir.hi.driver.fragments.IncomeFragment;
import session.UserSession;

/**
 * Module of IncomeFragment's component: holds the fragment, which is also the presenter's view.
 */
public class IncomeModule {
    private final IncomeFragment view;

    public IncomeModule(IncomeFragment view) {
        this.view = view;
    }

    /**
     * A fresh IncomePresenter per call, with this module's fragment as its view.
     */
    IncomeContract providePresenter(UserSession session) {
        return new IncomePresenter<>(view, session);
    }
}
