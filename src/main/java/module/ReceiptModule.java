package module;

import api.ApiService;
import app.driver.MarketerPresenter;
import app.marketer.ui.WalletFragment;
import session.UserSession;

/**
 * Dagger module of WalletFragment: holds the fragment and builds its MarketerPresenter over the second
 * (marketer) ApiService.
 */
public class ReceiptModule {
    private final WalletFragment fragment;

    public ReceiptModule(WalletFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * New MarketerPresenter per call. PaymentDetailModule and ReportDetailModule build the same
     * type the same way.
     */
    MarketerPresenter providePresenter(ApiService apiService, UserSession session) {
        return new MarketerPresenter(apiService, session);
    }
}
