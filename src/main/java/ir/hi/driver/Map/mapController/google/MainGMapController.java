/*
 * Adds heat-map support to the Google map controller by converting Coordinates to Google LatLng
 * points and passing them to the presentor.
 */
package ir.hi.driver.Map.mapController.google;

import com.google.android.gms.maps.model.LatLng;

import heatmap.HeatMapCapable;

import ir.hi.driver.Map.mapModel.Coordinates;

import java.util.ArrayList;
import java.util.List;

public class MainGMapController extends GoogleMapController implements HeatMapCapable {

    public MainGMapController(double lat, double lng) {
        super(lat, lng);
    }

    public MainGMapController() {
    }

    @Override
    public void addHeatMap(List<Coordinates> latLngList) {
        // The list is converted even when no presentor exists, and a null list throws
        // NullPointerException; without a presentor the points are simply dropped.
        List<LatLng> result = new ArrayList<>();
        for (Coordinates coordinates : latLngList) {
            result.add(new LatLng(coordinates.lat, coordinates.lng));
        }
        if (getMapPresentor() != null)
            getMapPresentor().addDriverHeatMap(result);
    }

    @Override
    public void removeHeatMap() {
        if (getMapPresentor() != null) getMapPresentor().removeDriveHeatMap();
    }
}
