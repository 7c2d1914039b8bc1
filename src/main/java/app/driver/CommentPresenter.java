/*
 * Sends a driver's rating of a travel and fetches the list of comment options, both through the
 * first service. Each request is named with trackRequest, subscribed on the io scheduler, observed
 * on the main thread and added to the canceller under that same key, so the ApiCallback runs on
 * the main thread. The send call reports success only when the server answers true, and the list
 * call passes the comments array along.
 */
package app.driver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.sentry.Sentry;

import api.ApiCallback;
import ir.hi.driver.Arch.base.BasePresenter;
import ir.hi.driver.R;
import ir.hi.driver.models.ServerObj;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.DisposableObserverBase;
import ir.hi.driver.utils.ErrorLogger;
import mvp.CommentMvpPresenter;
import session.UserSession;
import views.CommentView;

public class CommentPresenter<V extends CommentView> extends BasePresenter<V> implements CommentMvpPresenter<V> {

    public CommentPresenter(V view, UserSession userSession) {

        super(view, userSession);
    }

    @Override
    public void sendComment(String travelId, JsonArray arrayOptions, JsonArray cmmArray, String comment, int rate, ApiCallback callback) {
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("taxi_id", getDataProvider().getTaxiId());
        paramObject.addProperty("token", getDataProvider().getToken());
        paramObject.addProperty("travel_id", travelId);
        paramObject.addProperty("travel_id", travelId);
        paramObject.addProperty("rate", rate);
        paramObject.addProperty("rate_text", comment);
        // The chosen option texts and their ids are sent as JSON array strings, not as nested
        // arrays.
        paramObject.addProperty("rate_text_array", arrayOptions.toString());
        paramObject.addProperty("rate_text_ids", cmmArray.toString());

        trackRequest("send_comment_req");
        getCanceller().add("send_comment_req", getFirstService().sendComment(paramObject)
                .observeOn(AndroidSchedulers.mainThread()).
                        subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserverBase<ServerObj.BooleanResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        callback.onError(AndroidUtilities.getString(R.string.err_server));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ServerObj.BooleanResponse resp) {
                        // When resp is null neither callback method runs. A false data flag gives
                        // the default error text, while a transport error gives the server error
                        // text.
                        if (resp != null) {
                            if (resp.getData())
                                callback.onSuccess();
                            else callback.onError(AndroidUtilities.getString(R.string.defaultErr));
                        }

                    }
                }));
    }

    @Override
    public void getCommentList(ApiCallback callback) {
        JsonObject obj = new JsonObject();
        obj.addProperty("taxi_id", getDataProvider().getTaxiId());
        obj.addProperty("token", getDataProvider().getToken());
        trackRequest("getCommentList");
        getCanceller().add("getCommentList", getFirstService().getCommentList(obj)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserverBase<ServerObj.JsonObjectResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        // callback may be null, in which case the failure is dropped. Otherwise it
                        // gets an empty message.
                        try {
                            if (callback != null)
                                callback.onError("");
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onComplete() {
                    }


                    @Override
                    public void onNext(ServerObj.JsonObjectResponse response) {
                        try {

                            // If reading the comments array throws, the exception is logged and
                            // captured by Sentry, and the callback gets neither success nor error.
                            if (callback != null)
                                callback.onSuccess(response.getJsonObjectData().getAsJsonArray("comments"));
                        } catch (Exception e) {

                            ErrorLogger.log(CommentPresenter.class.getSimpleName(), "getCommentList", e);
                            Sentry.captureException(e, "getCommentList");
                        }
                    }
                }));
    }
}
