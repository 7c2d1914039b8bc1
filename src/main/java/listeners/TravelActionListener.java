package listeners;

import com.google.gson.JsonArray;

import ir.hi.driver.Map.mapModel.Coordinates;
import ir.hi.driver.utils.TravelModel;

/**
 * What the new-travel suggestion popup, its cards and the cancel-reasons dialog ask of the main
 * screen: refuse, accept or time out a suggested travel, show it on the map, close the
 * suggestions, and load or send the cancel reasons.
 */
public interface TravelActionListener {
    void onRefuse(String travelId);

    /**
     * The camera should fit every given point, inset by fitPadding. The varargs may be empty.
     */
    void onRouteRequested(int duration, int fitPadding, Coordinates... fitBoundCoordinate);

    void onZoomRequested(int fitPadding, Coordinates coordinates);

    void removeSuggestedTravel(String travelId);

    void acceptTravel(TravelModel travel);

    void onSuggestedTravelSelected(TravelModel travel, int fitPadding);

    void resetTravelState();

    /**
     * The comment is free text; reasons holds the chosen entries as a JSON array.
     */
    void sendCancelReasons(String comment, JsonArray reasons);

    void loadCancelReasons();
}
