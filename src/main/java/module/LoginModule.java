package module;

import api.ApiService;
import app.driver.LoginPresenter;
import ir.hi.driver.activities.LoginActivity;
import session.UserSession;

/**
 * Dagger module of LoginActivity: holds the activity and builds its LoginPresenter.
 */
public class LoginModule {
    private final LoginActivity activity;

    public LoginModule(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new LoginPresenter tied to the one activity given at construction.
     */
    LoginPresenter providePresenter(ApiService apiService, UserSession session) {
        return new LoginPresenter(activity, apiService, session);
    }
}
