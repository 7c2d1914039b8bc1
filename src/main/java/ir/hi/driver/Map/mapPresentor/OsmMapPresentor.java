package ir.hi.driver.Map.mapPresentor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;

import com.bluelinelabs.conductor.Controller;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.HeatmapLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import annotation.Symbol;
import annotation.SymbolManager;
import annotation.SymbolOptions;

import expression.Expression;

import ir.hi.driver.Map.mapController.osm.OsmMapController;
import ir.hi.driver.Map.mapFragment.osm.OsmMapFragment;
import ir.hi.driver.Map.mapModel.Coordinates;
import ir.hi.driver.Map.mapModel.CustomMarker;
import ir.hi.driver.application.App;

import java.util.ArrayList;
import java.util.List;

import controller.GpsStatusProvider;

public class OsmMapPresentor {

    /**
     * removeDriveHeatMap looks the layer and source up by these same ids, so adding and removing
     * must keep using these constants.
     */
    private static final String HEATMAP_SOURCE_ID = "HEATMAP_SOURCE_ID";
    private static final String HEATMAP_LAYER_ID = "HEATMAP_LAYER_ID";

    GpsStatusProvider mapController;
    SymbolManager symbolManager;
    MapboxMap map;
    Resources resources;
    boolean cameraIsSet = false;

    /**
     * These three arrays are parallel, with 12 entries each; the same index across all three makes
     * one heatmap look. An index used in one must exist in all three.
     */
    private Expression[] listOfHeatmapColors;
    private Expression[] listOfHeatmapRadiusStops;
    private Float[] listOfHeatmapIntensityStops;

    /**
     * setInitialMapSettings runs inside the constructor and calls getMap() and dpToPx. So map and
     * resources must be assigned before it and must not be null.
     */
    public OsmMapPresentor(GpsStatusProvider mapController, SymbolManager symbolManager, MapboxMap map,
                           Resources resources) {
        this.map = map;
        this.resources = resources;
        this.symbolManager = symbolManager;
        this.mapController = mapController;
        setInitialMapSettings();
    }

