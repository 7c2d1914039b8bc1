/*
 * Keeps the fragment as the view and builds a ChangeLanguagePresenter from it and a UserSession.
 * The generated factory is what calls providePresenter.
 */
package ir.hi.driver.ChangeLanguage;

import presenter.ChangeLanguageContract;
import session.UserSession;
import ui.ChangeLanguageView;

public class ChangeLanguageModule {

    private final ChangeLanguageView view;

    public ChangeLanguageModule(ChangeLanguageFragment view) {
        this.view = view;
    }

    ChangeLanguageContract providePresenter(UserSession dataProvider) {

        return new ChangeLanguagePresenter<>(view, dataProvider);
    }
}
