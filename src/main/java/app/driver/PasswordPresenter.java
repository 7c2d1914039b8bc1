/*
 * Sends a change-password request that the caller has built as a field map, and reports the
 * outcome through ApiCallback. Unlike the BasePresenter-based presenters, it keeps the ApiService
 * it is given and registers the subscription in the application-wide request container under
 * change_pass_info.
 */
package app.driver;

import api.ApiCallback;
import api.ApiService;
import io.reactivex.schedulers.Schedulers;
import ir.hi.driver.R;
import ir.hi.driver.application.App;
import ir.hi.driver.fragments.ChangePassFragment;
import ir.hi.driver.models.ServerObj;
import ir.hi.driver.utils.Components.AndroidUtilities;
import session.UserSession;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class PasswordPresenter {

    ChangePassFragment fragment;
    public ApiService repository;

    /**
     * Read from the App instance when the field initializer runs, before the constructor body, so
     * App must already be set up when the presenter is created.
     */
    ir.hi.driver.utils.DisposableContainer requestManager = App.getInstance().getRequests();
    PasswordPresenter(ChangePassFragment fragment, ApiService repository, UserSession userSession) {
        this.fragment = fragment;
        this.repository = repository;
    }

    public void changePassword(Map<String,String> map, ApiCallback callback) {
        requestManager.add("change_pass_info", repository.changePassword(map)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribeWith(new ir.hi.driver.utils.DisposableObserverBase<ServerObj.BooleanResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        callback.onError(AndroidUtilities.getString(R.string.err_server));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ServerObj.BooleanResponse resp) {
                        // Succeeds only when the response data is true. A false answer and a
                        // transport error both give the server error text.
                        if (resp.getData()) {
                            callback.onSuccess();
                        } else {
                            // Reads the application's resources, so the fragment need not be attached
                            // when a false result arrives.
                            callback.onError(AndroidUtilities.getString(R.string.err_server));
                        }
                    }
                }));
    }

}