    private void initHeatmapColors() {
        listOfHeatmapColors = new Expression[12];

        listOfHeatmapColors[0] = Expression.f(Expression.h(), Expression.d(),
                Expression.i(0.01d), Expression.r(0, 0, 0, 0.01d),
                Expression.i(0.25d), Expression.r(224, 176, 63, 0.5d),
                Expression.i(0.5d), Expression.p(247, 252, 84),
                Expression.i(0.75d), Expression.p(186, 59, 30),
                Expression.i(0.9d), Expression.p(255, 0, 0));

        listOfHeatmapColors[1] = Expression.f(Expression.h(), Expression.d(),
                Expression.i(0.01d), Expression.r(255, 255, 255, 0.4d),
                Expression.i(0.25d), Expression.r(4, 179, 183, 1.0d),
                Expression.i(0.5d), Expression.r(204, 211, 61, 1.0d),
                Expression.i(0.75d), Expression.r(252, 167, 55, 1.0d),
                Expression.i(1), Expression.r(255, 78, 70, 1.0d));

        listOfHeatmapColors[2] = Expression.f(Expression.h(), Expression.d(),
                Expression.i(0.01d), Expression.r(12, 182, 253, 0.0d),
                Expression.i(0.25d), Expression.r(87, 17, 229, 0.5d),
                Expression.i(0.5d), Expression.r(255, 0, 0, 1.0d),
                Expression.i(0.75d), Expression.r(229, 134, 15, 0.5d),
                Expression.i(1), Expression.r(230, 255, 55, 0.6d));

        listOfHeatmapColors[3] = Expression.f(Expression.h(), Expression.d(),
                Expression.i(0.01d), Expression.r( 135, 255, 135, 0.2d),
                Expression.i(0.5d), Expression.r( 255, 99, 0, 0.5d),
                Expression.i(1), Expression.r( 47, 21, 197, 0.2d));

        listOfHeatmapColors[4] = Expression.f(Expression.h(), Expression.d(),
                Expression.i(0.01d), Expression.r(4, 0, 0, 0.2d),
                Expression.i(0.25d), Expression.r(229, 12, 1, 1.0d),
                Expression.i(0.3d), Expression.r(244, 114, 1, 1.0d),
                Expression.i(0.4d), Expression.r(255, 205, 12, 1.0d),
                Expression.i(0.5d), Expression.r(255, 229, 121, 1.0d),
                Expression.i(1), Expression.r(255, 253, 244, 1.0d));

        listOfHeatmapColors[5] = Expression.f(Expression.h(), Expression.d(),
                Expression.i(0.01d), Expression.r(0, 0, 0, 0.01d),
                Expression.i(0.05d), Expression.r(0, 0, 0, 0.05d),
                Expression.i(0.4d), Expression.r(254, 142, 2, 0.7d),
                Expression.i(0.5d), Expression.r(255, 165, 5, 0.8d),
                Expression.i(0.8d), Expression.r(255, 187, 4, 0.9d),
                Expression.i(0.95d), Expression.r(255, 228, 173, 0.8d),
                Expression.i(1), Expression.r(255, 253, 244, 0.8d));

        listOfHeatmapColors[6] = Expression.f(Expression.h(), Expression.d(),
                Expression.i(0.01d), Expression.r(0, 0, 0, 0.01d),
                Expression.i(0.3d), Expression.r(82,72,151,0.4d),
                Expression.i(0.4d), Expression.r(138,202,160,1.0d),
                Expression.i(0.5d), Expression.r(246,139,76,0.9d),
                Expression.i(0.9d), Expression.r(252,246,182,0.8d),
                Expression.i(1), Expression.r(255,255,255,0.8d));

        // blue-red
        listOfHeatmapColors[7] = Expression.f(Expression.h(), Expression.d(),
                Expression.i(0.01d), Expression.r(0, 0, 0, 0.01d),
                Expression.i(0.1d), Expression.r(0, 2, 114, 0.1d),
                Expression.i(0.2d), Expression.r(0, 6, 219, 0.15d),
                Expression.i(0.3d), Expression.r(0, 74, 255, 0.2d),
                Expression.i(0.4d), Expression.r(0, 202, 255, 0.25d),
                Expression.i(0.5d), Expression.r(73, 255, 154, 0.3d),
                Expression.i(0.6d), Expression.r(171, 255, 59, 0.35d),
                Expression.i(0.7d), Expression.r(255, 197, 3, 0.4d),
                Expression.i(0.8d), Expression.r(255, 82, 1, 0.7d),
                Expression.i(0.9d), Expression.r(196, 0, 1, 0.8d),
                Expression.i(0.95d), Expression.r(121, 0, 0, 0.8d));

        // blue-red
        listOfHeatmapColors[8] = Expression.f(Expression.h(), Expression.d(),
                Expression.i(0.01d), Expression.r(0, 0, 0, 0.01d),
                Expression.i(0.1d), Expression.r(0, 2, 114, 0.1d),
                Expression.i(0.2d), Expression.r(0, 6, 219, 0.15d),
                Expression.i(0.3d), Expression.r(0, 74, 255, 0.2d),
                Expression.i(0.4d), Expression.r(0, 202, 255, 0.25d),
                Expression.i(0.5d), Expression.r(73, 255, 154, 0.3d),
                Expression.i(0.6d), Expression.r(171, 255, 59, 0.35d),
                Expression.i(0.7d), Expression.r(255, 197, 3, 0.4d),
                Expression.i(0.8d), Expression.r(255, 82, 1, 0.7d),
                Expression.i(0.9d), Expression.r(196, 0, 1, 0.8d),
                Expression.i(0.95d), Expression.r(121, 0, 0, 0.8d));

        // blue-red
        listOfHeatmapColors[9] = Expression.f(Expression.h(), Expression.d(),
                Expression.i(0.01d), Expression.r(0, 0, 0, 0.01d),
                Expression.i(0.1d), Expression.r(0, 2, 114, 0.1d),
                Expression.i(0.2d), Expression.r(0, 6, 219, 0.15d),
                Expression.i(0.3d), Expression.r(0, 74, 255, 0.2d),
                Expression.i(0.4d), Expression.r(0, 202, 255, 0.25d),
                Expression.i(0.5d), Expression.r(73, 255, 154, 0.3d),
                Expression.i(0.6d), Expression.r(171, 255, 59, 0.35d),
                Expression.i(0.7d), Expression.r(255, 197, 3, 0.4d),
                Expression.i(0.8d), Expression.r(255, 82, 1, 0.7d),
                Expression.i(0.9d), Expression.r(196, 0, 1, 0.8d),
                Expression.i(0.95d), Expression.r(121, 0, 0, 0.8d));

        // blue-red
        listOfHeatmapColors[10] = Expression.f(Expression.h(), Expression.d(),
                Expression.i(0.01d), Expression.r(0, 0, 0, 0.01d),
                Expression.i(0.1d), Expression.r(0, 2, 114, 0.1d),
                Expression.i(0.2d), Expression.r(0, 6, 219, 0.15d),
                Expression.i(0.3d), Expression.r(0, 74, 255, 0.2d),
                Expression.i(0.4d), Expression.r(0, 202, 255, 0.25d),
                Expression.i(0.5d), Expression.r(73, 255, 154, 0.3d),
                Expression.i(0.6d), Expression.r(171, 255, 59, 0.35d),
                Expression.i(0.7d), Expression.r(255, 197, 3, 0.4d),
                Expression.i(0.8d), Expression.r(255, 82, 1, 0.7d),
                Expression.i(0.9d), Expression.r(196, 0, 1, 0.8d),
                Expression.i(0.95d), Expression.r(121, 0, 0, 0.8d));

        listOfHeatmapColors[11] = Expression.f(Expression.h(), Expression.d(),
                Expression.i(0.01d), Expression.r(0, 0, 0, 0.25d),
                Expression.i(0.25d), Expression.r(229, 12, 1, 0.7d),
                Expression.i(0.3d), Expression.r(244, 114, 1, 0.7d),
                Expression.i(0.4d), Expression.r(255, 205, 12, 0.7d),
                Expression.i(0.5d), Expression.r(255, 229, 121, 0.8d),
                Expression.i(1), Expression.r(255, 253, 244, 0.8d));
    }

