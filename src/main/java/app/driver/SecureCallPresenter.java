/*
 * Supports the accepted-request screen. It owns a TravelEventHandler built over the application's
 * socket and exposed through getModel. It can also ask the first service to set up a secure call
 * for a travel and phone number.
 */
package app.driver;

import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import api.ApiCallback;
import ir.hi.driver.Arch.base.BasePresenter;
import ir.hi.driver.application.App;
import ir.hi.driver.models.ServerObj;
import presenters.AcceptedRequestPresenter;
import session.UserSession;
import io.socket.client.Socket;
import app.socket.TravelEventHandler;
import views.EventListener;

public class SecureCallPresenter<V extends EventListener> extends BasePresenter<V> implements AcceptedRequestPresenter<V> {
    Socket socket;
    TravelEventHandler model;
    public SecureCallPresenter(V view, UserSession userSession) {
        super(view,userSession);
        // App.getAppContext() must return the App instance, or this cast throws.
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

         // The request runs on io and reports on the main thread, and is kept in the canceller
         // under secure_call. A false answer and a transport error both call onError with an empty
         // string.
         getCanceller().add("secure_call", getFirstService().secureCall(paramObject)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new ir.hi.driver.utils.DisposableObserverBase<ServerObj.BooleanResponse>() {

             @Override
             public void onError(Throwable e) {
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

}
