/*
 * Mapbox counterpart of the heat-map controller, with MainActivity as its parent; it converts
 * Coordinates to Mapbox LatLng points and forwards them to the OSM presentor.
 */
package ir.hi.driver.Map.mapController.osm;

import com.mapbox.mapboxsdk.geometry.LatLng;

import heatmap.HeatMapCapable;

import ir.hi.driver.Map.mapModel.Coordinates;
import ir.hi.driver.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class MainOsmMapController extends OsmMapController<MainActivity> implements HeatMapCapable {

    /**
     * style is passed through to OsmMapController, which uses it as the map's style URI once the
     * map is ready.
     */
    public MainOsmMapController(double lat, double lng, String style) {
        super(lat, lng, style);
    }

    public MainOsmMapController() {
    }

    @Override
    public void addHeatMap(List<Coordinates> latLngList) {
        List<LatLng> result = new ArrayList<>();
        for (Coordinates coordinates : latLngList) {
            result.add(new LatLng(coordinates.lat, coordinates.lng));
        }
        if (getMapPresentor() != null) getMapPresentor().addDriverHeatMap(result);
    }

    @Override
    public void removeHeatMap() {
        if (getMapPresentor() != null) getMapPresentor().removeDriveHeatMap();
    }
}
