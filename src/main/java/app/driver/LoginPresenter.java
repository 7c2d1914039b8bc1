/*
 * Checks login input and signs a driver in. validateAndLogin rejects blank fields and short
 * passwords with a message, then calls login with trimmed values. login shows a loading dialog and
 * posts the username, the password and the fixed client version 29; the request stays in
 * requestManager under login_req until the dialog closes. An accepted response stores the driver
 * record and app state and opens the main screen, while a rejected one either asks for an update
 * or shows the server's message.
 */
package app.driver;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.DialogInterface;
import android.util.Log;

import com.google.gson.JsonObject;

import ir.hi.driver.R;
import ir.hi.driver.activities.LoginActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.models.ServerObj;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.CustomWaitLoading;
import ir.hi.driver.utils.DialogManager;
import ir.hi.driver.utils.DisposableContainer;
import ir.hi.driver.utils.DisposableObserverBase;
import api.ApiService;
import session.UserSession;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter {
    /**
     * Holds the pending login request; the dismiss listener removes login_req from it.
     */
    DisposableContainer requestManager = new DisposableContainer();
    DialogManager progressHelper = new DialogManager();
    LoginActivity view;
    ApiService apiService;
    UserSession userStorage;
    CustomWaitLoading loadingDialog;
    public LoginPresenter(LoginActivity loginActivity , ApiService  apiService, UserSession userStorage) {
        this.view = loginActivity;
        this.apiService = apiService;
        this.userStorage = userStorage;
    }
    /**
     * Checks run in the order username blank, password blank, password length, and only the first
     * failure is shown. Whitespace is ignored: a password of "  abcd " trims to 4 characters and
     * gets minPass, while a 5-character password passes.
     */
    public void validateAndLogin(String username , String password){
        if (!username.trim().equals("")){
            if (!password.trim().equals("")){
                if (password.trim().length() > 4){
                    login(username.trim() , password.trim());
                }else {
                    view.showMessage(AndroidUtilities.getString(R.string.minPass));
                }
            }else {
                view.showMessage(AndroidUtilities.getString(R.string.enterPass));
            }
        }else {
            view.showMessage(AndroidUtilities.getString(R.string.enterPhoneNumber));
        }
    }
    /**
     * Called directly, it sends the values as given, without the trimming and checks of
     * validateAndLogin.
     */
    public void login(String phone, String password) {
        if (App.getInstance().getHelper().isConnected()) {
            loadingDialog = progressHelper.createLoading(view,true);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Re-enables the login button whenever the loading dialog closes, whatever
                    // closed it.
                    view.login_btn.setEnabled(true);
                    requestManager.remove("login_req");
                }
            });
            progressHelper.showDialogs();

            Map<String, String> request = new HashMap<>();
            request.put("username", phone);
            request.put("password", password);
            // The client version sent here is the same number the rejection branch compares
            // against last_force_version.
            request.put("version", "29");

            requestManager.add("login_req", apiService.login(request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserverBase<ServerObj.JsonObjectResponse>() {
                        @Override
                        public void onError(Throwable e) {
                            progressHelper.dismissDialogs();
                            Log.e("error",e.toString());
                            view.showMessage(AndroidUtilities.getString(R.string.err_server));
                        }

                        @Override
                        public void onNext(ServerObj.JsonObjectResponse jsonObjectResponse) {
                            progressHelper.dismissDialogs();
                            // Only a missing data object reaches this plain server error;
                            // everything else is decided from fields inside it.
                            if (jsonObjectResponse.getJsonObjectData() != null) {
                                try {
                                    // Any missing or mistyped field from here on, on either
                                    // branch, throws into the outer catch, which shows the
                                    // server's message if there is one.
                                    if (jsonObjectResponse.getJsonObjectData().get("result").getAsBoolean()) {
                                        try{
                                            if (jsonObjectResponse.getJsonObjectData().has("travel_id")){
                                                if (jsonObjectResponse.getJsonObjectData().get("travel_id") != null && jsonObjectResponse.getJsonObjectData().get("travel_id").getAsString() != null){
                                                    if(App.getInstance().getPreferences() != null)
                                                        App.getInstance().getPreferences().setTravelId(jsonObjectResponse.getJsonObjectData().get("travel_id").getAsString());
                                                }
                                            }

                                        }catch (Exception e){

                                        }
                                        // Driver fields come from the nested taxi_data object,
                                        // unlike verifyOtp in ForgetPasswordPresenter, which reads
                                        // them from data directly.
                                        JsonObject object = jsonObjectResponse.getJsonObjectData().getAsJsonObject("taxi_data");
                                        String taxiId = object.get("_id").getAsString();
                                        String token = object.get("token").getAsString();
                                        String carModel = object.get("model").getAsString();
                                        String driverAvatar = object.get("driver_avatar").getAsString();
                                        String driverName = object.get("driver_name").getAsString();
                                        String driverPhoneNumber = object.get("driver_phone_number").getAsString();
                                        int credit = object.get("credit").getAsInt();
                                        int isOnline = object.get("is_online").getAsInt();
                                        String state = object.get("state").getAsString();
                                        userStorage.saveDriverInfo(taxiId, driverPhoneNumber, isOnline,
                                                carModel, driverName, state, driverAvatar, token, credit);
                                        // App state is set after the driver record is stored and
                                        // before the screen change.
                                        userStorage.setAppState(App.appState);
                                        view.goToMain();


                                    } else {

                                        // A rejected login asks for an update only when the
                                        // server's forced version is above 29. A
                                        // last_force_version of 30 opens the update dialog with
                                        // url, while 29 shows the message instead. A rejection
                                        // without versionData throws here and ends in the catch
                                        // below.
                                        if (jsonObjectResponse.getJsonObjectData().get("versionData").getAsJsonObject().get("last_force_version").getAsInt() > 29) {
                                            view.showUpdateDialog(jsonObjectResponse.getJsonObjectData().get("versionData").getAsJsonObject().get("url").getAsString());
                                        } else {
                                            view.showMessage(jsonObjectResponse.getJsonObjectData().get("message").getAsString());
                                        }
                                    }
                                } catch (Exception e) {
                                    // This read can throw too; a missing message falls back to the server error text.
                                    try {
                                        view.showMessage(jsonObjectResponse.getJsonObjectData().get("message").getAsString());
                                    } catch (Exception ex) {
                                        view.showMessage(AndroidUtilities.getString(R.string.err_server));
                                    }
                                }
                            } else {
                                view.showMessage(AndroidUtilities.getString(R.string.err_server));
                            }
                        }

                        @Override
                        public void onComplete() {


                        }
                    }));

        } else {
            view.showMessage(AndroidUtilities.getString(R.string.checkYourConnection));
        }
    }

}
