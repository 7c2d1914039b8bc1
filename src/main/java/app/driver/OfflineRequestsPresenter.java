/*
 * Checks the network first, then sends the paged request through the first service and keeps the
 * subscription in the canceller under "offline_request_list", the same tag it passes to
 * trackRequest just before. The request runs on the io scheduler and its answer is handled on the
 * main thread. Every row is prepared before the view is asked about, and an empty first page is
 * reported as no data rather than as an empty list.
 */
package app.driver;

import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.listeners.RequestListListener;
import contract.SettingsContract;
import ir.hi.driver.Arch.base.BasePresenter;
import ir.hi.driver.R;
import ir.hi.driver.application.App;
import ir.hi.driver.models.RequestListModel;
import ir.hi.driver.models.RequestListRowModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.DisposableObserverBase;
import session.UserSession;

import java.util.ArrayList;

/**
 * Loads the driver's offline (active) requests one page at a time, App.pageSize rows per page.
 */
public class OfflineRequestsPresenter<V extends RequestListListener> extends BasePresenter<V> implements SettingsContract<V> {
    public OfflineRequestsPresenter(V view, UserSession userSession) {
        super(view, userSession);
    }

    @Override
    public void loadRequests(final int page) {
        // Without a network no request is made, and the view gets onLoadFailed rather than
        // onRequestsError.
        if (!App.getInstance().getHelper().isNetworkAvailable()) {
            if (hasView())
                getView().onLoadFailed(page);
            return;
        }
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("taxi_id", getDataProvider().getTaxiId());
        paramObject.addProperty("token", getDataProvider().getToken());
        paramObject.addProperty("page", page);
        // The keys here are snake_case (taxi_id, per_page).
        paramObject.addProperty("per_page", App.pageSize);
        trackRequest("offline_request_list");
        getCanceller().add("offline_request_list", getFirstService().getOfflineRequests(paramObject)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserverBase<RequestListModel>() {
                    @Override
                    public void onNext(RequestListModel result) {
                        try {
                            ArrayList<RequestListRowModel> rows = result.getData().getList();
                            // Each row gets its display state and the request-row type before it
                            // is shown.
                            for (RequestListRowModel row : rows) {
                                // Rows are prepared even when the view is gone, because the
                                // hasView check comes after the loop.
                                row.configTravelListItem();
                            }
                            if (!hasView())
                                return;
                            // Example: page 1 with 0 rows calls showNoData; page 3 with 0 rows
                            // calls onRequestsLoaded(3, empty list).
                            if (rows.size() == 0 && page == 1)
                                getView().showNoData();
                            else
                                getView().onRequestsLoaded(page, rows);
                        } catch (Exception e) {
                            // A null data object or list throws in the lines above and lands here,
                            // shown as err_server with code 0.
                            if (hasView())
                                getView().onRequestsError(page, AndroidUtilities.getString(R.string.err_server), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request gets the same generic message and code 0 as a failed
                        // parse, so the view cannot tell the two apart.
                        try {
                            if (hasView())
                                getView().onRequestsError(page, AndroidUtilities.getString(R.string.err_server), 0);
                        } catch (Exception ignored) {
                        }
                    }

                    // Nothing is done on completion; every outcome is already handled in onNext or
                    // onError.
                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
