package app.listeners;

import ir.hi.driver.Arch.base.BaseView;
import ir.hi.driver.models.ScheduledTravelListModel;

import java.util.ArrayList;

/**
 * The list of scheduled travels open to reserve, as its presenter and its adapter
 * (ScheduledTravelAdapter) see it.
 */
public interface ScheduledTravelListener extends BaseView {
    /**
     * page is the page that was asked for.
     */
    void onTravelsLoaded(int page, ArrayList<ScheduledTravelListModel> travels);

    /**
     * message is the server's text for 403 and 404, otherwise a generic error.
     * NewScheduleTravelsPresenter always passes code 0.
     */
    void onTravelsFailed(int page, String message, int code);

    /**
     * The page could not be asked for: no network connection.
     */
    void onTravelsError(int page);

    /**
     * A row was tapped.
     */
    void onTravelClicked(String travelId);
}
