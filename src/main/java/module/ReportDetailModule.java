package module;

import api.ApiService;
import app.driver.MarketerPresenter;
import app.marketer.ui.UsedCouponFragment;
import session.UserSession;

/**
 * Dagger module of UsedCouponFragment: holds the fragment and builds its MarketerPresenter over the second
 * (marketer) ApiService.
 */
public class ReportDetailModule {
    private final UsedCouponFragment fragment;

    public ReportDetailModule(UsedCouponFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a separate MarketerPresenter, built from only the service and session
     * arguments.
     */
    MarketerPresenter providePresenter(ApiService apiService, UserSession session) {
        return new MarketerPresenter(apiService, session);
    }
}
