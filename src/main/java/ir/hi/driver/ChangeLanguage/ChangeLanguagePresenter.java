/*
 * Reports a language change to the server for the current taxi. When a connection exists, it sends
 * the taxi id and token to updateLanguage on the IO scheduler and receives the result on the main
 * thread. A response with result true triggers callback.onSuccess. A false result or a stream
 * error triggers onError with the server error string. With no connection, onError gets the
 * no-connection string instead. Each callback is skipped when hasView() is false, so nothing
 * reaches a view that is gone.
 */
package ir.hi.driver.ChangeLanguage;

import com.google.gson.JsonObject;

import api.ApiCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import ir.hi.driver.R;
import ir.hi.driver.Arch.base.BasePresenter;
import ir.hi.driver.application.App;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.DisposableObserverBase;
import presenter.ChangeLanguageContract;
import session.UserSession;
import ui.ChangeLanguageView;

public class ChangeLanguagePresenter<V extends ChangeLanguageView> extends BasePresenter<V> implements ChangeLanguageContract<V> {

    public ChangeLanguagePresenter(V view, UserSession dataProvider) {
        super(view, dataProvider);
    }

    @Override
    public void changeLanguage(ApiCallback callback) {
        if (App.getInstance().getHelper().isConnected()) {
            // Despite its name, this is a JSON object; the taxi id is sent both as the first
            // argument and inside this body.
            JsonObject jsonArray = new JsonObject();
            jsonArray.addProperty("taxi_id", getDataProvider().getTaxiId());
            jsonArray.addProperty("token", getDataProvider().getToken());
            // The subscription is registered with getCanceller() under the key change_language.
            getCanceller().add("change_language",
                    getFirstService().updateLanguage(getDataProvider().getTaxiId(), jsonArray)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserverBase<ChangeLanguageResponse>() {
                                @Override
                                public void onError(Throwable e) {
                                    try {
                                        if (hasView())
                                            callback.onError(AndroidUtilities.getString(R.string.err_server));
                                    } catch (Exception er) {

                                    }
                                }

                                @Override
                                public void onNext(ChangeLanguageResponse changeLanguageResponse) {
                                    try {
                                        if (changeLanguageResponse.isSuccess()) {
                                            if (hasView()) {
                                                callback.onSuccess();
                                            }
                                        } else {
                                            // A reply parsed with result false is reported exactly
                                            // like a transport error.
                                            if (hasView()) {
                                                callback.onError(AndroidUtilities.getString(R.string.err_server));
                                            }
                                        }
                                    } catch (Exception er) {

                                    }
                                }

                                @Override
                                public void onComplete() {

                                }
                            }));
        } else {
            // Offline case: no request is made, and only the no-connection message is sent back.
            try {
                if (hasView()) {
                    callback.onError(AndroidUtilities.getString(R.string.err_internet_no_connection));
                }
            } catch (Exception e) {

            }
        }
    }
}
