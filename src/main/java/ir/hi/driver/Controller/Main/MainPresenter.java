/*
 * Runs the main screen's server calls for a driver: loading account status, heat-map points, going
 * online or offline, and the subscription list. Each method builds a request from the taxi id and
 * token and registers the subscription under a string key. It then reports the outcome through an
 * ApiCallback, some methods only while a view is attached. Requests run on the io scheduler, and
 * results are delivered on the Android main thread. getUserInfo also writes status into App's
 * static fields and the data provider, where other code can read it later.
 */
package ir.hi.driver.Controller.Main;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.hi.driver.Map.mapModel.Coordinates;
import ir.hi.driver.R;
import ir.hi.driver.application.App;
import ir.hi.driver.models.DriverStatusModel;
import ir.hi.driver.models.HeatMapModel;
import ir.hi.driver.models.ServerObj;
import ir.hi.driver.models.SubscribeListModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Disposable;
import ir.hi.driver.utils.DisposableObserverBase;
import ir.hi.driver.utils.GsonParser;
import ir.hi.driver.Arch.base.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiCallback;
import api.RequestErrorHandler;

import session.UserSession;

import mvp.MainMvpPresenter;

import ui.SubscribeCallback;

/**
 * The view type is generic so the presenter works with any SubscribeCallback; view and session go
 * to BasePresenter, whose getters the methods below use.
 */
public class MainPresenter<V extends SubscribeCallback> extends BasePresenter<V> implements MainMvpPresenter<V> {
    public MainPresenter(V view, UserSession model) {
        super(view, model);
    }

    @Override
    public void getUserInfo(ApiCallback callback) {
        // Uses the same key that fetchData receives below, so the two strings must match for a
        // repeated call to reach the earlier request.
        cancelRequest("get_user_info");
        Map<String, String> args = new HashMap<>();
        args.put("taxi_id", getDataProvider().getTaxiId());
        args.put("token", getDataProvider().getToken());
        // The handler's onError ignores the error code and text from the request and always
        // reports the generic err_server string.
        fetchData("get_user_info", getFirstService().getUserInfo(args), new RequestErrorHandler() {
            @Override
            public void onError(int requestCode, String error, JsonElement data) {
                if (callback != null) {
                    if (hasView()) {
                        callback.onError(AndroidUtilities.getString(R.string.err_server));
                    }
                }
            }

            @Override
            public void onSuccess(Object... data) {
                try {
                    // data[0] is expected to be the raw JsonElement of the response and is parsed
                    // into DriverStatusModel here; a cast or parse failure drops into the catch
                    // below.
                    DriverStatusModel res = (DriverStatusModel) GsonParser.fromJsonElement((JsonElement) data[0], DriverStatusModel.class);
                    if (res.getTaxiData() != null) {
                        // These App static fields are overwritten only when taxi data is present;
                        // otherwise values from an earlier call stay in place.
                        App.subscription = res.getTaxiData().getSubscriptionModel();
                        App.contract = res.getTaxiData().getContractModel();
                        App.lastMessage = res.getTaxiData().getFee_type();
                    }
                    if (getDataProvider() != null) {
                        getDataProvider().setScheduledTravelsCount(res.getScheduled_travels_count());
                        getDataProvider().setWaitingTravelsCount(res.getWaiting_travels_count());
                        // This block reads getTaxiData and getSupport_data without null checks;
                        // any exception is caught below, logged and reported to the callback as
                        // an error.
                        getDataProvider().setCredit(res.getTaxiData().getCredit());
                        // The contract's minimum credit wins whenever App.contract is set. For
                        // example, a contract minimum of 5000 is stored even if the taxi data
                        // carries 2000; only a null contract falls back to the taxi data value.
                        getDataProvider().setMinTaxiCredit(App.contract == null ? res.getTaxiData().getMin_taxi_credit() : App.contract.getMin_taxi_credit());
                        getDataProvider().setRate(res.getTaxiData().getRate());
                        getDataProvider().setDriverInfo(res.getTaxiData().getDriver_avatar(), res.getTaxiData().getDriver_name(), res.getTaxiData().getDriver_phone_number(), res.getSupport_data().getDriver_support());

                    }
                    if (callback != null) {
                        if (hasView()) {
                            // Only a response that parsed and passed every setter above reaches
                            // onSuccess.
                            callback.onSuccess(res);
                        }

                    }
                } catch (Exception ex) {
                    // Parse or field errors end here and are reported as a server error.
                    Log.e("errror", ex.toString() + "::" + data);
                    if (callback != null && hasView()) {
                        callback.onError(AndroidUtilities.getString(R.string.err_server));
                    }
                }
            }
        });
    }

