/*
 * Holds one map point's name, address, icon URL, id and coordinates, plus an optional explanation
 * and icon name that only the setters fill in. The constructor also builds a LatLng from the two
 * coordinates, and getxy returns it.
 */
package ir.hi.driver.Map;

import com.google.android.gms.maps.model.LatLng;

public class MapMarker {
    private String mname = null;
    private String mIcon = null;
    private Double mLatitude = null;
    private Double mLongitude = null;
    /**
     * This is fixed at construction; setmLatitude and setmLongitude change only the Double fields,
     * so getxy keeps returning the original position after those setters run.
     */
    LatLng latLng = null;
    private String icon_url = null;

    private String id = null;
    private String address = null;
    private String explanation = null;

    public MapMarker(String mname, String address, String icon_url, String id, Double mLatitude, Double mLongitude) {
        this.mname = mname;
        this.mLatitude = mLatitude;
        this.mLongitude = mLongitude;
        this.icon_url = icon_url;
        this.explanation = null;
        this.id = id;
        this.address = address;
        // The LatLng constructor takes primitive doubles, so a null latitude or longitude throws
        // NullPointerException while unboxing.
        latLng = new LatLng(mLatitude, mLongitude);
    }

    public String getExplanation() {
        return explanation;
    }

    public String getId() {
        return this.id;
    }

    public String get_address() {
        return this.address;
    }

    public String get_iconurl() {
        return this.icon_url;
    }

    public String getmIcon() {
        return mIcon;
    }

    public Double getmLatitude() {
        return mLatitude;
    }

    public Double getmLongitude() {
        return mLongitude;
    }

    public String getmName() {
        return mname;
    }

    public LatLng getxy() {
        return latLng;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void set_address(String address) {
        this.address = address;
    }

    public void set_iconurl(String iconurl) {
        this.icon_url = iconurl;
    }

    public void setmIcon(String mIcon) {
        this.mIcon = mIcon;
    }

    public void setmLatitude(Double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public void setmLongitude(Double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public void setmNamw(String mname) {
        this.mname = mname;
    }
}
