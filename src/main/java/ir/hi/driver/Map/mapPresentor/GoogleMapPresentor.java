/*
 * Wraps one GoogleMap and the host's Resources, applies fixed initial settings on construction,
 * and then serves the host's calls for camera moves, markers, a driver heatmap, padding and
 * listener wiring. The host is a GpsStatusProvider that is cast to GoogleMapController or
 * GoogleMapFragment whenever map callbacks are registered, so it must be one of those two types.
 * Markers are drawn from CustomMarker values, whose marker field then holds the returned Marker so
 * later calls can move or restyle it. onDeattach drops the map, resources and host; afterwards
 * only setMapEnabled and the two zoom methods check for a missing map.
 */
package ir.hi.driver.Map.mapPresentor;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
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

import interfaces.GpsStatusProvider;

import ir.hi.driver.Map.mapController.google.GoogleMapController;
import ir.hi.driver.Map.mapFragment.google.GoogleMapFragment;
import ir.hi.driver.Map.mapModel.Coordinates;
import ir.hi.driver.Map.mapModel.CustomMarker;
import ir.hi.driver.R;
import ir.hi.driver.application.App;

import java.util.List;

public class GoogleMapPresentor {


    Resources resources;

    GpsStatusProvider mapController;
    /**
     * Provider and overlay are created together on the first non-empty addDriverHeatMap and
     * cleared together by removeDriveHeatMap; both null means no heatmap is attached.
     */
    private HeatmapTileProvider mProvider;
    private TileOverlay mOverlay;
    GoogleMap googleMap;
    /**
     * Heatmap gradient colours, paired index by index with startpoints, so both arrays must keep
     * the same length (six).
     */
    int[] colors = {
            0xFF00FF00,    // green
            0xFFFFFF00,    // yellow
            Color.rgb(255, 165, 0),    // orange
            0xFFFF0000,    // red
            Color.rgb(153, 50, 204),    // purple
            Color.rgb(165, 42, 42)     // brown
    };
    /**
     * Ascending intensity fractions at which each colour starts; for example an intensity of 0.5
     * of the maximum lies between red at 0.4 and purple at 0.6 and is blended between them.
     */
    float[] startpoints = {
            0.1f, 0.2f, 0.3f, 0.4f, 0.6f, 1.0f
    };

    /**
     * Settings are applied at once, so googleMap and mapController must be non-null here; the
     * permission branch can call back into the host before this constructor returns.
     */
    public GoogleMapPresentor(GpsStatusProvider mapController, GoogleMap googleMap, Resources resources) {
        this.googleMap = googleMap;
        this.resources = resources;
        this.mapController = mapController;
        setInitialMapSettings();
    }

