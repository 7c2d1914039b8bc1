/*
 * Sends server calls that answer with a BaseModel and turns each outcome into one of the two
 * RequestErrorHandler callbacks. A response flagged as a result passes its data to onSuccess. A
 * response flagged as failed passes the server's code and message to onError. A transport failure
 * passes a code chosen from the exception type, with a localized message. The single shared
 * instance holds no request state of its own.
 */
package api;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ir.hi.driver.R;
import ir.hi.driver.models.BaseModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.DisposableContainer;
import ir.hi.driver.utils.DisposableObserverBase;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Runs a Retrofit request off the main thread, delivers its result on the main thread and keeps
 * the subscription in the caller's DisposableContainer under the request tag, so that a later
 * request with the same tag (or the presenter's detach) cancels it.
 */
public class ApiClient {

    private static ApiClient instance;

    private ApiClient() {
    }

    /**
     * Synchronized so that two threads calling it for the first time at once still get the same
     * instance.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null)
            instance = new ApiClient();
        return instance;
    }

    public void sendRequest(String tag,
                            Observable<BaseModel> request,
                            DisposableContainer canceller,
                            final RequestErrorHandler handler) {
        canceller.add(tag, request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserverBase<BaseModel>() {
                    @Override
                    public void onNext(BaseModel response) {
                        if (response.isResult()) {
                            handler.onSuccess(response.getData());
                        } else {
                            int code;
                            String message;
                            // Both fields are read inside the try, so a failed response that lacks
                            // them ends with code 0 and the generic server message instead of
                            // breaking the observer.
                            try {
                                code = response.getErrorCode();
                                message = response.getMessage();
                            } catch (NullPointerException e) {
                                // a failed response without an "error" object
                                code = 0;
                                message = AndroidUtilities.getString(R.string.err_server);
                            }
                            // The data element is passed on failure too, so a handler can read any
                            // details the server sends with the error.
                            handler.onError(code, message, response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof IOException) {
                            // no network connection or server unreachable
                            handler.onError(-1000, AndroidUtilities.getString(R.string.err_internet_no_connection), null);
                        } else if (throwable instanceof HttpException) {
                            // HTTP error replies report their status code, for example 500 or 401,
                            // with the generic server message. Any other exception reports code 0.
                            handler.onError(((HttpException) throwable).code(), AndroidUtilities.getString(R.string.err_server), null);
                        } else {
                            handler.onError(0, AndroidUtilities.getString(R.string.err_server), null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
