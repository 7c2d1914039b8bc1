/*
 * Sends the taxi's authenticated requests (taxi id plus token) through ApiService and routes each
 * reply to MainActivity, a dialog, a listener or an ApiCallback. Several methods check
 * connectivity first; when offline, they fail straight to the callback with a connection message
 * and send nothing. A false result flag in a reply often ends the handler silently, with no
 * callback. loadAppOptions copies server feature flags into App's static fields, posts an event
 * and then calls checkForUpdate. logout prunes extra socket listeners before handing control to
 * the activity.
 */
package app.driver;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.onesignal.OneSignal;

import io.sentry.Sentry;

import ir.hi.driver.R;
import ir.hi.driver.activities.MainActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.dialogs.PaymentDialog;
import ir.hi.driver.models.AppOptionsModelFromEmit;
import ir.hi.driver.models.CancelTravelModel;
import ir.hi.driver.models.MapData;
import ir.hi.driver.models.PaymentRequestObj;
import ir.hi.driver.models.ServerObj;
import ir.hi.driver.models.SubscriptionPaymentRequestModel;
import ir.hi.driver.models.WalletRequestObj;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.CustomWaitLoading;
import ir.hi.driver.utils.DialogManager;
import ir.hi.driver.utils.DisposableContainer;
import ir.hi.driver.utils.DisposableObserverBase;
import ir.hi.driver.utils.GsonParser;
import ir.hi.driver.utils.ServiceRequest;
import ir.hi.driver.utils.ErrorLogger;

import api.ApiCallback;
import api.ApiService;
import io.socket.emitter.Emitter;
import listeners.SubscribePlansListener;
import session.UserSession;
import io.socket.client.Socket;
import app.socket.TravelEventHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps the taxi-side server calls for one MainActivity. Each call is registered in requestManager
 * under a string key, and results are delivered on the scheduler passed to observeOn(...), where the
 * activity and dialogs are touched.
 */
public class TaxiRequests {
    /**
     * Retrofit-style service whose methods return the observables subscribed below; the
     * constructor receives it from the activity.
     */
    ApiService taxiApi;
    /**
     * The application-wide socket, taken from App when this object is built and passed on to the
     * TravelEventHandler.
     */
    Socket socket;
    /**
     * Non-cancelable wait dialog used by showLoading, hideLoading and setTaxiActive; created once
     * in the constructor.
     */
    private CustomWaitLoading loadingDialog;
    /**
     * Holds each request's Disposable under a string key.
     */
    DisposableContainer requestManager = new DisposableContainer();
    /**
     * Separate progress dialog used only by logout, created and shown there and dismissed on every
     * reply path.
     */
    DialogManager progressHelper = new DialogManager();
    /**
     * Socket event names whose listeners logout prunes down to one each.
     */
    String[] pushEventNames = {
            "new-travel",
            "support_canceled_travel",
            "travel_started",
            "customer_canceled_travel",
            "travel_finished",
            "travel_is_paid"
    };
    /**
     * Built in the constructor from the shared socket and session; refresh() re-registers its
     * socket listeners.
     */
    public TravelEventHandler travelRepository;
    public UserSession session;
    public MainActivity activity;

    /**
     * The wait dialog is built here with the activity as its context, so this object should not
     * outlive the activity.
     */
    public TaxiRequests(MainActivity activity, ApiService taxiApi, UserSession session) {
        this.activity = activity;
        this.taxiApi = taxiApi;
        this.session = session;
        this.socket = ((App) App.getAppContext()).getSocket();
        this.travelRepository = new TravelEventHandler(socket, session);
        loadingDialog = new CustomWaitLoading(activity).cancelable(false);
    }

    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * Re-attaches travel event listeners to the socket through the TravelEventHandler.
     */
    public void refresh() {
        travelRepository.registerListeners();
    }