    /**
     * Entries 7 to 10 share one color list and one radius list. The intensity set here is what
     * tells them apart: 0.8, 0.25, 0.8, 0.25.
     */
    private void initHeatmapIntensityStops() {
        listOfHeatmapIntensityStops = new Float[12];
        listOfHeatmapIntensityStops[0] = 0.6f;
        listOfHeatmapIntensityStops[1] = 0.3f;
        listOfHeatmapIntensityStops[2] = 1.0f;
        listOfHeatmapIntensityStops[3] = 1.0f;
        listOfHeatmapIntensityStops[4] = 1.0f;
        listOfHeatmapIntensityStops[5] = 1.0f;
        listOfHeatmapIntensityStops[6] = 1.5f;
        listOfHeatmapIntensityStops[7] = 0.8f;
        listOfHeatmapIntensityStops[8] = 0.25f;
        listOfHeatmapIntensityStops[9] = 0.8f;
        listOfHeatmapIntensityStops[10] = 0.25f;
        listOfHeatmapIntensityStops[11] = 0.5f;
    }


    /**
     * Each entry holds two number pairs. Entries 2 to 4 use (1, 7) and (5, 50), and entries 7 to
     * 11 use (1, 10) and (8, 200).
     */
    private void initHeatmapRadiusStops() {
        listOfHeatmapRadiusStops = new Expression[12];
        listOfHeatmapRadiusStops[0] = Expression.f(Expression.h(), Expression.w(),
                Expression.i(6), Expression.i(50),
                Expression.i(20), Expression.i(100));
        listOfHeatmapRadiusStops[1] = Expression.f(Expression.h(), Expression.w(),
                Expression.i(12), Expression.i(70),
                Expression.i(20), Expression.i(100));
        listOfHeatmapRadiusStops[2] = Expression.f(Expression.h(), Expression.w(),
                Expression.i(1), Expression.i(7),
                Expression.i(5), Expression.i(50));
        listOfHeatmapRadiusStops[3] = Expression.f(Expression.h(), Expression.w(),
                Expression.i(1), Expression.i(7),
                Expression.i(5), Expression.i(50));
        listOfHeatmapRadiusStops[4] = Expression.f(Expression.h(), Expression.w(),
                Expression.i(1), Expression.i(7),
                Expression.i(5), Expression.i(50));
        listOfHeatmapRadiusStops[5] = Expression.f(Expression.h(), Expression.w(),
                Expression.i(1), Expression.i(7),
                Expression.i(15), Expression.i(200));
        listOfHeatmapRadiusStops[6] = Expression.f(Expression.h(), Expression.w(),
                Expression.i(1), Expression.i(10),
                Expression.i(8), Expression.i(70));
        listOfHeatmapRadiusStops[7] = Expression.f(Expression.h(), Expression.w(),
                Expression.i(1), Expression.i(10),
                Expression.i(8), Expression.i(200));
        listOfHeatmapRadiusStops[8] = Expression.f(Expression.h(), Expression.w(),
                Expression.i(1), Expression.i(10),
                Expression.i(8), Expression.i(200));
        listOfHeatmapRadiusStops[9] = Expression.f(Expression.h(), Expression.w(),
                Expression.i(1), Expression.i(10),
                Expression.i(8), Expression.i(200));
        listOfHeatmapRadiusStops[10] = Expression.f(Expression.h(), Expression.w(),
                Expression.i(1), Expression.i(10),
                Expression.i(8), Expression.i(200));
        listOfHeatmapRadiusStops[11] = Expression.f(Expression.h(), Expression.w(),
                Expression.i(1), Expression.i(10),
                Expression.i(8), Expression.i(200));
    }

