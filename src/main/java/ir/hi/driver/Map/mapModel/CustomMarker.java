/*
 * Keeps a map marker's tag, latitude, longitude and rotation together with an untyped handle to
 * the drawn marker, so the same object can later move or remove what is shown on screen; the
 * constructors differ only in which fields they fill.
 */
package ir.hi.driver.Map.mapModel;

public class CustomMarker {
    public CustomMarker(String tag, double location_lat, double location_lan, float rotation) {
        this.location_lat = location_lat;
        this.location_lan = location_lan;
        this.rotation = rotation;
        this.tag = tag;
    }

    public Object getMarker() {
        return marker;
    }

    public void setMarker(Object marker) {
        this.marker = marker;
    }

    public double location_lat;
    public double location_lan;
    /**
     * Zero means no rotation: the presenter passes rotation to the map only when it is non-zero.
     */
    public float rotation = 0;
    public String tag;
    public Object marker;
    public CustomMarker(String tag, double location_lat, double location_lan) {
        this.location_lat = location_lat;
        this.location_lan = location_lan;
        this.tag = tag;
    }

    public CustomMarker(String tag, double location_lat, double location_lan, Object marker) {
        this.location_lat = location_lat;
        this.location_lan = location_lan;
        this.marker = marker;
        this.tag = tag;
    }


}
