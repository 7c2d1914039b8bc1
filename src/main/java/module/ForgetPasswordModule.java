package module;

import api.ApiService;
import app.driver.ForgetPasswordPresenter;
import ir.hi.driver.activities.ForgetPassword;
import session.UserSession;

/**
 * Dagger module of the ForgetPassword activity: holds the activity and builds its
 * ForgetPasswordPresenter.
 */
public class ForgetPasswordModule {
    private final ForgetPassword activity;

    public ForgetPasswordModule(ForgetPassword activity) {
        this.activity = activity;
    }

    /**
     * Returns a new presenter on each call, always bound to the activity passed to the
     * constructor.
     */
    ForgetPasswordPresenter providePresenter(ApiService apiService, UserSession session) {
        return new ForgetPasswordPresenter(activity, apiService, session);
    }
}
