/*
 * Talks to the marketer service on behalf of the logged-in driver and reports outcomes on the
 * EventBus rather than to a view. authenticateMarketer exchanges the driver's mobile number for an
 * access token, kept in userStorage under token_auto_marketer, and checkTokenStatus calls it only
 * when no token is stored. The other requests send that token as a Bearer Authorization header.
 * Each posts a ServiceRequest tagged with its requestManager key, carrying ok_marketer or
 * fail_marketer with the result, or the exception text on error. Without a connection, the request
 * methods send and post nothing.
 */
package app.driver;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.util.Log;

import com.google.gson.JsonObject;

import ir.hi.driver.application.App;
import ir.hi.driver.models.ServerObj;
import ir.hi.driver.models.marketer.CategoryItem;
import ir.hi.driver.models.marketer.ResultGetCategory;
import ir.hi.driver.models.marketer.ResultGetUserWallet;
import ir.hi.driver.models.marketer.ResultServices;
import ir.hi.driver.utils.DisposableContainer;
import ir.hi.driver.utils.DisposableObserverBase;
import ir.hi.driver.utils.ServiceRequest;
import api.ApiService;
import org.greenrobot.eventbus.EventBus;
import session.UserSession;

import java.util.HashMap;

public class MarketerPresenter {

    /**
     * The container is taken from the App instance rather than created here; each request is added
     * under the same key that tags its event.
     */
    DisposableContainer requestManager = App.getInstance().getRequests();
    ApiService apiService;
    HashMap<String, String> headers;
    UserSession userStorage;
    String authorization;
    /**
     * Set by fetchServices before the connection check, so it records the last category asked for
     * even when no request goes out.
     */
    public CategoryItem selectedCategory;
    /**
     * These hold the status strings the callbacks post, though the callbacks write the literals
     * themselves.
     */
    public String ok = "ok_marketer";
    public String fail = "fail_marketer";

    public MarketerPresenter(ApiService apiService, UserSession userStorage) {
        this.apiService = apiService;
        this.userStorage = userStorage;
    }

