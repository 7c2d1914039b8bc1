package payment.ui;

import members.MembersInjector;
import session.UserSession;

public final class DialogInjector implements MembersInjector<BankPaymentDialog> {
    /**
     * Writes the package-private viewModel field directly.
     */
    public static void injectViewModel(BankPaymentDialog instance, UserSession fetchUserProfileUseCase) {
        instance.viewModel = fetchUserProfileUseCase;
    }
}
