/*
 * Wraps a GoogleMap for the main activity. It sets up location, style, camera and padding as soon
 * as it is built, and it offers marker, camera, heat-map and GPS-status helpers. The heat-map
 * provider and overlay are kept as state between calls, so addDriverHeatMap and removeDriveHeatMap
 * must be used as a pair. Padding values are given in dp and changed to pixels through the
 * activity's display metrics.
 */
package ir.hi.driver.Map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.maps.android.heatmaps.Gradient;
import com.google.maps.android.heatmaps.HeatmapTileProvider;

import ir.hi.driver.R;
import ir.hi.driver.activities.MainActivity;

import java.util.List;


public class MapPresentor {

    Resources resources;
    /**
     * mProvider and mOverlay are set together by addDriverHeatMap and cleared together by
     * removeDriveHeatMap, so either both exist or neither does.
     */
    private HeatmapTileProvider mProvider;
    private TileOverlay mOverlay;

    /**
     * Each color pairs with the start point at the same index, so both arrays must keep the same
     * length (six), and the start points must keep rising.
     */
    int[] colors = {Color.GREEN, Color.YELLOW, Color.rgb(255, 165, 0),
            Color.RED, Color.rgb(153, 50, 204), Color.rgb(165, 42, 42)
    };
    float[] startpoints = {0.1f, 0.2f, 0.3f, 0.4f, 0.6f, 1f};
    GoogleMap googleMap;
    MainActivity mainActivity;

    /**
     * The constructor runs setInitialMapSettings at once, so googleMap and mainActivity must
     * already be non-null.
     */
    public MapPresentor(MainActivity mainActivity, GoogleMap googleMap, Resources resources) {
        this.googleMap = googleMap;
        this.resources = resources;
        this.mainActivity = mainActivity;
        setInitialMapSettings();
    }

