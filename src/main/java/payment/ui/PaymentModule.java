/*
 * Holds the dialog that every presenter it builds is given, and makes a PaymentPresenter from that
 * dialog and a UserSession when PresenterProvider asks for one.
 */
package payment.ui;

import app.driver.PaymentPresenter;
import mvp.PaymentMvpPresenter;
import session.UserSession;

public class PaymentModule {
    private final BankPaymentDialog dialog;

    public PaymentModule(BankPaymentDialog dialog) {

        this.dialog = dialog;
    }

    PaymentMvpPresenter providePresenter(UserSession presenter1) {
        return new PaymentPresenter<>(dialog, presenter1);
    }
}
