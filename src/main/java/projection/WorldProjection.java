/*
 * Maps a latitude and longitude onto a square world of worldSize units using the spherical
 * Mercator projection.
 */
package projection;

import com.google.android.gms.maps.model.LatLng;

public class WorldProjection {

        // Size of the world map
        final double worldSize;

        public WorldProjection(double worldSize) {
            this.worldSize = worldSize;
        }

        public DeprecatedWorldPoint project(LatLng location){

            // Longitude from -180 to 180 maps to x from 0 to 1. y is 0.5 at the equator and falls
            // toward 0 in the north. For example, latitude 0 and longitude 90 with worldSize 256
            // give (192, 128).
            double x = location.longitude / 360 + 0.5;
            double y = 0.5 * Math.log((1 + Math.sin(Math.toRadians(location.latitude ))) /
                    (1 - Math.sin(Math.toRadians(location.latitude )))) /
                    -(2 * Math.PI) + 0.5;

            return new DeprecatedWorldPoint(x * worldSize, y * worldSize);
        }
    }
