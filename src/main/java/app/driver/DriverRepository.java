package app.driver;

import com.google.gson.JsonElement;

import api.ApiCallback;
import api.ApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import ir.hi.driver.R;
import ir.hi.driver.fragments.MyBankFragment;
import ir.hi.driver.models.BaseModel;
import ir.hi.driver.models.DriverInfo;
import ir.hi.driver.models.ServerObj;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.DisposableContainer;
import ir.hi.driver.utils.DisposableObserverBase;
import ir.hi.driver.utils.GsonParser;
import session.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Server calls of the bank account screen: reading the driver's bank details and saving new ones.
 * Results are delivered on the UI thread. The screen may clear callback and remove the
 * "get_user_info" entry from disposableContainer when its views go away, so a late answer to
 * getUserInfo reaches no one.
 */
public class DriverRepository {

    MyBankFragment fragment;
    public ApiService repository;
    UserSession userSession;
    /**
     * Kept in a field so the screen can set it to null. getUserInfo reads this field when the
     * answer arrives, not the argument it was given.
     */
    public ApiCallback callback;
    public DisposableContainer disposableContainer = new DisposableContainer();

    /**
     * Built through driver.DriverRepositoryFactory.create for the fragment it serves.
     */
    public DriverRepository(MyBankFragment fragment, ApiService repository, UserSession userSession) {
        this.fragment = fragment;
        this.repository = repository;
        this.userSession = userSession;
    }

    /**
     * Asks for the driver's information; onSuccess gets a DriverInfo, read from the "taxi_data"
     * object of the answer's data.
     */
    public void getUserInfo(ApiCallback callback) {
        // A second call replaces the callback, so an answer to the first call goes to the newer
        // one.
        this.callback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("taxi_id", userSession.getTaxiId());
        map.put("token", userSession.getToken());
        // Stored under "get_user_info" so the screen can remove it by that key.
        disposableContainer.add("get_user_info", repository.getUserInfo(map)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserverBase<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        // Read at answer time: null means the screen has gone, and the answer is
                        // dropped.
                        if (DriverRepository.this.callback == null)
                            return;
                        if (model.isResult()) {
                            // getAsJsonObject throws if data is not a JSON object. Without a
                            // "taxi_data" member, get returns null.
                            JsonElement taxiData = model.getData().getAsJsonObject().get("taxi_data");
                            DriverInfo driverInfo = GsonParser.fromJsonElement(taxiData, DriverInfo.class);
                            DriverRepository.this.callback.onSuccess(driverInfo);
                        } else {
                            // A false result gets the generic server error, not any message from
                            // the server.
                            DriverRepository.this.callback.onError(AndroidUtilities.getString(R.string.err_server));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (DriverRepository.this.callback != null)
                            DriverRepository.this.callback.onError(AndroidUtilities.getString(R.string.err_server));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Saves the bank details in map (taxi_id, sheba_number, account_bank, account_name, token).
     */
    public void updateBankInfo(Map<String, String> map, ApiCallback callback) {
        // The callback used here is the argument, not the field, so setting callback to null does
        // not stop this answer.
        disposableContainer.add("update_bank_info", repository.updateBankInfo(map)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserverBase<ServerObj.BooleanResponse>() {
                    @Override
                    public void onNext(ServerObj.BooleanResponse resp) {
                        // Only a true data counts as saved. Anything else gets the generic server
                        // error.
                        if (resp.getData()) {
                            callback.onSuccess();
                        } else {
                            callback.onError(AndroidUtilities.getString(R.string.err_server));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(AndroidUtilities.getString(R.string.err_server));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
