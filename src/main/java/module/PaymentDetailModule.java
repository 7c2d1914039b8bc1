package module;

import api.ApiService;
import app.driver.MarketerPresenter;
import marketer.AffiliateFragment;
import session.UserSession;

/**
 * Dagger module of AffiliateFragment: holds the fragment and builds its MarketerPresenter over the second
 * (marketer) ApiService.
 */
public class PaymentDetailModule {
    private final AffiliateFragment fragment;

    public PaymentDetailModule(AffiliateFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a distinct MarketerPresenter. Callers that need one shared instance must
     * keep the first.
     */
    MarketerPresenter providePresenter(ApiService apiService, UserSession session) {
        return new MarketerPresenter(apiService, session);
    }
}