    @Override
    public void getHeatMapLatLng(ApiCallback callback) {
        JsonObject parameters = new JsonObject();
        // This request sends its parameters as a JsonObject, unlike the string maps the other
        // methods use.
        parameters.addProperty("taxi_id", getDataProvider().getTaxiId());
        parameters.addProperty("token", getDataProvider().getToken());
        getCanceller().add("get_heat_map_latlng",
                getFirstService().getHeatMapLatLng(parameters).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserverBase<HeatMapModel>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (callback != null) {
                            callback.onError(AndroidUtilities.getString(R.string.err_server));
                        }
                    }

                    @Override
                    public void onNext(HeatMapModel response) {
                        List<Coordinates> latlngList = new ArrayList<>();
                        List<HeatMapModel.Places> places = response.getPlaces();
                        // The callback fires once per response: at once with an empty list, or
                        // after the loop has added the last place. With three places, it fires at
                        // i == 2 with all three coordinates.
                        if (places.size() == 0) {
                            if (callback != null) {
                                callback.onSuccess(latlngList);
                            }
                        } else {
                            for (int i = 0; i < places.size(); i++) {
                                HeatMapModel.Places place = places.get(i);
                                // Only the source coordinates are used, and each place becomes one
                                // Coordinates entry in list order.
                                latlngList.add(new Coordinates(place.getSource_lat(), place.getSource_lan()));
                                // report once the last place has been added
                                if (i == places.size() - 1) {
                                    if (callback != null) {
                                        callback.onSuccess(latlngList);

                                    }
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public void setOnlineStatus(boolean showLoading, boolean isOnline, ApiCallback callback) {
        // The spinner is shown only when asked for; each outcome below hides it again if a view is
        // attached.
        if (showLoading && hasView()) {
            getView().showLoading(true);
        }
        HashMap<String, String> hashMaps = new HashMap<>();
        // Credentials here come from App preferences, not from getDataProvider as in the other
        // methods.
        hashMaps.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
        hashMaps.put("token", App.getInstance().getPreferences().getToken());
        if (isOnline) {
            // The online and offline branches differ only in endpoint and canceller key, so a
            // change to the response handling must be made in both.
            getCanceller().add("set-online", (Disposable) getFirstService().setOnline(hashMaps).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserverBase<ServerObj.TaxiOnlineResponse>() {
                        @Override
                        public void onError(Throwable throwable) {
                            if (hasView()) {
                                getView().showLoading(false);
                            }
                            callback.onError(AndroidUtilities.getString(R.string.err_server));
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(ServerObj.TaxiOnlineResponse response) {
                            if (response != null) {
                                if (hasView()) {
                                    getView().showLoading(false);
                                }
                                if (response.isResult()) {
                                    callback.onSuccess(response.getMessage());
                                } else {
                                    // A missing or blank server message falls back to defaultErr.
                                    // For example, "  " trims to empty and is replaced, while "Low
                                    // credit" is passed through.
                                    callback.onError(response.getMessage() != null && !response.getMessage().trim().isEmpty() ? response.getMessage() : AndroidUtilities.getString(R.string.defaultErr));
                                }
                            } else {
                                if (hasView()) {
                                    getView().showLoading(false);
                                }
                                // A null response is reported with err_server, the same message as
                                // a transport failure.
                                callback.onError(AndroidUtilities.getString(R.string.err_server));
                            }
                        }
                    }));
        } else {
            getCanceller().add("set-offline", (Disposable) getFirstService().setOffline(hashMaps).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserverBase<ServerObj.TaxiOnlineResponse>() {
                        @Override
                        public void onError(Throwable throwable) {
                            if (hasView()) {
                                getView().showLoading(false);
                            }
                            callback.onError(AndroidUtilities.getString(R.string.err_server));
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(ServerObj.TaxiOnlineResponse response) {
                            if (response != null) {
                                if (hasView()) {
                                    getView().showLoading(false);
                                }
                                if (response.isResult()) {
                                    callback.onSuccess(response.getMessage());
                                } else {
                                    callback.onError(response.getMessage() != null && !response.getMessage().trim().isEmpty() ? response.getMessage() : AndroidUtilities.getString(R.string.defaultErr));
                                }
                            } else {
                                if (hasView()) {
                                    getView().showLoading(false);
                                }
                                callback.onError(AndroidUtilities.getString(R.string.err_server));
                            }
                        }
                    }));
        }


    }

    @Override
    public void loadSubscriptionsList(ApiCallback callback) {
        // Clears any request under the same key before the new one is registered below.
        cancelRequest("get_subscriptions_list");
        Map<String, String> map = new HashMap<>();
        map.put("taxi_id", getDataProvider().getTaxiId());
        map.put("token", getDataProvider().getToken());
        getCanceller().add("get_subscriptions_list",
                (Disposable) getFirstService().getSubscriptionsList(map).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserverBase<SubscribeListModel>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (callback != null && hasView()) {
                            callback.onError(AndroidUtilities.getString(R.string.err_server));
                        }
                    }

                    @Override
                    public void onNext(SubscribeListModel response) {
                        // A false result or a null list reaches neither onSuccess nor onError, so
                        // the caller hears nothing in that case.
                        if (response.getResult() && response.getSubscriptionsList() != null) {
                            if (callback != null && hasView()) {
                                if (response.getSubscriptionsList().size() == 0) {
                                    callback.onError(AndroidUtilities.getString(R.string.no_any_subscription));
                                }
                                callback.onSuccess(response.getSubscriptionsList());

                            }

                        }

                    }
                })
        );
    }
}
