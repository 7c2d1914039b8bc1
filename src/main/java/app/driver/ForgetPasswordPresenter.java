/*
 * Drives the forgotten-password flow for a driver in three server steps that share state through
 * userStorage. First an OTP is requested, either by username or by national code plus phone
 * number. On success the returned taxi id is stored, and an EventBus ServiceRequest tells
 * listeners to show the code entry. verifyOtp sends that stored taxi id with the code and, when
 * the code is accepted, saves the driver record including its token; setPassword then sends that
 * token and taxi id, so the steps must run in that order. Each request shows a loading dialog and
 * is kept in requestManager under a key that the dialog's dismiss listener removes.
 */
package app.driver;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.DialogInterface;
import android.util.Log;

import com.google.gson.JsonObject;

import ir.hi.driver.R;
import ir.hi.driver.activities.ForgetPassword;
import ir.hi.driver.application.App;
import ir.hi.driver.models.ServerObj;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.CustomWaitLoading;
import ir.hi.driver.utils.DialogManager;
import ir.hi.driver.utils.DisposableContainer;
import ir.hi.driver.utils.DisposableObserverBase;
import ir.hi.driver.utils.ServiceRequest;
import api.ApiService;
import org.greenrobot.eventbus.EventBus;
import session.UserSession;

public class ForgetPasswordPresenter {
    /**
     * Holds the in-flight requests by string key; each method adds its request under its own key
     * and removes that key when its loading dialog is dismissed.
     */
    DisposableContainer requestManager = new DisposableContainer();
    DialogManager progressHelper = new DialogManager();
    ForgetPassword view;
    ApiService apiService;
    UserSession userStorage;
    /**
     * Reassigned by every connected call, so it refers to the dialog created by the latest
     * request.
     */
    CustomWaitLoading loadingDialog;

