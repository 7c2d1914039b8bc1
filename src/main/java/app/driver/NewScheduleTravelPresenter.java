package app.driver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import api.ApiCallback;
import api.RequestErrorHandler;
import ir.hi.driver.Arch.base.BasePresenter;
import ir.hi.driver.R;
import ir.hi.driver.application.App;
import ir.hi.driver.models.AcceptScheduleTravelModel;
import ir.hi.driver.models.ServerObj;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.DisposableObserverBase;
import ir.hi.driver.utils.GsonParser;
import presenters.TravelInfoPresenter;
import session.UserSession;
import views.EventListener;

/**
 * Requests of a scheduled travel that is still open: its details (first service, like
 * ScheduleTravelPresenter.getTravelInfo), and reserving or cancelling it (scheduled-travel
 * service). Reserve and cancel give the server's message to onSuccess.
 */
public class NewScheduleTravelPresenter<V extends EventListener> extends BasePresenter<V> implements TravelInfoPresenter<V> {
    public NewScheduleTravelPresenter(V view, UserSession userSession) {
        super(view, userSession);
    }

    @Override
    public void getTravelDetails(String travelId, final ApiCallback callback) {
        if (App.getInstance().getHelper().isNetworkAvailable()) {
            JsonObject paramObject = new JsonObject();
            paramObject.addProperty("travel_id", travelId);
            paramObject.addProperty("taxi_id", getDataProvider().getTaxiId());
            paramObject.addProperty("token", getDataProvider().getToken());
            trackRequest("gettravelinfo");
            getCanceller().add("gettravelinfo", getFirstRepository().getTravelInfo(paramObject)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserverBase<ServerObj.UpdateTravelDataResponse>() {
                        @Override
                        public void onError(Throwable e) {
                            callback.onError(AndroidUtilities.getString(R.string.err_server));
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(ServerObj.UpdateTravelDataResponse updateTravelDataResponse) {
                            if (updateTravelDataResponse.getResult())
                                callback.onSuccess(updateTravelDataResponse.getTravelData());
                            else
                                callback.onError(AndroidUtilities.getString(R.string.err_server));
                        }
                    }));
        } else {
            callback.onError(AndroidUtilities.getString(R.string.checkYourConnection));
        }
    }

    @Override
    public void acceptTravel(String travelId, ApiCallback callback) {
        JsonObject obj = new JsonObject();
        obj.addProperty("requestId", travelId);
        obj.addProperty("driverId", getDataProvider().getTaxiId());
        obj.addProperty("token", getDataProvider().getToken());
        fetchData("accept_scheduled_travel", getSecondRepository().acceptScheduledTravel(obj), new MessageHandler(callback));
    }

    @Override
    public void cancelTravel(String travelId, ApiCallback callback) {
        JsonObject obj = new JsonObject();
        obj.addProperty("requestId", travelId);
        obj.addProperty("driverId", getDataProvider().getTaxiId());
        obj.addProperty("token", getDataProvider().getToken());
        fetchData("cancel_scheduled_travel", getSecondRepository().cancelScheduledTravel(obj), new MessageHandler(callback));
    }

    /**
     * Hands the message of an AcceptScheduleTravelModel answer to the callback. Error codes -1000,
     * 403 and 404 pass the server's message through; others give the default error.
     */
    private class MessageHandler implements RequestErrorHandler {
        private final ApiCallback callback;

        MessageHandler(ApiCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object... args) {
            try {
                AcceptScheduleTravelModel model = GsonParser.fromJsonElement(((JsonElement) args[0]), AcceptScheduleTravelModel.class);
                if (callback != null)
                    callback.onSuccess(model.getMessage());
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onError(int code, String err, JsonElement data) {
            try {
                if (hasView() && callback != null)
                    switch (code) {
                        case -1000:
                        case 403:
                        case 404:
                            callback.onError(err);
                            break;
                        default:
                            callback.onError(AndroidUtilities.getString(R.string.defaultErr));
                            break;
                    }
            } catch (Exception ignored) {
            }
        }
    }
}
