/*
 * Loads one page of the driver's claimed scheduled travels from the third service and reports each
 * outcome to the view together with its page number. The request carries the driver id, token,
 * page and App.pageSize, and is registered through fetchData under a fixed key. On success every
 * parsed row is prepared before the list is handed over. Failures are split into server-message,
 * no-connection and generic-error cases.
 */
package app.driver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import api.RequestErrorHandler;
import ir.hi.driver.Arch.base.BasePresenter;
import ir.hi.driver.R;
import ir.hi.driver.application.App;
import ir.hi.driver.models.TravelListRowModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.GsonParser;
import presenters.AcceptedTravelsPresenter;
import session.UserSession;
import views.AcceptedTravelsView;

import java.util.ArrayList;

public class ClaimedTravelsPresenter<V extends AcceptedTravelsView> extends BasePresenter<V> implements AcceptedTravelsPresenter<V> {
    public ClaimedTravelsPresenter(V view, UserSession userSession) {
        super(view, userSession);
    }

    @Override
    public void loadClaimedTravels(final int page) {
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("driverId", getDataProvider().getTaxiId());
        paramObject.addProperty("token", getDataProvider().getToken());
        paramObject.addProperty("page", page);
        paramObject.addProperty("perPage", App.pageSize);
        fetchData("claimed_schedule_travel_list_req", getThirdService().getClaimedScheduleTravels(paramObject), new RequestErrorHandler() {
            @Override
            public void onSuccess(Object... args) {
                try {
                    // Each row is configured before display. If parsing or display throws, the
                    // view is told that the page failed.
                    ArrayList<TravelListRowModel> tm = GsonParser.parseTravelListRowList(((JsonElement) args[0]));
                    for (TravelListRowModel model : tm) {
                        model.configTravelListItem();
                    }
                    if (hasView()) getView().onTravelsLoaded(page, tm);
                } catch (Exception ignored) {
                    if (hasView()) getView().onTravelsFailed(page, AndroidUtilities.getString(R.string.err_server), 0);
                }
            }

            @Override
            public void onError(int code, String err, JsonElement data) {
                try {
                    if (hasView()) {
                        // 403 and 404 show the server's own err text. -1000 goes to
                        // onTravelsError, which keeps a lost connection apart from other failures.
                        // Any other code shows the generic server error text, with 0 as the last
                        // argument as in the other failure calls.
                        switch (code) {
                            case 403:
                            case 404:
                                getView().onTravelsFailed(page,err,0);
                                break;

                            // no network connection
                            case -1000:
                                getView().onTravelsError(page);
                                break;
                            default:
                                getView().onTravelsFailed(page, AndroidUtilities.getString(R.string.err_server),0);
                                break;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