    /**
     * Reads only index 0 of the three arrays, so they must be initialised before this runs. The
     * layer names HEATMAP_SOURCE_ID, and addDriverHeatMap adds that source just before calling
     * this.
     */
    private void addHeatmapLayer(@NonNull Style style) {

        Layer layer = new HeatmapLayer(HEATMAP_LAYER_ID, HEATMAP_SOURCE_ID);
        layer.g(18f);
        layer.h(
                PropertyFactory.h(listOfHeatmapColors[0]),
                PropertyFactory.i(listOfHeatmapIntensityStops[0]),
                PropertyFactory.k(listOfHeatmapRadiusStops[0]),

                PropertyFactory.j(1f)
        );
        style.c(layer);
    }

    /**
     * The camera calls run before the empty check, so an empty list still moves the camera but
     * adds no source or layer. The coordinate matches the one in setInitialMapSettings; change
     * both together.
     */
    public void addDriverHeatMap(List<LatLng> locationList) {
        getMap().m();
        getMap().k(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.f(new LatLng(26.54279171788017
                , 54.01216244474888), 10.5),
                700, null);
        if (locationList.size()==0){
            return;
        }
        ArrayList<Feature> features = new ArrayList<Feature>();
        // Point.fromLngLat takes longitude first, following GeoJSON's [lng, lat] order.
        for (LatLng heatmapLococation : locationList) {
            features.add(Feature.fromGeometry(Point.fromLngLat((heatmapLococation.c()),
                    (heatmapLococation.b()))));
        }
        // All three arrays must be filled before addHeatmapLayer, which reads index 0 of each.
        // They are rebuilt on every call.
        initHeatmapColors();
        initHeatmapRadiusStops();
        initHeatmapIntensityStops();
        GeoJsonSource geoJsonSource = new GeoJsonSource(HEATMAP_SOURCE_ID,
                FeatureCollection.fromFeatures(features));
        if (getMap() != null && getMap().B() != null) {

            Style style = getMap().B();

            style.g(geoJsonSource);
            addHeatmapLayer(style);
        }
    }

    public void removeDriveHeatMap() {
        if (getMap() != null && getMap().B() != null) {
            Style style = getMap().B();
            // Keep this order: the layer goes first, then the source it refers to by id. Each is
            // checked on its own, so a leftover layer or source is removed even when the other is
            // absent.
            if (style.j(HEATMAP_LAYER_ID) != null) {
                style.r(style.j(HEATMAP_LAYER_ID));
                style.s(HEATMAP_LAYER_ID);
            }
            if (style.k(HEATMAP_SOURCE_ID) != null) {
                style.t(style.k(HEATMAP_SOURCE_ID));
                style.u(HEATMAP_SOURCE_ID);
            }
        }
    }

    public void moveCamera(LatLng latLng){
        getMap().m();
        getMap().J(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.c(latLng));
        getMap().k(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.j(17d),300, null);
    }

    public void moveMap(int dX, int dY){
        getMap().d0(dX, dY, 350L);
    }

    /**
     * When the tag lookup is non-null the bitmap argument goes unused, so passing a new bitmap for
     * an existing tag changes nothing. The symbol is created even when the map or style is null.
     */
    public CustomMarker addMarker(CustomMarker customMarker, Bitmap bitmap){
        if(getMap() != null && getMap().B() != null) {
            if(getMap().B().i(customMarker.tag) == null)
             getMap().B().a(customMarker.tag, bitmap);
        }
        customMarker.setMarker(symbolManager.f(new SymbolOptions().f(new LatLng(customMarker.location_lat, customMarker.location_lan)).c("bottom").e(1.0f).d(customMarker.tag)));
        return customMarker;
    }

