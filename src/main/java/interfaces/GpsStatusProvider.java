package interfaces;

import ir.hi.driver.Map.mapModel.Coordinates;
import ir.hi.driver.Map.mapModel.CustomMarker;

import java.util.List;

import mapevents.MapEventListener;

/**
 * What a map view (Google or Mapbox, as a Conductor controller or as a fragment) offers to the
 * screens and to its presentor. Marker objects are kept as Object because each engine has its own
 * marker type.
 */
public interface GpsStatusProvider {

    boolean getGPSStatus();

    void checkPermissions();

    void getMapAsync(MapEventListener listener);

    boolean isMapCreated();

    void moveCamera(Coordinates coordinates);

    CustomMarker addMarker(CustomMarker customMarker, int icon);

    /**
     * Pass the object this same map's addMarker produced. A marker from another engine's map does
     * not match its type.
     */
    void removeMarker(Object marker);

    void clearMap();

    CustomMarker changeMarker(CustomMarker marker, double lat, double lng, int icon);

    /**
     * The top and bottom padding keep the fitted markers clear of views drawn over those edges of
     * the map.
     */
    void zoomToMarkers(List<Coordinates> coordinates, int topPadding, int bottomPadding);

    void zoomToMarker(Coordinates coordinates, int zoom);

    void setPadding(int left, int top, int right, int bottom);
}
