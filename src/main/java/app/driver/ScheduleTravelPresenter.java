/*
 * Backs the scheduled-travel screens: fetching travel details, reserving, cancelling a reservation
 * and starting a secure call. Detail and secure-call requests go to the first service as RxJava
 * subscriptions added to the canceller. Accept and cancel go to the third service through
 * fetchData, with a shared handler that parses the reply. The presenter also owns a
 * TravelEventHandler built over the application's socket, which getModel exposes.
 */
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
import ir.hi.driver.utils.GsonParser;
import presenters.TravelInfoPresenter;
import presenters.TravelPresenter;
import session.UserSession;
import io.socket.client.Socket;
import app.socket.TravelEventHandler;
import views.EventListener;

/**
 * Its secureCall behaves the same as SecureCallPresenter.secureCall. It serves the screen of a reserved scheduled
 * travel (TravelPresenter) and the screen of one still open to reserve (TravelInfoPresenter); reserve and cancel give
 * the server's message to onSuccess.
 */
public class ScheduleTravelPresenter<V extends EventListener> extends BasePresenter<V> implements TravelPresenter<V>, TravelInfoPresenter<V> {
    Socket socket;
    TravelEventHandler model;
    public ScheduleTravelPresenter(V view, UserSession userSession) {
        super(view,userSession);
        // App.getAppContext() must return the App instance, or this cast throws
        // ClassCastException. The socket and the session are then passed to the new
        // TravelEventHandler.
        socket = ((App)App.getAppContext()).getSocket();
        model = new TravelEventHandler( socket,userSession);
    }

    @Override
    public TravelEventHandler getModel() {
        return model;
    }

    @Override
    public void secureCall(String travelId, String userTel, ApiCallback callback) {
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("taxi_id", getDataProvider().getTaxiId());
        paramObject.addProperty("travel_id", travelId);
        paramObject.addProperty("phone_number", userTel);
        paramObject.addProperty("token", getDataProvider().getToken());

        getCanceller().add("secure_call", getFirstService().secureCall(paramObject)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new ir.hi.driver.utils.DisposableObserverBase<ServerObj.BooleanResponse>() {

            @Override
            public void onError(Throwable e) {
                // A transport error and a false answer both give an empty message, so the caller
                // cannot tell them apart by the text.
                callback.onError("");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(ServerObj.BooleanResponse data) {
                if (data.getData())
                    callback.onSuccess();
                else
                    callback.onError("");
            }
        }));
    }

    @Override
    public void getTravelInfo(String travelId, final ApiCallback callback) {
        // The network is checked before any request is built. Without network the callback fails
        // at once with the check-your-connection text.
        if (App.getInstance().getHelper().isNetworkAvailable()) {
            JsonObject paramObject = new JsonObject();
            paramObject.addProperty("travel_id", travelId);
            paramObject.addProperty("taxi_id", getDataProvider().getTaxiId());
            paramObject.addProperty("token", getDataProvider().getToken());
            getCanceller().add("gettravelinfo", getFirstService().getTravelInfo(paramObject)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribeWith(new ir.hi.driver.utils.DisposableObserverBase<ServerObj.UpdateTravelDataResponse>() {
                        @Override
                        public void onError(Throwable e) {
                        callback.onError(AndroidUtilities.getString(R.string.err_server));
                                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(ServerObj.UpdateTravelDataResponse updateTravelDataResponse) {
                            // On a true result the callback receives the travel data object. A
                            // false result or a transport error gives the server error text.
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
    public void cancelScheduledTravel(String requestId, ApiCallback callback) {
        JsonObject obj = new JsonObject();

        // The scheduled-travel endpoints name their fields requestId and driverId rather than
        // travel_id and taxi_id, and the driver id sent is the taxi id.
        obj.addProperty("requestId",requestId);
        obj.addProperty("driverId",getDataProvider().getTaxiId());
        obj.addProperty("token", getDataProvider().getToken());

        fetchData("cancel_scheduled_travel", getThirdService().cancelScheduledTravel(obj), messageHandler(callback));
    }

    @Override
    public void getTravelDetails(String travelId, ApiCallback callback) {
        // trackRequest names the gettravelinfo key before getTravelInfo adds its subscription
        // under that same key; getTravelInfo does not call trackRequest itself.
        trackRequest("gettravelinfo");
        getTravelInfo(travelId, callback);
    }

    @Override
    public void acceptTravel(String travelId, ApiCallback callback) {
        JsonObject obj = new JsonObject();
        // The travel id is sent as requestId, the same field cancelScheduledTravel uses.
        obj.addProperty("requestId", travelId);
        obj.addProperty("driverId", getDataProvider().getTaxiId());
        obj.addProperty("token", getDataProvider().getToken());
        fetchData("accept_scheduled_travel", getThirdService().acceptScheduledTravel(obj), messageHandler(callback));
    }

    @Override
    public void cancelTravel(String travelId, ApiCallback callback) {
        // Cancelling from the travel screen uses the travel id as the scheduled request id.
        cancelScheduledTravel(travelId, callback);
    }

    /**
     * Hands the message of an AcceptScheduleTravelModel answer to the callback.
     */
    private RequestErrorHandler messageHandler(final ApiCallback callback) {
        // A new handler is made for each call and keeps that call's callback.
        return new RequestErrorHandler() {
            @Override
            public void onSuccess(Object... args) {
                try{
                    // A parse failure or a null callback is swallowed, so the caller then gets no
                    // answer at all.
                    AcceptScheduleTravelModel acceptTravelModel= GsonParser.fromJsonElement(((JsonElement) args[0]), AcceptScheduleTravelModel.class);
                    if (callback!=null)
                        callback.onSuccess(acceptTravelModel.getMessage());
                }
                catch (Exception ignored){}
            }

            @Override
            public void onError(int code, String err, JsonElement data) {
                try{
                    // Errors reach the callback only while a view is attached. For -1000, 403 and
                    // 404 the err text is passed on; any other code gives the default error text.
                    if (hasView())
                        if (callback!=null)
                            switch (code){
                                case -1000:
                                case 403:
                                case 404:
                                    callback.onError(err);
                                    break;
                                default:
                                    callback.onError(AndroidUtilities.getString(R.string.defaultErr));
                                    break;
                            }
                }catch (Exception ignored){}
            }
        };
    }


}