    public ForgetPasswordPresenter(ForgetPassword view , ApiService apiService , UserSession userStorage) {
        this.view = view;
        this.apiService = apiService;
        this.userStorage = userStorage;
    }
    /**
     * Runs only when the helper reports a connection; otherwise it shows checkYourConnection and
     * sends nothing. The body is a JSON object with the single property username.
     */
    public void requestOtpByUsername(String username){
        if (App.getInstance().getHelper().isConnected()){
            loadingDialog = progressHelper.createLoading(view,true);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // This removes the key "getOtp", the key the request below is stored under,
                    // so dismissing the dialog removes this request from the container.
                    requestManager.remove("getOtp");
                }
            });
            progressHelper.showDialogs();
            JsonObject request = new JsonObject();
            request.addProperty("username",username);
            // The chain delivers callbacks on the main thread, so they can touch the view and
            // dialogs directly, while the network call itself is subscribed on the io scheduler.
            requestManager.add("getOtp",apiService.requestOtpByUsername(request)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserverBase<ServerObj.JsonObjectResponseOtp>() {

                        @Override
                        public void onError(Throwable e) {
                            progressHelper.dismissDialogs();
                            view.showMessage(AndroidUtilities.getString(R.string.err_server));
                        }

                        @Override
                        public void onNext(ServerObj.JsonObjectResponseOtp jsonObjectResponse) {
                            // The dialog is closed before the result is checked, so it goes away
                            // on both the accepted and the rejected branch.
                            progressHelper.dismissDialogs();
                            // The taxi id is kept because verifyOtp reads it back from
                            // userStorage. A false result gets the same generic server error as a
                            // network failure.
                            if (jsonObjectResponse.getResult()) {
                                userStorage.setTaxiId(jsonObjectResponse.getTaxiId());
                                // Listeners switch screens on this tag; the national-code path
                                // posts a different tag, so they can tell which form started the
                                // flow.
                                EventBus.getDefault().post(new ServiceRequest("enter_opt_code"));
                            } else {
                                view.showMessage(AndroidUtilities.getString(R.string.err_server));
                            }

                        }

                        @Override
                        public void onComplete() {

                        }


                    }));
        }else {
            view.showMessage(AndroidUtilities.getString(R.string.checkYourConnection));
        }
    }
    /**
     * Same flow as requestOtpByUsername, except the body carries national_code and phone_number
     * and success posts enter_opt_code_national.
     */
    public void requestOtpByNationalCode(String nationalCode,String mobile){
        if (App.getInstance().getHelper().isConnected()){
            loadingDialog = progressHelper.createLoading(view,true);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Both OTP methods use the key getOtp, so they share one slot in
                    // requestManager.
                    requestManager.remove("getOtp");
                }
            });
            progressHelper.showDialogs();
            JsonObject request = new JsonObject();
            request.addProperty("national_code",nationalCode);
            request.addProperty("phone_number",mobile);
            requestManager.add("getOtp",apiService.requestOtpByNationalCode(request)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserverBase<ServerObj.JsonObjectResponseOtp>() {

                        @Override
                        public void onError(Throwable e) {
                            progressHelper.dismissDialogs();
                            view.showMessage(AndroidUtilities.getString(R.string.err_server));

                        }

                        @Override
                        public void onNext(ServerObj.JsonObjectResponseOtp jsonObjectResponse) {
                            progressHelper.dismissDialogs();
                            if (jsonObjectResponse.getResult()) {
                                userStorage.setTaxiId(jsonObjectResponse.getTaxiId());
                                EventBus.getDefault().post(new ServiceRequest("enter_opt_code_national"));
                            } else {
                                view.showMessage(AndroidUtilities.getString(R.string.err_server));
                            }

                        }

                        @Override
                        public void onComplete() {

                        }


                    }));
        }else {
            view.showMessage(AndroidUtilities.getString(R.string.checkYourConnection));
        }
    }
    /**
     * Needs a taxi id already stored by one of the OTP requests; it is read from userStorage here,
     * not passed in.
     */
    public void verifyOtp(String otp){
        if (App.getInstance().getHelper().isConnected()) {
            loadingDialog = progressHelper.createLoading(view, true);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    requestManager.remove("checkOtp");
                }
            });
            progressHelper.showDialogs();
            JsonObject request = new JsonObject();
            request.addProperty("taxi_id",userStorage.getTaxiId());
            request.addProperty("otp",otp);
            // Stored under "checkOtp", the key the dismiss listener removes.
            requestManager.add("checkOtp",apiService.checkOtp(request)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserverBase<ServerObj.JsonObjectCheckOtp>() {

                        @Override
                        public void onError(Throwable e) {
                            progressHelper.dismissDialogs();
                            view.showMessage(AndroidUtilities.getString(R.string.err_server));
                            // Logs the exception together with the JSON request it answered.
                            Log.e("forgetError",e.toString()+"->>"+request);

                        }

                        @Override
                        public void onNext(ServerObj.JsonObjectCheckOtp jsonObjectCheckOtp) {
                            progressHelper.dismissDialogs();
                            // A false result is treated as a wrong code rather than a server
                            // error, hence err_wrong_code in the else branch.
                            if (jsonObjectCheckOtp.getResult()) {
                                JsonObject data = jsonObjectCheckOtp.getJsonObjectData();

                                // The travel_id handling sits in its own try with an empty catch,
                                // so a missing or malformed travel_id only skips setting the
                                // travel id, and the driver data below is still read.
                                try {
                                    if (jsonObjectCheckOtp.getJsonObjectData().has("travel_id")) {
                                        if (jsonObjectCheckOtp.getJsonObjectData().get("travel_id") != null && jsonObjectCheckOtp.getJsonObjectData().get("travel_id").getAsString() != null) {
                                            if (App.getInstance().getPreferences() != null)
                                                App.getInstance().getPreferences().setTravelId(jsonObjectCheckOtp.getJsonObjectData().get("travel_id").getAsString());
                                        }
                                    }


                                } catch (Exception e) {

                                }


                                // These reads are outside that try: each key must be present in
                                // data, and credit and is_online must parse as ints.
                                String taxiId = data.get("_id").getAsString();
                                String token = data.get("token").getAsString();
                                String carModel = data.get("model").getAsString();
                                String driverAvatar = data.get("driver_avatar").getAsString();
                                String driverName = data.get("driver_name").getAsString();
                                String driverPhoneNumber = data.get("driver_phone_number").getAsString();
                                int credit = data.get("credit").getAsInt();
                                int isOnline = data.get("is_online").getAsInt();
                                String state = data.get("state").getAsString();
                                // Stores the token that setPassword later sends, so this step must
                                // succeed before the password step.
                                userStorage.saveDriverInfo(taxiId, driverPhoneNumber, isOnline,
                                        carModel, driverName, state, driverAvatar, token, credit);
                                // Tells listeners to show the new-password entry.
                                EventBus.getDefault().post(new ServiceRequest("enter_password"));


                            } else {
                                Log.e("forgetError", request.toString() + "->" + jsonObjectCheckOtp.toString());
                                view.showMessage(AndroidUtilities.getString(R.string.err_wrong_code));

                            }

                        }

                        @Override
                        public void onComplete() {

                        }


                    }));
        }else {
            view.showMessage(AndroidUtilities.getString(R.string.checkYourConnection));
        }
    }
    /**
     * Sends the token and taxi id saved by verifyOtp together with the new password; the password
     * itself is not checked here.
     */
    public void setPassword(String password){
        if (App.getInstance().getHelper().isConnected()) {
            loadingDialog = progressHelper.createLoading(view, true);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    requestManager.remove("setPass");
                }
            });
            progressHelper.showDialogs();
            JsonObject request = new JsonObject();
            request.addProperty("token", userStorage.getToken());
            request.addProperty("password", password);
            request.addProperty("taxi_id", userStorage.getTaxiId());

            requestManager.add("setPass", apiService.setPassword(request)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserverBase<ServerObj.BooleanResponse>() {

                        @Override
                        public void onError(Throwable e) {
                            progressHelper.dismissDialogs();

                            view.showMessage(AndroidUtilities.getString(R.string.err_server));
                            Log.e("error", e.toString());

                        }

                        @Override
                        public void onNext(ServerObj.BooleanResponse s) {
                            progressHelper.dismissDialogs();
                            // getData carries the boolean outcome. On true, the app state is set
                            // from App.appState before the view moves to the main screen, the same
                            // ending LoginPresenter uses after a login.
                            if (s.getData()) {
                                userStorage.setAppState(App.appState);
                                view.goToMain();
                            } else {
                                // Logs the false outcome, then shows the generic server error.
                                Log.e("errorf", s.getData() + ":");
                                view.showMessage(AndroidUtilities.getString(R.string.err_server));

                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                    }));

        }else {
            view.showMessage(AndroidUtilities.getString(R.string.checkYourConnection));
        }
    }

}
