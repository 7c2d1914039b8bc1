package di;

import com.google.gson.JsonObject;

import api.ApiCallback;
import api.ApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import ir.hi.driver.R;
import ir.hi.driver.models.ServerObj;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.DisposableContainer;
import ir.hi.driver.utils.DisposableObserverBase;
import session.UserSession;

/**
 * The server calls BackgroundLocationService makes on its location fixes: reporting how long the
 * driver has been online, and asking for the state of the driver's current travel. Each call is
 * kept in requestManager under its tag, so a new call of the same kind replaces the old one.
 */
public class Presenter {
    private final ApiService taxiApi;
    private final UserSession session;
    /**
     * One container per Presenter, so tags only replace calls made through this same instance.
     */
    private final DisposableContainer requestManager = new DisposableContainer();

    public Presenter(ApiService taxiApi, UserSession session) {
        this.taxiApi = taxiApi;
        this.session = session;
    }

    /**
     * Sends the last saved position and the seconds online since the last successful report.
     */
    public void sendOnlineTime(String lat, String lng, String seconds, ApiCallback callback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("taxi_id", session.getTaxiId());
        jsonObject.addProperty("token", session.getToken());
        jsonObject.addProperty("lat", lat);
        // Longitude is sent under the key "lan". Renaming the key changes what the server
        // receives.
        jsonObject.addProperty("lan", lng);
        jsonObject.addProperty("online_time", seconds);
        // The request runs on the io scheduler and results come back on the main thread, so
        // callbacks may touch views.
        requestManager.add("send_online_time", taxiApi.sendOnlineTime(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserverBase<ServerObj.BooleanResponse>() {
                    @Override
                    public void onNext(ServerObj.BooleanResponse response) {
                        // A false data flag reports an error with an empty message. Only stream
                        // failures carry the err_server text, which lets callers tell the two
                        // apart.
                        if (response.getData()) {
                            callback.onSuccess();
                        } else {
                            callback.onError("");
                        }
                    }

                    // Nothing to do here, because onNext or onError has already reported the
                    // outcome.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every stream error gives the same err_server message, whatever its
                        // cause.
                        callback.onError(AndroidUtilities.getString(R.string.err_server));
                    }
                }));
    }

    /**
     * Asks for the driver's current travel (the travel id saved in the session). On success
     * args[0] is the travel as a JsonObject: _id, taxi_id, state and taxi_timer_time.
     */
    public void checkFinalTravelStateWithId(ApiCallback callback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("taxi_id", session.getTaxiId());
        jsonObject.addProperty("token", session.getToken());
        jsonObject.addProperty("travel_id", session.getTravelId());
        requestManager.add("check_final_travel_state", taxiApi.checkFinalTravelState(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserverBase<ServerObj.JsonObjectResponse>() {
                    @Override
                    public void onNext(ServerObj.JsonObjectResponse response) {
                        // A response without a travel object gives an empty error message, not
                        // err_server.
                        if (response.getJsonObjectData() != null) {
                            callback.onSuccess(response.getJsonObjectData());
                        } else {
                            callback.onError("");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(AndroidUtilities.getString(R.string.err_server));
                    }
                }));
    }
}
