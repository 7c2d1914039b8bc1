/*
 * Starts a payment for the driver. With the network available it posts the taxi id, token and
 * amount to the first service, and on a true result passes the payment result and transaction id
 * to the callback. Without network it fails at once with the check-your-connection text, and any
 * server failure gives the server error text.
 */
package app.driver;

import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import api.ApiCallback;
import ir.hi.driver.Arch.base.BasePresenter;
import ir.hi.driver.R;
import ir.hi.driver.application.App;
import ir.hi.driver.models.PaymentRequestObj;
import ir.hi.driver.utils.Components.AndroidUtilities;
import mvp.PaymentMvpPresenter;
import session.UserSession;
import views.PaymentView;

public class PaymentPresenter<V extends PaymentView> extends BasePresenter<V> implements PaymentMvpPresenter<V> {

    public PaymentPresenter(V view, UserSession userSession) {
        super(view, userSession);
    }

    @Override
    public void requestFirstPayment(double payAmount, ApiCallback callback) {
        if (App.getInstance().getHelper().isNetworkAvailable()) {
            JsonObject paramObject = new JsonObject();
            paramObject.addProperty("taxi_id", getDataProvider().getTaxiId());
            paramObject.addProperty("token", getDataProvider().getToken());
            paramObject.addProperty("amount", payAmount);
            // The description is the amount turned into a string by concatenation, and payAmount
            // is a double, so 12.5 becomes "12.5" and 100 becomes "100.0".
            paramObject.addProperty("description", "" + payAmount);
            getCanceller().add("first_payment_request", getFirstService().requestFirstPayment(paramObject)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribeWith(new ir.hi.driver.utils.DisposableObserverBase<PaymentRequestObj>() {
                        @Override
                        public void onError(Throwable e) {
                            callback.onError(AndroidUtilities.getString(R.string.err_server));                                                }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(PaymentRequestObj object) {
                            // onSuccess receives two values: the payment result first and the
                            // transaction id second.
                            if (object.result)
                                callback.onSuccess(object.payment_result, object.transaction_id);
                            else
                                callback.onError(AndroidUtilities.getString(R.string.err_server));
                        }
                    }));

        } else {
            callback.onError(AndroidUtilities.getString(R.string.checkYourConnection));
        }
    }
}
