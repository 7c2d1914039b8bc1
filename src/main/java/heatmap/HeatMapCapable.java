package heatmap;

import interfaces.GpsStatusProvider;
import ir.hi.driver.Map.mapModel.Coordinates;

import java.util.List;

/**
 * A main-screen map that can also show the demand heat map.
 */
public interface HeatMapCapable extends GpsStatusProvider {

    /**
     * Shows the given demand points on the map. removeHeatMap takes them off again.
     */
    void addHeatMap(List<Coordinates> coordinates);

    void removeHeatMap();
}