    /**
     * Same as the Bitmap overload, but the resource is decoded only when the tag lookup returns
     * null.
     */
    public CustomMarker addMarker(CustomMarker customMarker, int icon){
        if(getMap() != null && getMap().B() != null) {
            if(getMap().B().i(customMarker.tag) == null)
             getMap().B().a(customMarker.tag, BitmapFactory.decodeResource(resources,icon));
        }
        customMarker.setMarker(symbolManager.f(new SymbolOptions().f(new LatLng(customMarker.location_lat, customMarker.location_lan)).c("bottom").e(1.0f).d(customMarker.tag)));
        return customMarker;
    }

    /**
     * The image step runs before the symbol is moved. The stored coordinates change only when the
     * marker holds a symbol, so they stay in step with where the symbol was placed.
     */
    public CustomMarker changeMarker(CustomMarker customMarker, double lat, double lan, Bitmap bitmap) {

        if(getMap() != null && getMap().B() != null) {
            if(getMap().B().i(customMarker.tag) == null)
             getMap().B().a(customMarker.tag, bitmap);
        }
        if(customMarker!=null&& customMarker.getMarker()!=null) {
            Symbol symbol = (Symbol) customMarker.getMarker();
            symbol.k(new LatLng(lat, lan));
            customMarker.location_lat = lat;
            customMarker.location_lan = lan;

        }
        return customMarker;
    }

    public CustomMarker changeMarker(CustomMarker customMarker, double lat, double lan, int icon) {
        if(getMap() != null && getMap().B() != null) {
            if(getMap().B().i(customMarker.tag) == null)
             getMap().B().a(customMarker.tag, BitmapFactory.decodeResource(resources,icon));
        }
        if(customMarker!=null&& customMarker.getMarker()!=null) {
            Symbol symbol = (Symbol) customMarker.getMarker();
            symbol.k(new LatLng(lat, lan));
            customMarker.location_lat = lat;
            customMarker.location_lan = lan;
        }

        return customMarker;
    }

    public void removeMarker(Symbol marker) {
        if (marker != null && symbolManager != null) {
            symbolManager.g(marker);
        }
    }

    public int dpToPx(int dp) {
        // 80 dp at density 2.0 gives 160 px. The int cast truncates, so 3 dp at density 1.5 gives
        // 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources.getDisplayMetrics());
    }

