/*
 * Loads the driver's income summary and hands it to the view as a list of three items. The request
 * carries the stored taxi_id and token and is registered with the base presenter's canceller under
 * income_info. Its result is parsed into an IncomeModel whose today, week and month entries each
 * get an icon and a title before being listed in that order. Every call to the view is guarded by
 * hasView; failures go to onLoadError, or to onConnectionError when there is no connection.
 */
package app.driver;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.google.gson.JsonObject;

import ir.hi.driver.R;
import ir.hi.driver.Arch.base.BasePresenter;
import ir.hi.driver.application.App;
import ir.hi.driver.models.BaseModel;
import ir.hi.driver.models.IncomeItem;
import ir.hi.driver.models.IncomeModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.DisposableObserverBase;
import ir.hi.driver.utils.GsonParser;
import session.UserSession;
import contract.IncomeContract;
import views.IncomeView;

import java.util.ArrayList;

public class IncomePresenter <V extends IncomeView>  extends BasePresenter<V> implements IncomeContract<V> {
    public IncomePresenter(V view, UserSession dataProvider) {
        super(view, dataProvider);
    }

    @Override
    public void loadIncome() {
        if (App.getInstance().getHelper().isConnected()) {
            JsonObject req = new JsonObject();
            req.addProperty("taxi_id", getDataProvider().getTaxiId());
            req.addProperty("token", getDataProvider().getToken());
            getCanceller().add("income_info", getFirstService().getIncomeInfo(req)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserverBase<BaseModel>() {
                        @Override
                        public void onError(Throwable e) {
                            // An exception thrown by the view here is caught and dropped.
                            try{
                                if (hasView()){
                                    getView().onLoadError(0, AndroidUtilities.getString(R.string.err_server),0);
                                }
                            }catch (Exception ex){

                            }


                        }

                        @Override
                        public void onNext(BaseModel model ) {
                            try{
                                // A false result maps to the same onLoadError call as a network
                                // failure.
                                if (model.isResult()) {
                                    ArrayList<IncomeItem> items = new ArrayList<>();
                                    // If parsing or any of the setters below throws, the catch
                                    // drops it and the view receives neither items nor an error.
                                    IncomeModel incomeModel = GsonParser.fromJsonElement(model.getData(),IncomeModel.class);
                                    incomeModel.getToday().setImg(R.drawable.ic_today);
                                    incomeModel.getToday().setTitle(AndroidUtilities.getString(R.string.today));
                                    incomeModel.getWeek().setImg(R.drawable.ic_week);
                                    incomeModel.getWeek().setTitle(AndroidUtilities.getString(R.string.week));
                                    incomeModel.getMonth().setImg(R.drawable.ic_month);
                                    incomeModel.getMonth().setTitle(AndroidUtilities.getString(R.string.month));
                                    // The view receives the items in this order: today, week,
                                    // month.
                                    items.add(incomeModel.getToday());
                                    items.add(incomeModel.getWeek());
                                    items.add(incomeModel.getMonth());
                                    if (hasView()){
                                        getView().showIncomeItems(items);
                                    }
                                } else {
                                    if (hasView()){
                                        getView().onLoadError(0, AndroidUtilities.getString(R.string.err_server),0);
                                    }
                                }
                            }catch (Exception ex){

                            }

                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        } else {
            // Offline calls report onConnectionError with code 0 and send no request.
            if (hasView()){
                getView().onConnectionError(0);
            }
        }
    }
}