    /**
     * Dismisses only a dialog that is currently showing; any exception thrown while dismissing is
     * ignored.
     */
    public void hideLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens a payment for the given amount. The amount is also sent as its own description, so
     * 5000 becomes the string "5000". A true result opens the gateway with the returned
     * payment_result and transaction_id. A false result shows payment_result as an error text, and
     * a transport failure shows the dialog's server error.
     */
    public void requestPayment(PaymentDialog dialog, int amount) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("taxi_id", session.getTaxiId());
        jsonObject.addProperty("token", session.getToken());
        jsonObject.addProperty("amount", amount);
        jsonObject.addProperty("description", "" + amount);
        requestManager.add("first_payment_request", taxiApi.firstPaymentRequest(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserverBase<PaymentRequestObj>() {
                    @Override
                    public void onError(Throwable e) {
                        dialog.showServerError();
                    }

                    @Override
                    public void onNext(PaymentRequestObj orderTaxiResponse) {
                        if (orderTaxiResponse.result) {
                            dialog.openGateway(orderTaxiResponse.payment_result, orderTaxiResponse.transaction_id);
                        } else {
                            dialog.showError(orderTaxiResponse.payment_result);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Reads credentials from App's preferences rather than the session field. Only a reply whose
     * "result" is true is used, and its taxi_data object must hold driver_avatar and driver_name
     * as strings. A missing field throws, and the exception is logged and sent to Sentry under
     * "getDrawerImage". A network failure is ignored.
     */
    public void loadDriverInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
        map.put("token", App.getInstance().getPreferences().getToken());
        requestManager.add("getDriverInfo", taxiApi.getDriverInfo(map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserverBase<ServerObj.JsonObjectResponse>() {
            @Override
            public void onNext(ServerObj.JsonObjectResponse response) {
                try {
                    if (response.getJsonObjectData() != null && response.getJsonObjectData().get("result").getAsBoolean()) {
                        String imageUrl = response.getJsonObjectData().getAsJsonObject("taxi_data").get("driver_avatar").getAsString();
                        String driverName = response.getJsonObjectData().getAsJsonObject("taxi_data").get("driver_name").getAsString();
                        activity.saveDriverInfo(imageUrl, driverName);
                    }
                } catch (Exception ex) {
                    ErrorLogger.log(TaxiRequests.class.getSimpleName(), "getDrawerImage", ex);
                    Sentry.captureException(ex,"getDrawerImage");
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        }));
    }

    public TravelEventHandler getTravelRepository() {
        return travelRepository;
    }

    /**
     * The reply's JSON array is turned back into text and parsed by GsonParser into
     * CancelTravelModel objects. A null callback is allowed on both the success and error paths.
     */
    public void loadCancelReasons(ApiCallback callback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("taxi_id", session.getTaxiId());
        jsonObject.addProperty("token", session.getToken());
        requestManager.add("travel_cancel_reason", taxiApi.getCancelReasons(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserverBase<ServerObj.cancelTravelListResponse>() {
                    @Override
                    public void onNext(ServerObj.cancelTravelListResponse response) {
                        ArrayList<CancelTravelModel> cancelTravel = GsonParser
                                .parseCancelTravelList(response.getJsonArrayData().toString());
                        if (callback != null) {
                            callback.onSuccess(cancelTravel);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(AndroidUtilities.getString(R.string.err_server));
                        }
                    }
                }));
    }

    /**
     * Offline, the callback gets checkYourConnection at once and nothing is sent. Online, a reply
     * with a false status calls neither onSuccess nor onError. The callback is called without a
     * null check, so callers must pass one.
     */
    public void calculateDistance(double orgLat, double orgLan, double dstLat, double dstLan, ApiCallback callback) {
        if (App.getInstance().getHelper().isNetworkAvailable()) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("taxi_id", session.getTaxiId());
            jsonObject.addProperty("token", session.getToken());
            jsonObject.addProperty("origin_lat", orgLat);
            jsonObject.addProperty("origin_lan", orgLan);
            jsonObject.addProperty("dest_lat", dstLat);
            jsonObject.addProperty("dest_lan", dstLan);

            requestManager.add("calculate distance", taxiApi.calculateDistance(jsonObject).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserverBase<ServerObj.responseGetDistance>() {
                        @Override
                        public void onNext(ServerObj.responseGetDistance response) {
                            if (response.getStatus()) {
                                JsonObject data = response.getInfo();
                                callback.onSuccess(data);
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
        } else {
            callback.onError(AndroidUtilities.getString(R.string.checkYourConnection));
        }
    }

    /**
     * Uses the early-return form of the connectivity check. The travel id comes from
     * session.getTravelId().
     */
    public void loadTravelFactor(ApiCallback callback) {
        if (!App.getInstance().getHelper().isNetworkAvailable()) {
            callback.onError(AndroidUtilities.getString(R.string.checkYourConnection));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("travel_id", session.getTravelId());
        map.put("taxi_id", session.getTaxiId());
        map.put("token", session.getToken());
        requestManager.add("getfactor", taxiApi.getFactor(map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserverBase<ServerObj.TravelFactorResponse>() {
            @Override
            public void onNext(ServerObj.TravelFactorResponse response) {
                // A false result returns without calling the callback, so the caller gets neither
                // success nor error.
                if (!response.getResult()) {
                    return;
                }
                // An exception thrown by the callback itself is caught here, printed, logged and
                // sent to Sentry under "getTravelFactor".
                try {
                    if (callback != null) {
                        callback.onSuccess(response.getFactorData());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ErrorLogger.log(TaxiRequests.class.getSimpleName(), "getTravelFactor", ex);
                    Sentry.captureException(ex,"getTravelFactor");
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

    /**
     * Unlike loadTravelData, the travel id here is the session's "last_id" string rather than
     * getTravelId(). It shares the "gettravelupdateinfo" key with loadTravelData. A false result
     * calls no callback.
     */
    public void loadNewTravelInfo(ApiCallback callback) {
        if (App.getInstance().getHelper().isNetworkAvailable()) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("travel_id", session.getString("last_id"));
            jsonObject.addProperty("taxi_id", session.getTaxiId());
            jsonObject.addProperty("token", session.getToken());
            requestManager.add("gettravelupdateinfo", taxiApi.getNewTravelInfo(jsonObject).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserverBase<ServerObj.getNewTravelInfo>() {
                @Override
                public void onNext(ServerObj.getNewTravelInfo response) {
                    if (response.getResult()) {
                        callback.onSuccess(response.getTravelData());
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
        } else {
            callback.onError(AndroidUtilities.getString(R.string.checkYourConnection));
        }
    }

    /**
     * Fetches update info for the current travel, using session.getTravelId(). On success, the
     * travel data object is passed to the callback as is.
     */
    public void loadTravelData(ApiCallback callback) {
        if (App.getInstance().getHelper().isNetworkAvailable()) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("travel_id", session.getTravelId());
            jsonObject.addProperty("taxi_id", session.getTaxiId());
            jsonObject.addProperty("token", session.getToken());
            requestManager.add("gettravelupdateinfo", taxiApi.getTravelUpdateInfo(jsonObject).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserverBase<ServerObj.UpdateTravelDataResponse>() {
                        @Override
                        public void onNext(ServerObj.UpdateTravelDataResponse response) {
                            if (response.getResult()) {
                                JsonObject res = response.getTravelData();
                                callback.onSuccess(res);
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
        } else {
            callback.onError(AndroidUtilities.getString(R.string.checkYourConnection));
        }
    }

    /**
     * Asks the server for a trip left active when the app closed, sending token and taxi id as
     * separate arguments. A true result with empty data shows the notExistTripLast message. A true
     * result with data calls restoreTravels(data, true). A false result still calls restoreTravels
     * with the returned data and false. A transport error shows errorMessageTripLast.
     */
    public void restoreActiveTravel(MainActivity mainActivity) {
        requestManager.add("getTripActiveWhenAppClose",
                taxiApi.getActiveTravel(session.getToken(), session.getTaxiId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserverBase<ServerObj.activeTravelWhenAppClose>() {
                            @Override
                            public void onNext(ServerObj.activeTravelWhenAppClose response) {
                                if (response.getResult()) {
                                    if (response.getData().isEmpty()) {
                                        mainActivity.showMessage(mainActivity.getString(R.string.notExistTripLast));
                                    } else {
                                        mainActivity.restoreTravels(response.getData(), true);
                                    }
                                    Log.e("error", response.getData().toString());
                                } else {
                                    mainActivity.restoreTravels(response.getData(), false);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                mainActivity.showMessage(mainActivity.getString(R.string.errorMessageTripLast));
                            }
                        }));
    }

    /**
     * Offline, only a connection message is shown. Online, the progress dialog is shown before the
     * request and dismissed on every reply path, including a null reply and a transport error.
     */
    public void logout() {
        if (App.getInstance().getHelper().isNetworkAvailable()) {
            Map<String, String> map = new HashMap<>();
            map.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
            map.put("token", App.getInstance().getPreferences().getToken());
            progressHelper.createLoading(activity, true);
            progressHelper.showDialogs();
            requestManager.add("logout", taxiApi.logout(map).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserverBase<ServerObj.BooleanResponse>() {
                        @Override
                        public void onNext(ServerObj.BooleanResponse result) {
                            if (result != null) {
                                progressHelper.dismissDialogs();
                                // A true data flag means the server accepted the logout; false
                                // shows the default error and leaves the session in place.
                                if (result.getData()) {
                                    int count;
                                    // keep the first listener of each push event and remove the others
                                    for (int i = 0; i < pushEventNames.length; i++) {
                                        count = 0;
                                        for (Emitter.Listener listenerCallback : App.getInstance().getSocket().listeners(pushEventNames[i])) {
                                            if (count == 0) {
                                                count = 1;
                                            } else {
                                                App.getInstance().getSocket().off(pushEventNames[i], listenerCallback);
                                            }
                                        }
                                    }
                                    // activity.logout() runs only after the listeners are pruned.
                                    activity.logout();
                                } else {
                                    activity.showMessage(AndroidUtilities.getString(R.string.defaultErr));
                                }
                            } else {
                                progressHelper.dismissDialogs();
                                activity.showMessage(AndroidUtilities.getString(R.string.err_server));
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            progressHelper.dismissDialogs();
                            activity.showMessage(AndroidUtilities.getString(R.string.err_server));
                        }
                    }));
        } else {
            activity.showMessage(AndroidUtilities.getString(R.string.checkYourConnection));
        }
    }

    /**
     * Asks the server to set up a call for the given travel and phone number. A false data flag
     * and a transport error both reach the callback as onError with an empty message.
     */
    public void secureCall(String orderId, String number, ApiCallback callback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("taxi_id", session.getTaxiId());
        jsonObject.addProperty("travel_id", orderId);
        jsonObject.addProperty("phone_number", number);
        jsonObject.addProperty("token", session.getToken());
        requestManager.add("secure_call", taxiApi.secureCall(jsonObject).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserverBase<ServerObj.BooleanResponse>() {
                    @Override
                    public void onNext(ServerObj.BooleanResponse response) {
                        if (response.getData()) {
                            callback.onSuccess();
                        } else {
                            callback.onError("");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError("");
                    }
                }));
    }

    /**
     * Checks a finished gateway transaction by its id. On success, the wallet's "money" value,
     * read as an int, goes to the activity along with the server message. On failure, the message
     * is shown after the wait dialog is dismissed. A transport error only dismisses the wait
     * dialog.
     */
    public void verifyPayment(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("taxi_id", session.getTaxiId());
        map.put("token", session.getToken());
        map.put("transaction_id", id);
        requestManager.add("customer_paymentverification", taxiApi.verifyPayment(map).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserverBase<WalletRequestObj>() {
                    @Override
                    public void onNext(WalletRequestObj result) {
                        if (result.result) {
                            activity.applyTravelStatus(result.wallet_data.get("money").getAsInt(), result.message);
                        } else {
                            activity.dismissWaitAndShow(result.message);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.dismissWaitLoading();
                    }
                }));
    }

    /**
     * The travel comes from the session and the reason id from the caller. The message array is
     * sent as its JSON text in a string field, so ["a","b"] arrives as the string ["a","b"], not
     * as an array. A null reply calls no callback, and a transport error passes e.toString() to
     * onError.
     */
    public void cancelTravel(String reason, JsonArray message, ApiCallback callback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("taxi_id", session.getTaxiId());
        jsonObject.addProperty("token", session.getToken());
        jsonObject.addProperty("travel_id", session.getTravelId());
        jsonObject.addProperty("reason_id", reason);
        jsonObject.addProperty("text", message.toString());
        requestManager.add("travel_cancel_reason", taxiApi.cancelTravel(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserverBase<ServerObj.BooleanResponse>() {
                    @Override
                    public void onNext(ServerObj.BooleanResponse response) {
                        if (response != null) {
                            if (response.getData()) {
                                callback.onSuccess();
                            } else {
                                callback.onError("");
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e.toString());
                    }
                }));
    }

    /**
     * Sends the OneSignal user id of this device as player_id and logs it before the request and
     * again with the result. A false flag gives onError(""), and a transport error passes
     * e.getMessage().
     */
    public void registerPushId(ApiCallback callback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("taxi_id", session.getTaxiId());
        jsonObject.addProperty("token", session.getToken());
        jsonObject.addProperty("player_id", OneSignal.getDeviceState().getUserId());
        Log.e("onesignal", String.valueOf(OneSignal.getDeviceState().getUserId()));
        requestManager.add("send_push_id", taxiApi.sendPushId(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserverBase<ServerObj.BooleanResponse>() {
                    @Override
                    public void onNext(ServerObj.BooleanResponse response) {
                        if (response.getData()) {
                            callback.onSuccess();
                        } else {
                            callback.onError("");
                        }
                        Log.e("onesignal", OneSignal.getDeviceState().getUserId() + ":" + response.getData());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e.getMessage());
                    }
                }));
    }

    /**
     * The active flag chooses both the endpoint and the requestManager key. hideLoading runs on
     * every reply path even when showDialog was false, which does nothing because hideLoading
     * checks isShowing first.
     */
    public void setTaxiActive(boolean showDialog, boolean active, ApiCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("taxi_id", App.getInstance().getPreferences().getTaxiId());
        map.put("token", App.getInstance().getPreferences().getToken());

        if (showDialog) {
            loadingDialog.show();
        }

        String url = active ? "settaxiactive" : "settaxiunactive";

        requestManager.add(url, (active ? taxiApi.setTaxiActive(map) : taxiApi.setTaxiInactive(map)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserverBase<ServerObj.TaxiOnlineResponse>() {
                    @Override
                    public void onNext(ServerObj.TaxiOnlineResponse result) {
                        if (result != null) {
                            hideLoading();
                            if (result.isResult()) {
                                callback.onSuccess(result.getMessage());
                            } else {
                                // A blank server message falls back to defaultErr: "  " trims to
                                // empty, so defaultErr is shown, while "busy" would be passed
                                // through as is.
                                String errMessage = result.getMessage() != null && !result.getMessage().trim().isEmpty() ? result.getMessage() : AndroidUtilities.getString(R.string.defaultErr);
                                callback.onError(errMessage);
                            }
                        } else {
                            hideLoading();
                            callback.onError(AndroidUtilities.getString(R.string.err_server));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        callback.onError(AndroidUtilities.getString(R.string.err_server));
                    }
                }));
    }

    /**
     * Requests payment for a subscription plan. Any exception in the handler is swallowed,
     * including a null payment type, which throws on equalsIgnoreCase.
     */
    public void requestSubscriptionPayment(String subscriptionId, SubscribePlansListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("taxi_id", session.getTaxiId());
        map.put("token", session.getToken());
        map.put("subscription_id", subscriptionId);
        requestManager.add("subscription_payment_request", taxiApi.subscriptionPaymentRequest(map).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserverBase<SubscriptionPaymentRequestModel>() {
                    @Override
                    public void onNext(SubscriptionPaymentRequestModel responseBody) {
                        try {
                            if (listener != null) {
                                if (responseBody.result) {
                                    // A successful "online" payment (case-insensitive) opens the
                                    // gateway. Any other type is treated as already paid, so the
                                    // session credit is updated from the returned taxi data before
                                    // the listener hears the plan is active.
                                    if (responseBody.getPayment_type().equalsIgnoreCase("online")) {
                                        listener.openPaymentGateway(responseBody.payment_result, responseBody.transaction_id);
                                    } else {
                                        session.setCredit(responseBody.getTaxiData().getCredit());
                                        listener.onSubscriptionActivated(responseBody.getSubscriptionModel());
                                    }
                                } else {
                                    // On a false result, the error text depends on the type:
                                    // bankErr for online payments and err_server otherwise.
                                    if (responseBody.getPayment_type().equalsIgnoreCase("online")) {
                                        listener.onPaymentError(AndroidUtilities.getString(R.string.bankErr));
                                    } else {
                                        listener.onPaymentError(AndroidUtilities.getString(R.string.err_server));
                                    }
                                }
                            }
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onPaymentError(AndroidUtilities.getString(R.string.err_server));
                        }
                    }
                }));
    }

    /**
     * Sends the fixed current_version string "29" with the credentials. Any exception while
     * reading the reply, such as a missing data, options or map object, ends in onError with
     * defaultErr. A transport error reports checkYourConnection instead.
     */
    public void loadAppOptions(ApiCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("taxi_id", session.getTaxiId());
        map.put("token", session.getToken());
        map.put("current_version", String.valueOf(29));
        Log.e("error", "current_version:" + map.get("current_version"));
        requestManager.add("get_app_option", taxiApi.getAppOptions(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserverBase<AppOptionsModelFromEmit>() {
                    @Override
                    public void onNext(AppOptionsModelFromEmit response) {
                        try {
                            AppOptionsModelFromEmit.UpdateInfo updateInfo = response.getData().getUpdateData();
                            AppOptionsModelFromEmit.AppOptions appOptions = response.getData().getAppOptions();
                            MapData mapData = response.getData().getMapData();
                            // The server option values are stored into App static fields.
                            App.hasNewMessages = appOptions.isNew_taxi_message();
                            App.isRateTravelEnabled = appOptions.isTaxi_rate_travel();
                            App.isHeatMapEnabled = appOptions.isTaxi_heat_map();
                            App.isNavigationEnabled = appOptions.isTaxi_navigation();
                            App.isNotificationInboxEnabled = appOptions.isNotification_inbox();
                            App.isCancellationReasonEnabled = appOptions.isTaxi_cancellation_reason();
                            App.isOverLoadEnabled = appOptions.hasOverLoadEnabled();
                            App.isReservationEnabled = appOptions.isReservation();
                            App.isSecureCallEnabled = response.getData().isSecureCallEnabled();
                            App.mapEngineName = mapData.getName();
                            // The map URL is the only option stored in the session rather than in
                            // App statics.
                            session.setMapUrl(mapData.getUrl());

                            // Posted after every flag is assigned, so subscribers that react to
                            // enable_app_options read the new values. Unlike newMessagesSeen, this
                            // event is not sticky.
                            EventBus.getDefault().post(new ServiceRequest("enable_app_options"));

                            // Runs before callback.onSuccess, so an exception thrown while
                            // checking for an update goes to the catch and reports defaultErr
                            // instead of success.
                            checkForUpdate(updateInfo);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } catch (Exception ex) {
                            if (callback != null) {
                                callback.onError(AndroidUtilities.getString(R.string.defaultErr));
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(AndroidUtilities.getString(R.string.checkYourConnection));
                        }
                    }
                }));

    }

    /**
     * Shows the update prompt only when the result is non-empty and not "no_update".
     * TextUtils.isEmpty treats null as empty, so null and "" show nothing, and any other value
     * calls showUpdateInfo with the whole info object.
     */
    public void checkForUpdate(AppOptionsModelFromEmit.UpdateInfo updateInfo) {
        Log.e("update", updateInfo.getLast_version() + ":" + updateInfo.getResult() + ":" + updateInfo.getUpdateType());
        if (!TextUtils.isEmpty(updateInfo.getResult()) && !updateInfo.getResult().equals("no_update")) {
            activity.showUpdateInfo(updateInfo);
        }
    }
}