    public void authenticateMarketer() {

        if (App.getInstance().getHelper().isConnected()) {

            JsonObject request = new JsonObject();
            String phone = userStorage.getPhoneNumber();

            // matches needs the whole string to fit, so only an 11-digit number starting with 09
            // is kept as is. Anything else gets a leading 0, so a 10-digit number starting with 9
            // becomes 11 digits starting with 09.
            if (!phone.matches("^09[0-9]{9}")) {
                phone = "0" + phone;
            }
            request.addProperty("mobile", phone);

            // Unlike the other requests, a failed call here posts fail_marketer instead of the
            // exception text, so listeners of get_token_status see only the two status values.
            requestManager.add("authLoginmarketer", apiService.authMarketer(request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserverBase<ServerObj.objectAuthMarketer>() {
                        @Override
                        public void onError(Throwable e) {
                            EventBus.getDefault().post(new ServiceRequest("get_token_status", "fail_marketer"));
                        }

                        @Override
                        public void onNext(ServerObj.objectAuthMarketer objectAuthMarketer) {
                            // A false status sends "fail_marketer", as onError does.
                            if (objectAuthMarketer.getStatus()) {
                                // The token is read from access_token inside result and stored
                                // before ok_marketer is posted, so a listener reacting to the
                                // event can already read it.
                                userStorage.putString("token_auto_marketer", objectAuthMarketer.getResult().get("access_token").getAsString());
                                EventBus.getDefault().post(new ServiceRequest("get_token_status", "ok_marketer"));
                            } else {
                                EventBus.getDefault().post(new ServiceRequest("get_token_status", "fail_marketer"));
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }
    }

    public void checkTokenStatus() {
        // The stored value 0 means no token yet and triggers authentication, which posts the
        // status later. Any other value posts ok_marketer at once, with no server check and no
        // connection check.
        if (userStorage.getString("token_auto_marketer").equalsIgnoreCase("0")) {
            authenticateMarketer();
        } else {
            EventBus.getDefault().post(new ServiceRequest("get_token_status", "ok_marketer"));
        }
    }

    /**
     * Rebuilds the headers map on each call from the currently stored token, so a token saved by
     * authenticateMarketer is used by the next request.
     */
    public void prepareHeaders() {
        headers = new HashMap<>();
        authorization = "Bearer " + userStorage.getString("token_auto_marketer");
        headers.put("Authorization", authorization);
    }

    /**
     * Posts under get_user_wallet_info; a success and a false status both carry the wallet result
     * and are told apart by ok_marketer or fail_marketer.
     */
    public void fetchUserWallet() {
        if (App.getInstance().getHelper().isConnected()) {
            // Builds its own local header map instead of calling prepareHeaders; the Authorization
            // value is the same.
            String token = "Bearer " + userStorage.getString("token_auto_marketer");
            HashMap<String, String> authHeaders = new HashMap();
            authHeaders.put("Authorization", token);
            requestManager.add("get_user_wallet_info", apiService.getUserWallet(authHeaders).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserverBase<ResultGetUserWallet>() {


                        @Override
                        public void onError(Throwable e) {
                            // Errors post the exception text in the status position, so it matches
                            // neither ok_marketer nor fail_marketer.
                            EventBus.getDefault().post(new ServiceRequest("get_user_wallet_info", e.toString()));
                        }

                        @Override
                        public void onNext(ResultGetUserWallet resultGetUserWallet) {
                            if (resultGetUserWallet.getStatus()) {
                                EventBus.getDefault().post(new ServiceRequest("get_user_wallet_info", "ok_marketer", resultGetUserWallet));
                            } else {
                                EventBus.getDefault().post(new ServiceRequest("get_user_wallet_info", "fail_marketer", resultGetUserWallet));

                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }
    }

    /**
     * Uses whatever token is stored when prepareHeaders runs, so it depends on checkTokenStatus or
     * authenticateMarketer having stored one.
     */
    public void fetchCategories() {
        if (App.getInstance().getHelper().isConnected()) {
            prepareHeaders();
            requestManager.add("get_category_market", apiService.getCategories(headers).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserverBase<ResultGetCategory>() {


                        @Override
                        public void onError(Throwable e) {
                            EventBus.getDefault().post(new ServiceRequest("get_category_market", e.toString()));
                        }

                        @Override
                        public void onNext(ResultGetCategory resultGetCategory) {
                            if (resultGetCategory.getStatus()) {
                                EventBus.getDefault().post(new ServiceRequest("get_category_market", "ok_marketer", resultGetCategory));
                            } else {
                                EventBus.getDefault().post(new ServiceRequest("get_category_market", "fail_marketer", resultGetCategory));

                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }
    }

    /**
     * category must not be null, since its id is read for the request when connected.
     */
    public void fetchServices(CategoryItem category) {
        selectedCategory = category;
        if (App.getInstance().getHelper().isConnected()) {
            prepareHeaders();
            requestManager.add("get_services_market", apiService.getServices(headers, category.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserverBase<ResultServices>() {
                        @Override
                        public void onError(Throwable e) {
                            EventBus.getDefault().post(new ServiceRequest("get_services_market", e.toString()));

                        }

                        @Override
                        public void onNext(ResultServices resultServices) {
                            if (resultServices.getStatus()) {
                                EventBus.getDefault().post(new ServiceRequest("get_services_market", "ok_marketer", resultServices));
                            } else {
                                EventBus.getDefault().post(new ServiceRequest("get_services_market", "fail_marketer", resultServices));

                            }


                        }

                        @Override
                        public void onComplete() {

                        }
                    }));


        }


    }

    /**
     * body goes to reserveService unchanged, and the outcome is posted under
     * reserve_service_market.
     */
    public void reserveService(HashMap<String, String> body) {
        selectedCategory = selectedCategory;
        if (App.getInstance().getHelper().isConnected()) {
            prepareHeaders();
            requestManager.add("reserve_service_market", apiService.reserveService(headers, body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserverBase<ServerObj.responseSendCodeAfflliate>() {
                        @Override
                        public void onError(Throwable e) {
                            EventBus.getDefault().post(new ServiceRequest("reserve_service_market", e.toString()));

                        }

                        @Override
                        public void onNext(ServerObj.responseSendCodeAfflliate responseServices) {
                            // isStatus decides the outcome here; the response object travels with
                            // the event either way.
                            if (responseServices.isStatus()) {
                                EventBus.getDefault().post(new ServiceRequest("reserve_service_market", "ok_marketer", responseServices));
                            } else {
                                EventBus.getDefault().post(new ServiceRequest("reserve_service_market", "fail_marketer", responseServices));

                            }


                        }

                        @Override
                        public void onComplete() {

                        }
                    }));


        }

    }

    /**
     * request is passed to cashOutWallet as given, alongside the headers, and is logged before
     * sending.
     */
    public void cashOut(String request) {
        if (App.getInstance().getHelper().isConnected()) {
            prepareHeaders();
            Log.e("error",":"+request);
            requestManager.add("cash_out_wallet_info", apiService.cashOutWallet(headers, request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserverBase<ServerObj.objectCashBack>() {
                        @Override
                        public void onError(Throwable e) {
                            EventBus.getDefault().post(new ServiceRequest("cash_out_wallet_info", e.toString()));

                        }

                        @Override
                        public void onNext(ServerObj.objectCashBack cashOutResult) {
                            // Logs the status and result before either event is posted.
                            Log.e("error",cashOutResult.getStatus()+":"+cashOutResult.getResult()+":");
                            if (cashOutResult.getStatus()) {
                                EventBus.getDefault().post(new ServiceRequest("cash_out_wallet_info", "ok_marketer", cashOutResult));
                            } else {
                                EventBus.getDefault().post(new ServiceRequest("cash_out_wallet_info", "fail_marketer", cashOutResult));

                            }


                        }

                        @Override
                        public void onComplete() {

                        }
                    }));


        }
    }


}