    public boolean getGPSStatus() {
        // LOCATION_MODE_OFF is 0, the same value locationMode starts at. So a missing setting on
        // KitKat and later, or a null or empty provider list before KitKat, both make this method
        // report GPS as off.
        int locationMode = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(App.getInstance().getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // Before KitKat the mode comes from the provider list. "gps" plus "network" gives
            // HIGH_ACCURACY, "gps" alone gives SENSORS_ONLY and "network" alone gives
            // BATTERY_SAVING. Any of these makes the method return true. The checks are substring
            // matches on the whole string.
            String locationProviders = Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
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
        return (locationMode != Settings.Secure.LOCATION_MODE_OFF);
    }

    /**
     * The symbols are copied into a separate list, so the call receives that list and not the
     * manager's own array. An empty manager hands over an empty list.
     */
    public void clear(){
        List<Symbol> symbols = new ArrayList<>();

        LongSparseArray<Symbol> symbolArray = symbolManager.k();

        for (int i = 0; i < symbolArray.size(); i++) {
            symbols.add(symbolArray.valueAt(i));
        }
        symbolManager.h(symbols);
    }

    /**
     * Guarded on map, so this is harmless after onDeattach.
     */
    public void setMapEnabled(boolean enabled){
        if(map!=null)
        map.D().i0(enabled);
    }

    /**
     * The arguments are in dp, and each is converted with dpToPx before use.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        this.getMap().J(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.g(dpToPx(left),
                dpToPx(top),
                dpToPx(right),
                dpToPx(bottom)));
    }

    public void stopAnimation() {
        this.getMap().m();
    }

    public void zoomToMarkers(List<Coordinates> markersLatLan,
                              int mapPaddingTop,
                              int mapPaddingBottom) {
        if (map != null) {
            // Exactly one entry takes the single-position path, and if that entry is null the
            // camera is left untouched. Any other count, zero included, goes to the bounds path,
            // where null entries are skipped.
            if (markersLatLan.size() == 1) {
                if (markersLatLan.get(0) != null) {
                    LatLng latLng2 = new LatLng(markersLatLan.get(0).lat, markersLatLan.get(0).lng);
                    CameraPosition position = new CameraPosition.Builder(map.q()).e(latLng2).c(
                            0, mapPaddingTop, 0, mapPaddingBottom).g(15.0).b();
                    this.getMap().j(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.b(position));
                }
            } else {
                // This path is also taken for zero entries and for lists that are all null, which
                // leave the builder with no points.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (Coordinates locationItem : markersLatLan) {
                    if (locationItem != null)
                        builder.b(new LatLng(locationItem.lat, locationItem.lng));
                }
                LatLngBounds bounds = builder.a();
                // The side padding is 20% of the screen width in pixels; a 1080 px wide screen
                // gets 216 px on each side. Top and bottom are passed as given with no dpToPx
                // conversion, unlike setPadding, so callers pass pixel values here.
                int padding = (int) (resources.getDisplayMetrics().widthPixels * 0.20);
                com.mapbox.mapboxsdk.camera.CameraUpdate cu = com.mapbox.mapboxsdk.camera.CameraUpdateFactory.d(bounds, padding, mapPaddingTop, padding, mapPaddingBottom);
                if (map != null) {
                    this.getMap().m();
                    this.getMap().l();
                    map.k(cu, 1500, null);
                }
            }
        }
    }

    /**
     * zoom is an int, so fractional zoom levels cannot be requested through this method.
     */
    public void zoomToMarker(LatLng markersLatLan, int zoom) {
        if (map != null) {
            this.getMap().m();
            map.J(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.c
                    (markersLatLan));
            map.j(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.j(zoom));
        }

    }

    /**
     * cameraIsSet keeps the four registrations from being made twice, and only
     * clearCameraListeners resets it. A mapController that is a Controller is cast to
     * OsmMapController and anything else to OsmMapFragment, so any other GpsStatusProvider throws
     * ClassCastException here.
     */
    public void setCameraListeners() {
        if (!cameraIsSet) {
            if (mapController instanceof Controller) {
                getMap().a(((OsmMapController) mapController));
                getMap().d(((OsmMapController) mapController));
                getMap().c(((OsmMapController) mapController));
                getMap().b(((OsmMapController) mapController));
            } else {
                getMap().a(((OsmMapFragment) mapController));
                getMap().d(((OsmMapFragment) mapController));
                getMap().c(((OsmMapFragment) mapController));
                getMap().b(((OsmMapFragment) mapController));

            }
            cameraIsSet = true;
        }
    }

    public void clearCameraListeners() {
        // The catch also absorbs a null map or a failed cast. In that case cameraIsSet keeps its
        // old value, so setCameraListeners will not register again while it is still true.
        try {
            if (mapController instanceof Controller) {
                getMap().Z(((OsmMapController) mapController));
                getMap().c0(((OsmMapController) mapController));
                getMap().b0(((OsmMapController) mapController));
                getMap().a0(((OsmMapController) mapController));
            } else {
                getMap().Z(((OsmMapFragment) mapController));
                getMap().c0(((OsmMapFragment) mapController));
                getMap().b0(((OsmMapFragment) mapController));
                getMap().a0(((OsmMapFragment) mapController));
            }
            cameraIsSet = false;
        } catch (Exception ignored) {

        }
    }

    /**
     * Drops every reference. Afterwards, methods that use getMap() or map without a null check
     * throw NullPointerException. Only setMapEnabled, zoomToMarkers, zoomToMarker, removeMarker,
     * removeDriveHeatMap and clearCameraListeners return quietly.
     */
    public void onDeattach() {
        map = null;
        resources = null;
        symbolManager = null;
        mapController = null;
    }

    public MapboxMap getMap() {
        return map;
    }

    public double getMapZoomLevel() {
        return map.q().zoom;
    }

    public Coordinates getMapCenter() {
        LatLng latLng = map.q().target;
        return new Coordinates(latLng.b(), latLng.c());
    }

    /**
     * The top padding of 80 dp goes through dpToPx, so resources must already be set. This runs
     * from the constructor, before any caller can reach the presenter.
     */
    public void setInitialMapSettings() {
        getMap()
                .D()
                .G0(true);
        getMap()
                .D()
                .j0(false);

        getMap()
                .D()
                .B0(false);

        getMap().j0(8.0);
        getMap().i0(18.0);
        getMap().m();
        getMap().J(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.e(new LatLng(26.54279171788017
                , 54.01216244474888), 0, dpToPx(80), 0, 0));
        getMap().k(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.j(17d),300, null);
    }
}
