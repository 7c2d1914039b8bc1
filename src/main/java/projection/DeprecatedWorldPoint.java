/*
 * A map Point holding x and y world coordinates, as WorldProjection returns.
 */
package projection;

import com.google.maps.android.geometry.Point;

@Deprecated
public class DeprecatedWorldPoint extends Point {
        public DeprecatedWorldPoint(double x, double y) {
            super(x, y);
        }
    }
