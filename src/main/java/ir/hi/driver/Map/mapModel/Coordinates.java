package ir.hi.driver.Map.mapModel;

/**
 * A plain latitude/longitude pair handed between the screens and the map controllers.
 */
public class Coordinates {
    /**
     * Public and mutable, so any holder can change a shared instance in place.
     */
    public double lat;
    public double lng;

    public Coordinates(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
