/*
 * Sets BankPaymentDialog's package-private viewModel field from outside the dialog class.
 */
package payment.ui;

import session.UserSession;

public final class DialogInjector {
    public static void injectViewModel(BankPaymentDialog instance, UserSession fetchUserProfileUseCase) {
        instance.viewModel = fetchUserProfileUseCase;
    }
}
