package mvp;

import api.ApiCallback;
import ir.hi.driver.Arch.base.Presenter;
import views.PaymentView;

/**
 * Request of the contract payment sheet: asks the server for a bank payment of the given amount.
 */
public interface PaymentMvpPresenter<V extends PaymentView> extends Presenter<V> {
    /**
     * payAmount is the amount of the bank payment to request.
     */
    void requestFirstPayment(double payAmount, ApiCallback callback);
}
