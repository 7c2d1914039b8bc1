package views;

import ir.hi.driver.Arch.base.BaseView;
import ir.hi.driver.models.TravelListRowModel;

import java.util.ArrayList;

/**
 * The list of scheduled travels the driver has reserved, as its presenter and adapter see it.
 */
public interface AcceptedTravelsView extends BaseView {
    /**
     * Each callback carries the page it answers, so the view can tell one page's load from
     * another's.
     */
    void onTravelsLoaded(int page, ArrayList<TravelListRowModel> travels);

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