    /**
     * Every call animates to a fixed point at zoom 10.5 over 700 ms, whatever data it is given.
     */
    public void addDriverHeatMap(List<LatLng> lst) {
        LatLng latLng = new LatLng(26.54279171788017, 54.01216244474888);
        getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10.5f), 700, null);

        // The first call builds the provider and overlay with a 20-pixel radius. Later calls swap
        // in new data and clear the tile cache, since tiles drawn before the swap would otherwise
        // keep showing the old data.
        if (mProvider == null && mOverlay == null) {
            Gradient gradient = new Gradient(colors, startpoints);

            mProvider = new HeatmapTileProvider.Builder().radius(20).gradient(gradient).data(lst).build();
            mOverlay = getMap().addTileOverlay(new TileOverlayOptions().tileProvider(mProvider));
        } else {
            if(mProvider != null)
                mProvider.setData(lst);

            mOverlay.clearTileCache();
        }
    }

    public Marker addMarker(LatLng latLng,int resource) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(resource));
        return googleMap.addMarker(markerOptions);
    }

    public void clear() {
        googleMap.clear();
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // applyDimension multiplies by the screen density, and the cast truncates the result: at
        // density 2.0, 80 dp becomes 160 px, and at 1.5, 3 dp gives 4.5, which becomes 4.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, displayMetrics);

        return px;
    }

    /**
     * Coordinates are joined with Double.toString, so for example (1.5, 2.0, 3.0, 4.0) gives
     * origin=1.5,2.0&destination=3.0,4.0&sensor=false.
     */
    public String getDirectionsUrl(double lat1, double lng1, double lat2, double lng2) {
        String str_origin = "origin=" + lat1 + "," + lng1;
        String str_dest = "destination=" + lat2 + "," + lng2;
        String sensor = "sensor=false";
        String parameters = str_origin + "&" + str_dest + "&" + sensor;
        return "https://maps.googleapis.com/maps/api/directions/json?" + parameters;
    }

    /**
     * The method returns false only when the location mode stays 0 (off, or the setting could not
     * be read) and true for any other mode, including network-only; gpsStatus itself never
     * changes.
     */
    public boolean getGPSStatus() {
        boolean gpsStatus = true;
        int locationMode = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(mainActivity.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            // Older releases store a comma-separated list of allowed providers, so the mode is
            // worked out from which provider names appear in it; a null or empty list leaves the
            // mode at 0.
            String locationProviders = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (!TextUtils.isEmpty(locationProviders)) {
                if (locationProviders.contains(LocationManager.GPS_PROVIDER) && locationProviders.contains(LocationManager.NETWORK_PROVIDER)) {
                    locationMode = Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
                } else if (locationProviders.contains(LocationManager.GPS_PROVIDER)) {
                    locationMode = Settings.Secure.LOCATION_MODE_SENSORS_ONLY;
                } else if (locationProviders.contains(LocationManager.NETWORK_PROVIDER)) {
                    locationMode = Settings.Secure.LOCATION_MODE_BATTERY_SAVING;
                } else {
                    locationMode = Settings.Secure.LOCATION_MODE_OFF;
                }
            }
        }


        if (locationMode == 0) {
            return false;

        } else {
            return gpsStatus;
        }
    }

    public GoogleMap getMap() {
        return googleMap;
    }

    public LatLng getMapCenter() {
        return getMap().getCameraPosition().target;
    }

    public void moveMap(int x, int y) {
        getMap().animateCamera(CameraUpdateFactory.scrollBy(x, y));
    }

    public void removeDriveHeatMap() {
        if (mOverlay != null)
            mOverlay.remove();

        mProvider = null;
        mOverlay = null;
    }

    /**
     * setMyLocationEnabled throws a SecurityException without location permission, so it runs only
     * when fine or coarse permission has been granted; otherwise the activity is asked to request
     * permission, and the blue dot stays off.
     */
    public void setInitialMapSettings() {
        // check permission
        if (ContextCompat.checkSelfPermission(this.mainActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this.mainActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            mainActivity.requestLocationPermission();
        } else {
            getMap().setMyLocationEnabled(true); // set google location of my location
        }

        try {
            // If the raw style resource is missing, the map keeps its default style and nothing is
            // logged.
            getMap().setMapStyle(MapStyleOptions.loadRawResourceStyle(mainActivity, R.raw.style));
        } catch (Resources.NotFoundException e) {
        }

        getMap().getUiSettings().setMyLocationButtonEnabled(false);// disable google map internal locate button
        LatLng latLng = new LatLng(26.54279171788017, 54.01216244474888);
        // The camera jumps to the fixed point first and then animates to zoom 17, so the zoom
        // animation starts at that point.
        getMap().moveCamera(CameraUpdateFactory.newLatLng(latLng));
        getMap().animateCamera(CameraUpdateFactory.zoomTo(17.0f));

        getMap().setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                // Returning true consumes the click, so the map does not re-center itself on the
                // user.
                return true; // disable google map internal locate event
            }
        });

        getMap().setTrafficEnabled(true); // turns on the traffic layer.
        // The 80 dp top margin goes through dpToPx, so the map's reserved top area scales with
        // screen density.
        setPadding(0, 80, 0, 0);
    }

    public void setMapEnabled(boolean flag) {
        // Unlike the other methods, this one tolerates a null map and then does nothing.
        if (googleMap != null) {

            googleMap.getUiSettings().setAllGesturesEnabled(flag);
            googleMap.getUiSettings().setMyLocationButtonEnabled(flag);
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        googleMap.setPadding(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
    }

    public void zoomToMarker(LatLng origin, int zoom) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(origin));
        // The int zoom is widened to float.
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    public void zoomToMarkers(LatLng origin, LatLng destination, LatLng midway) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(origin);
        builder.include(destination);

        if (midway != null)
            builder.include(midway);

        LatLngBounds bounds = builder.build();

        // Passing the screen width and height in pixels lets the bounds update work before the map
        // view has been laid out; the 200 is a pixel padding around the bounds.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels, 200);
        googleMap.animateCamera(cu);
    }
}
