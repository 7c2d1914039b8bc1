/*
 * Builds one page request as a JSON body of driver id, token, page number and page size, hands it
 * to fetchData under the tag "schedule_travel_list_req", and routes the answer to the view. A
 * readable answer first stores and posts the total count, then gives the page's rows to the view.
 * Any failure while reading the answer ends as the generic server error with code 0.
 */
package app.driver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import api.RequestErrorHandler;
import app.listeners.ScheduledTravelListener;
import ir.hi.driver.Arch.base.BasePresenter;
import ir.hi.driver.R;
import ir.hi.driver.application.App;
import ir.hi.driver.models.NewScheduleTravelListModel;
import ir.hi.driver.models.ScheduledTravelListModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.GsonParser;
import ir.hi.driver.utils.ServiceRequest;
import presenters.ScheduledTravelsPresenter;
import session.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Loads the scheduled travels that are open to reserve, one page at a time (App.pageSize rows per
 * page), from the scheduled-travel service. The server also sends how many there are in all; that
 * number is kept in the session and posted as "update_scheduled_travel_number" for the tab title.
 */
public class NewScheduleTravelsPresenter<V extends ScheduledTravelListener> extends BasePresenter<V> implements ScheduledTravelsPresenter<V> {
    public NewScheduleTravelsPresenter(V view, UserSession userSession) {
        super(view, userSession);
    }

    /**
     * page is final so the anonymous handler can report the same page number back, letting the
     * view match each answer to the page it asked for.
     */
    @Override
    public void fetchTravels(final int page) {
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("driverId", getDataProvider().getTaxiId());
        paramObject.addProperty("token", getDataProvider().getToken());
        // The keys here are camelCase (driverId, perPage), unlike the snake_case body that
        // OfflineRequestsPresenter sends.
        paramObject.addProperty("page", page);
        paramObject.addProperty("perPage", App.pageSize);
        fetchData("schedule_travel_list_req", getThirdService().getScheduledTravels(paramObject), new RequestErrorHandler() {
            @Override
            public void onSuccess(Object... args) {
                try {
                    // args[0] must be a JsonElement; a failed cast, a failed parse or a null
                    // result throws here and ends in the catch below.
                    NewScheduleTravelListModel result = GsonParser.fromJsonElement(((JsonElement) args[0]), NewScheduleTravelListModel.class);
                    ArrayList<ScheduledTravelListModel> travels = result.getData();
                    // The count is stored and posted before the view check, so the session and
                    // event subscribers get it even when no view is attached.
                    getDataProvider().setScheduledTravelNumber(result.getFinal_travels_list_length());
                    EventBus.getDefault().post(new ServiceRequest("update_scheduled_travel_number", result.getFinal_travels_list_length()));
                    // The answer can arrive after the view has gone, so every call on it is
                    // guarded by hasView.
                    if (hasView()) getView().onTravelsLoaded(page, travels);
                } catch (Exception ignored) {
                    // 0 is passed as the code because no server status applies to a parse failure.
                    if (hasView()) getView().onTravelsFailed(page, AndroidUtilities.getString(R.string.err_server), 0);
                }
            }

            @Override
            public void onError(int code, String err, JsonElement data) {
                try {
                    // Without a view the whole switch is skipped; any exception thrown by the
                    // view's handlers is swallowed by the catch below.
                    if (hasView()) {
                        switch (code) {
                            // 403 and 404 show the server's own message.
                            case 403:
                            case 404:
                                getView().onTravelsFailed(page, err, 0);
                                break;
                            // no network connection
                            case -1000:
                                // Only the no-network case goes to onTravelsError, which carries
                                // the page but no text.
                                getView().onTravelsError(page);
                                break;
                            // Every other code, for example 500, shows err_server rather than the
                            // server's err.
                            default:
                                getView().onTravelsFailed(page, AndroidUtilities.getString(R.string.err_server), 0);
                                break;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