    /**
     * Always animates to a fixed point at zoom 10.5 over 700 ms, even for an empty list; an empty
     * list otherwise leaves any existing heatmap unchanged.
     */
    public void addDriverHeatMap(List<LatLng> mLatLng) {
        getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(26.54279171788017, 54.01216244474888), 10.5f), 700, null);

        if (mLatLng.size() != 0) {
            // First use builds a radius-20 provider with the gradient and attaches it as a tile
            // overlay on the map.
            if (mProvider == null && mOverlay == null) {
                Gradient gradient = new Gradient(colors, startpoints);
                mProvider = new HeatmapTileProvider.Builder().radius(20).gradient(gradient).data(mLatLng).build();
                mOverlay = this.getMap().addTileOverlay(new TileOverlayOptions().tileProvider(mProvider));
            } else {
                if (mProvider != null)
                    mProvider.setData(mLatLng);

                // Tiles already drawn are cached, so the cache must be cleared for the new points
                // to show.
                mOverlay.clearTileCache();
            }
        }

    }

    /**
     * Nulling both references makes the next addDriverHeatMap build a fresh provider and overlay
     * instead of updating the removed one.
     */
    public void removeDriveHeatMap() {
        if (mOverlay != null)
            this.mOverlay.remove();
        mProvider = null;
        this.mOverlay = null;
    }

    public void clear() {
        googleMap.clear();
    }

    /**
     * Converts dp to whole pixels with the screen's metrics, truncating; for example 80 dp at a
     * density of 2.75 gives 220 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }

    /**
     * Reports whether any location mode is on, starting from "off" so every path that finds
     * nothing returns false.
     */
    public boolean getGPSStatus() {

        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        String locationProviders;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // A missing setting is logged and leaves the mode off.
                locationMode = Settings.Secure.getInt(App.getInstance().getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            locationProviders = Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // Older releases only expose the allowed-providers string: gps and network give high
            // accuracy, gps alone sensors-only, network alone battery saving, anything else stays
            // off.
            if (!TextUtils.isEmpty(locationProviders)) {
                if (locationProviders.contains("gps") && locationProviders.contains("network"))
                    locationMode = Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
                else if (locationProviders.contains("gps"))
                    locationMode = Settings.Secure.LOCATION_MODE_SENSORS_ONLY;
                else if (locationProviders.contains("network"))
                    locationMode = Settings.Secure.LOCATION_MODE_BATTERY_SAVING;
            }
        }

        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    public GoogleMap getMap() {
        return googleMap;
    }

    public Coordinates getMapCenter() {
        return new Coordinates((getMap().getCameraPosition().target.latitude), (getMap().getCameraPosition().target.longitude));
    }

    public double getMapZoomLevel() {
        return getMap().getCameraPosition().zoom;
    }

    /**
     * Draws the marker with an icon from a drawable resource id and stores the returned Marker in
     * the same CustomMarker, which is returned so callers can keep it.
     */
    public CustomMarker addMarker(CustomMarker latlng, int newMapIcon) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(latlng.location_lat, latlng.location_lan));
        markerOption.icon(BitmapDescriptorFactory.fromResource(newMapIcon));
        if (latlng.rotation != 0)
            markerOption.rotation(latlng.rotation);
        latlng.setMarker(getMap().addMarker(markerOption));
        return latlng;
    }

    /**
     * Same as the resource variant, with the icon taken from a bitmap.
     */
    public CustomMarker addMarker(CustomMarker latlng, Bitmap bitmap) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(latlng.location_lat, latlng.location_lan));
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        if (latlng.rotation != 0)
            markerOption.rotation(latlng.rotation);
        latlng.setMarker(getMap().addMarker(markerOption));
        return latlng;
    }

    /**
     * latlng must not be null; the drawn marker is moved and re-iconed only when one is attached,
     * but the stored coordinates are always updated so the model matches the requested position.
     */
    public CustomMarker changeMarker(CustomMarker latlng, double lat, double lng, Bitmap bitmap) {
        if (latlng != null && latlng.getMarker() != null) {
            ((Marker) (latlng.getMarker())).setPosition(new LatLng(lat, lng));
            ((Marker) (latlng.getMarker())).setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }

        latlng.location_lat = lat;
        latlng.location_lan = lng;

        return latlng;
    }

    /**
     * Resource-id counterpart of the bitmap changeMarker, with the same rules.
     */
    public CustomMarker changeMarker(CustomMarker latlng, double lat, double lng, int newMapIcon1) {
        if (latlng != null && latlng.getMarker() != null) {
            ((Marker) (latlng.getMarker())).setPosition(new LatLng(lat, lng));
            ((Marker) (latlng.getMarker())).setIcon(BitmapDescriptorFactory.fromResource(newMapIcon1));
        }

        latlng.location_lat = lat;
        latlng.location_lan = lng;

        return latlng;
    }

    /**
     * Jumps to the point without animation, then animates the zoom toward 17 over 300 ms; the 16
     * maximum set at start-up caps the result at 16.
     */
    public void moveCamera(LatLng latLng) {
        getMap().moveCamera(CameraUpdateFactory.newLatLng(latLng));
        getMap().animateCamera(CameraUpdateFactory.zoomTo(17), 300, null);
    }

    public void removeMarker(Marker Marker1) {
        if (Marker1 != null) {
            Marker1.remove();
        }
    }

    /**
     * After this, any method that goes through getMap() must not be called until a new presenter
     * is built.
     */
    public void onDeattach() {
        googleMap = null;
        resources = null;
        mapController = null;
    }

    /**
     * Scrolls the camera by value pixels horizontally and z pixels vertically over 350 ms; the
     * callback ignores both finish and cancel.
     */
    public void moveMap(int value, int z) {
        getMap().animateCamera(CameraUpdateFactory.scrollBy(value, z), 350, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Takes each side in dp and converts it to pixels before handing it to the map.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        getMap().setPadding(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
    }

    public void setInitialMapSettings() {

        // The my-location layer is enabled only when fine or coarse location is granted; without
        // either, the host is asked to handle permissions and the layer stays off.
        if (ContextCompat.checkSelfPermission(App.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(App.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mapController.checkPermissions();
        } else {
            getMap().setMyLocationEnabled(true);
        }
        getMap().getUiSettings().setMyLocationButtonEnabled(false);
        getMap().getUiSettings().setRotateGesturesEnabled(true);
        getMap().getUiSettings().setTiltGesturesEnabled(false);
        // Zoom is limited to 8–16, which also caps every later zoom request in this class.
        getMap().setMinZoomPreference(8.0f);
        getMap().setMaxZoomPreference(16.0f);
        getMap().setBuildingsEnabled(false);

        try {
            // A missing style resource is ignored and the map keeps its default style.
            getMap().setMapStyle(MapStyleOptions.loadRawResourceStyle(App.getInstance(), R.raw.style));
        } catch (Resources.NotFoundException e) {
        }

        // Any host that is not a GoogleMapController is cast to GoogleMapFragment to receive the
        // map-loaded callback.
        if (mapController instanceof GoogleMapController)
            getMap().setOnMapLoadedCallback(((GoogleMapController) mapController));
        else
            getMap().setOnMapLoadedCallback(((GoogleMapFragment) mapController));

        // Start-up camera jumps to a fixed point, then animates toward zoom 17, clamped to 16 by
        // the maximum above.
        getMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(26.54279171788017, 54.01216244474888)));
        getMap().animateCamera(CameraUpdateFactory.zoomTo(17));
        getMap().setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                // Returning true consumes the click, so the map's own recentring does not run.
                return true;
            }
        });
        getMap().setTrafficEnabled(true);
        // Raw 80 dp top padding keeps map controls and camera centring clear of the top of the
        // view.
        getMap().setPadding(0, dpToPx(80), 0, 0);
    }

    /**
     * Null-checked so it is harmless after onDeattach; toggles every gesture at once.
     */
    public void setMapEnabled(boolean enabled) {
        if (googleMap != null)
            googleMap.getUiSettings().setAllGesturesEnabled(enabled);
    }

    public void setCameraListeners() {
        // A Conductor Controller host is cast to GoogleMapController and any other host to
        // GoogleMapFragment, and the chosen host receives map-loaded and all four camera events.
        if (mapController instanceof com.bluelinelabs.conductor.Controller) {
            getMap().setOnMapLoadedCallback(((GoogleMapController) mapController));
            getMap().setOnCameraIdleListener(((GoogleMapController) mapController));
            getMap().setOnCameraMoveStartedListener(((GoogleMapController) mapController));
            getMap().setOnCameraMoveListener(((GoogleMapController) mapController));
            getMap().setOnCameraMoveCanceledListener(((GoogleMapController) mapController));
        } else {
            getMap().setOnMapLoadedCallback(((GoogleMapFragment) mapController));
            getMap().setOnCameraIdleListener(((GoogleMapFragment) mapController));
            getMap().setOnCameraMoveStartedListener(((GoogleMapFragment) mapController));
            getMap().setOnCameraMoveListener(((GoogleMapFragment) mapController));
            getMap().setOnCameraMoveCanceledListener(((GoogleMapFragment) mapController));
        }
    }

    /**
     * Unregisters the same five callbacks, so the host gets no map events until setCameraListeners
     * runs again.
     */
    public void clearCameraListeners() {

        getMap().setOnMapLoadedCallback(null);
        getMap().setOnCameraIdleListener(null);
        getMap().setOnCameraMoveStartedListener(null);
        getMap().setOnCameraMoveListener(null);
        getMap().setOnCameraMoveCanceledListener(null);
    }

    public void stopAnimation() {
        getMap().stopAnimation();
    }

    public void zoomToMarker(LatLng mapCoordinate, int zoomLevel) {
        if (googleMap != null) {
            // The maps SDK is initialised with the host's activity before camera updates are
            // built; then the camera jumps to the point and animates to zoomLevel.
            if (mapController instanceof GoogleMapController)
                MapsInitializer.initialize(((GoogleMapController) mapController).getParentActivity());
            else
                MapsInitializer.initialize(((GoogleMapFragment) mapController).getParentActivity());
            getMap().moveCamera(CameraUpdateFactory.newLatLng(mapCoordinate));
            getMap().animateCamera(CameraUpdateFactory.zoomTo(zoomLevel));
        }
    }

    public void zoomToMarkers(List<Coordinates> coordinates, int topPadding, int bottomPadding) {
        if (googleMap != null) {
            // Padding is set only when at least one value is non-zero, and here it is in raw
            // pixels, unlike setPadding, which takes dp.
            if (!(topPadding == 0 && bottomPadding == 0))
                googleMap.setPadding(0, topPadding, 0, bottomPadding);
            // One coordinate animates to zoom 15 on that point, or does nothing if it is null; an
            // empty list falls into the bounds branch and returns there.
            if (coordinates.size() == 1) {
                if (coordinates.get(0) != null)
                    getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(coordinates.get(0).lat, coordinates.get(0).lng), 15));
            } else {
                // Null entries are skipped; with no point left the camera is not moved, since
                // build() throws on empty bounds.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                int included = 0;
                for (Coordinates cor : coordinates) {
                    if (cor != null) {
                        builder.include(new LatLng(cor.lat, cor.lng));
                        included++;
                    }
                }
                if (included == 0)
                    return;

                // Bounds are fitted to the full display size with a 100 px margin and animated
                // over 700 ms.
                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(
                        builder.build(),
                        resources.getDisplayMetrics().widthPixels,
                        resources.getDisplayMetrics().heightPixels,
                        100);
                googleMap.animateCamera(update, 700, null);
            }
        }
    }
}
