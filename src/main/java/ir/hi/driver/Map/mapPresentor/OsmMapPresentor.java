/*
 * Wraps a Mapbox map and its SymbolManager for one map screen: it places the camera, draws and
 * moves icon markers, shows a heatmap of driver positions, and reports whether device location is
 * on. The constructor applies the initial settings at once, so the map and resources must be
 * non-null when it is built. Markers are symbols whose icons are registered in the style under
 * each marker's tag. The heatmap is a GeoJSON source plus a heatmap layer with fixed ids, created
 * by addDriverHeatMap and torn down by removeDriveHeatMap. Camera listeners are attached and
 * detached through setCameraListeners and clearCameraListeners, and onDeattach drops every
 * reference, after which calls that reach the map without a null check fail.
 */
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

import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import ir.hi.driver.Map.mapController.osm.OsmMapController;
import ir.hi.driver.Map.mapFragment.osm.OsmMapFragment;
import ir.hi.driver.Map.mapModel.Coordinates;
import ir.hi.driver.Map.mapModel.CustomMarker;
import ir.hi.driver.application.App;

import java.util.ArrayList;
import java.util.List;

import interfaces.GpsStatusProvider;

public class OsmMapPresentor {

    /**
     * The source and layer ids are shared by addDriverHeatMap, addHeatmapLayer and
     * removeDriveHeatMap, so add and remove always target the same style entries.
     */
    private static final String HEATMAP_SOURCE_ID = "HEATMAP_SOURCE_ID";
    private static final String HEATMAP_LAYER_ID = "HEATMAP_LAYER_ID";

    /**
     * Typed as GpsStatusProvider, but setCameraListeners and clearCameraListeners cast it to
     * OsmMapController or OsmMapFragment to register it as a camera listener.
     */
    GpsStatusProvider mapController;
    /**
     * Creates, updates and deletes every marker symbol; addMarker, changeMarker, removeMarker and
     * clear all go through it.
     */
    SymbolManager symbolManager;
    MapboxMap map;
    Resources resources;
    /**
     * Guards setCameraListeners so the four listeners are registered once until
     * clearCameraListeners succeeds and resets it.
     */
    boolean cameraIsSet = false;

    /**
     * The three style tables below are null until addDriverHeatMap fills them. They are indexed in
     * parallel, but addHeatmapLayer reads only entry 0 of each.
     */
    private Expression[] listOfHeatmapColors;
    private Expression[] listOfHeatmapRadiusStops;
    private Float[] listOfHeatmapIntensityStops;

    /**
     * Fields are assigned before setInitialMapSettings runs because that method calls getMap() and
     * dpToPx, which reads resources.
     */
    public OsmMapPresentor(GpsStatusProvider mapController, SymbolManager symbolManager, MapboxMap map,
                           Resources resources) {
        this.map = map;
        this.resources = resources;
        this.symbolManager = symbolManager;
        this.mapController = mapController;
        setInitialMapSettings();
    }

    /**
     * Each entry maps heatmap density (0 to 1) to a colour by linear interpolation between its
     * stops. Densities below the first stop take the first colour, and densities above the last
     * stop take the last colour.
     */
    private void initHeatmapColors() {
        listOfHeatmapColors = new Expression[12];

        // Example for density 0.375, halfway between stops 0.25 and 0.5: the colour blends
        // rgba(224,176,63,0.5) and rgb(247,252,84) to about rgba(235.5,214,73.5,0.75).
        listOfHeatmapColors[0] = Expression.interpolate(Expression.linear(), Expression.heatmapDensity(),
                Expression.literal(0.01d), Expression.rgba(0, 0, 0, 0.01d),
                Expression.literal(0.25d), Expression.rgba(224, 176, 63, 0.5d),
                Expression.literal(0.5d), Expression.rgb(247, 252, 84),
                Expression.literal(0.75d), Expression.rgb(186, 59, 30),
                Expression.literal(0.9d), Expression.rgb(255, 0, 0));

        listOfHeatmapColors[1] = Expression.interpolate(Expression.linear(), Expression.heatmapDensity(),
                Expression.literal(0.01d), Expression.rgba(255, 255, 255, 0.4d),
                Expression.literal(0.25d), Expression.rgba(4, 179, 183, 1.0d),
                Expression.literal(0.5d), Expression.rgba(204, 211, 61, 1.0d),
                Expression.literal(0.75d), Expression.rgba(252, 167, 55, 1.0d),
                Expression.literal(1), Expression.rgba(255, 78, 70, 1.0d));

        listOfHeatmapColors[2] = Expression.interpolate(Expression.linear(), Expression.heatmapDensity(),
                Expression.literal(0.01d), Expression.rgba(12, 182, 253, 0.0d),
                Expression.literal(0.25d), Expression.rgba(87, 17, 229, 0.5d),
                Expression.literal(0.5d), Expression.rgba(255, 0, 0, 1.0d),
                Expression.literal(0.75d), Expression.rgba(229, 134, 15, 0.5d),
                Expression.literal(1), Expression.rgba(230, 255, 55, 0.6d));

        listOfHeatmapColors[3] = Expression.interpolate(Expression.linear(), Expression.heatmapDensity(),
                Expression.literal(0.01d), Expression.rgba( 135, 255, 135, 0.2d),
                Expression.literal(0.5d), Expression.rgba( 255, 99, 0, 0.5d),
                Expression.literal(1), Expression.rgba( 47, 21, 197, 0.2d));

        listOfHeatmapColors[4] = Expression.interpolate(Expression.linear(), Expression.heatmapDensity(),
                Expression.literal(0.01d), Expression.rgba(4, 0, 0, 0.2d),
                Expression.literal(0.25d), Expression.rgba(229, 12, 1, 1.0d),
                Expression.literal(0.3d), Expression.rgba(244, 114, 1, 1.0d),
                Expression.literal(0.4d), Expression.rgba(255, 205, 12, 1.0d),
                Expression.literal(0.5d), Expression.rgba(255, 229, 121, 1.0d),
                Expression.literal(1), Expression.rgba(255, 253, 244, 1.0d));

        listOfHeatmapColors[5] = Expression.interpolate(Expression.linear(), Expression.heatmapDensity(),
                Expression.literal(0.01d), Expression.rgba(0, 0, 0, 0.01d),
                Expression.literal(0.05d), Expression.rgba(0, 0, 0, 0.05d),
                Expression.literal(0.4d), Expression.rgba(254, 142, 2, 0.7d),
                Expression.literal(0.5d), Expression.rgba(255, 165, 5, 0.8d),
                Expression.literal(0.8d), Expression.rgba(255, 187, 4, 0.9d),
                Expression.literal(0.95d), Expression.rgba(255, 228, 173, 0.8d),
                Expression.literal(1), Expression.rgba(255, 253, 244, 0.8d));

        listOfHeatmapColors[6] = Expression.interpolate(Expression.linear(), Expression.heatmapDensity(),
                Expression.literal(0.01d), Expression.rgba(0, 0, 0, 0.01d),
                Expression.literal(0.3d), Expression.rgba(82,72,151,0.4d),
                Expression.literal(0.4d), Expression.rgba(138,202,160,1.0d),
                Expression.literal(0.5d), Expression.rgba(246,139,76,0.9d),
                Expression.literal(0.9d), Expression.rgba(252,246,182,0.8d),
                Expression.literal(1), Expression.rgba(255,255,255,0.8d));

        // blue-red
        listOfHeatmapColors[7] = Expression.interpolate(Expression.linear(), Expression.heatmapDensity(),
                Expression.literal(0.01d), Expression.rgba(0, 0, 0, 0.01d),
                Expression.literal(0.1d), Expression.rgba(0, 2, 114, 0.1d),
                Expression.literal(0.2d), Expression.rgba(0, 6, 219, 0.15d),
                Expression.literal(0.3d), Expression.rgba(0, 74, 255, 0.2d),
                Expression.literal(0.4d), Expression.rgba(0, 202, 255, 0.25d),
                Expression.literal(0.5d), Expression.rgba(73, 255, 154, 0.3d),
                Expression.literal(0.6d), Expression.rgba(171, 255, 59, 0.35d),
                Expression.literal(0.7d), Expression.rgba(255, 197, 3, 0.4d),
                Expression.literal(0.8d), Expression.rgba(255, 82, 1, 0.7d),
                Expression.literal(0.9d), Expression.rgba(196, 0, 1, 0.8d),
                Expression.literal(0.95d), Expression.rgba(121, 0, 0, 0.8d));

        // blue-red
        listOfHeatmapColors[8] = Expression.interpolate(Expression.linear(), Expression.heatmapDensity(),
                Expression.literal(0.01d), Expression.rgba(0, 0, 0, 0.01d),
                Expression.literal(0.1d), Expression.rgba(0, 2, 114, 0.1d),
                Expression.literal(0.2d), Expression.rgba(0, 6, 219, 0.15d),
                Expression.literal(0.3d), Expression.rgba(0, 74, 255, 0.2d),
                Expression.literal(0.4d), Expression.rgba(0, 202, 255, 0.25d),
                Expression.literal(0.5d), Expression.rgba(73, 255, 154, 0.3d),
                Expression.literal(0.6d), Expression.rgba(171, 255, 59, 0.35d),
                Expression.literal(0.7d), Expression.rgba(255, 197, 3, 0.4d),
                Expression.literal(0.8d), Expression.rgba(255, 82, 1, 0.7d),
                Expression.literal(0.9d), Expression.rgba(196, 0, 1, 0.8d),
                Expression.literal(0.95d), Expression.rgba(121, 0, 0, 0.8d));

        // blue-red
        listOfHeatmapColors[9] = Expression.interpolate(Expression.linear(), Expression.heatmapDensity(),
                Expression.literal(0.01d), Expression.rgba(0, 0, 0, 0.01d),
                Expression.literal(0.1d), Expression.rgba(0, 2, 114, 0.1d),
                Expression.literal(0.2d), Expression.rgba(0, 6, 219, 0.15d),
                Expression.literal(0.3d), Expression.rgba(0, 74, 255, 0.2d),
                Expression.literal(0.4d), Expression.rgba(0, 202, 255, 0.25d),
                Expression.literal(0.5d), Expression.rgba(73, 255, 154, 0.3d),
                Expression.literal(0.6d), Expression.rgba(171, 255, 59, 0.35d),
                Expression.literal(0.7d), Expression.rgba(255, 197, 3, 0.4d),
                Expression.literal(0.8d), Expression.rgba(255, 82, 1, 0.7d),
                Expression.literal(0.9d), Expression.rgba(196, 0, 1, 0.8d),
                Expression.literal(0.95d), Expression.rgba(121, 0, 0, 0.8d));

        // blue-red
        listOfHeatmapColors[10] = Expression.interpolate(Expression.linear(), Expression.heatmapDensity(),
                Expression.literal(0.01d), Expression.rgba(0, 0, 0, 0.01d),
                Expression.literal(0.1d), Expression.rgba(0, 2, 114, 0.1d),
                Expression.literal(0.2d), Expression.rgba(0, 6, 219, 0.15d),
                Expression.literal(0.3d), Expression.rgba(0, 74, 255, 0.2d),
                Expression.literal(0.4d), Expression.rgba(0, 202, 255, 0.25d),
                Expression.literal(0.5d), Expression.rgba(73, 255, 154, 0.3d),
                Expression.literal(0.6d), Expression.rgba(171, 255, 59, 0.35d),
                Expression.literal(0.7d), Expression.rgba(255, 197, 3, 0.4d),
                Expression.literal(0.8d), Expression.rgba(255, 82, 1, 0.7d),
                Expression.literal(0.9d), Expression.rgba(196, 0, 1, 0.8d),
                Expression.literal(0.95d), Expression.rgba(121, 0, 0, 0.8d));

        listOfHeatmapColors[11] = Expression.interpolate(Expression.linear(), Expression.heatmapDensity(),
                Expression.literal(0.01d), Expression.rgba(0, 0, 0, 0.25d),
                Expression.literal(0.25d), Expression.rgba(229, 12, 1, 0.7d),
                Expression.literal(0.3d), Expression.rgba(244, 114, 1, 0.7d),
                Expression.literal(0.4d), Expression.rgba(255, 205, 12, 0.7d),
                Expression.literal(0.5d), Expression.rgba(255, 229, 121, 0.8d),
                Expression.literal(1), Expression.rgba(255, 253, 244, 0.8d));
    }

    /**
     * Heatmap intensity multiplies the density of every point. A higher value reaches the hot end
     * of the colour ramp with fewer overlapping points, so entry 0 (0.6) needs more overlap than
     * entry 6 (1.5).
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
     * Each entry gives the heatmap point radius in pixels as a linear function of zoom, clamped to
     * the end values outside the stop range.
     */
    private void initHeatmapRadiusStops() {
        listOfHeatmapRadiusStops = new Expression[12];
        // Entry 0 grows from 50 px at zoom 6 to 100 px at zoom 20. At zoom 13, halfway between,
        // the radius is 75 px, and anything below zoom 6 stays at 50 px.
        listOfHeatmapRadiusStops[0] = Expression.interpolate(Expression.linear(), Expression.zoom(),
                Expression.literal(6), Expression.literal(50),
                Expression.literal(20), Expression.literal(100));
        listOfHeatmapRadiusStops[1] = Expression.interpolate(Expression.linear(), Expression.zoom(),
                Expression.literal(12), Expression.literal(70),
                Expression.literal(20), Expression.literal(100));
        listOfHeatmapRadiusStops[2] = Expression.interpolate(Expression.linear(), Expression.zoom(),
                Expression.literal(1), Expression.literal(7),
                Expression.literal(5), Expression.literal(50));
        listOfHeatmapRadiusStops[3] = Expression.interpolate(Expression.linear(), Expression.zoom(),
                Expression.literal(1), Expression.literal(7),
                Expression.literal(5), Expression.literal(50));
        listOfHeatmapRadiusStops[4] = Expression.interpolate(Expression.linear(), Expression.zoom(),
                Expression.literal(1), Expression.literal(7),
                Expression.literal(5), Expression.literal(50));
        listOfHeatmapRadiusStops[5] = Expression.interpolate(Expression.linear(), Expression.zoom(),
                Expression.literal(1), Expression.literal(7),
                Expression.literal(15), Expression.literal(200));
        listOfHeatmapRadiusStops[6] = Expression.interpolate(Expression.linear(), Expression.zoom(),
                Expression.literal(1), Expression.literal(10),
                Expression.literal(8), Expression.literal(70));
        listOfHeatmapRadiusStops[7] = Expression.interpolate(Expression.linear(), Expression.zoom(),
                Expression.literal(1), Expression.literal(10),
                Expression.literal(8), Expression.literal(200));
        listOfHeatmapRadiusStops[8] = Expression.interpolate(Expression.linear(), Expression.zoom(),
                Expression.literal(1), Expression.literal(10),
                Expression.literal(8), Expression.literal(200));
        listOfHeatmapRadiusStops[9] = Expression.interpolate(Expression.linear(), Expression.zoom(),
                Expression.literal(1), Expression.literal(10),
                Expression.literal(8), Expression.literal(200));
        listOfHeatmapRadiusStops[10] = Expression.interpolate(Expression.linear(), Expression.zoom(),
                Expression.literal(1), Expression.literal(10),
                Expression.literal(8), Expression.literal(200));
        listOfHeatmapRadiusStops[11] = Expression.interpolate(Expression.linear(), Expression.zoom(),
                Expression.literal(1), Expression.literal(10),
                Expression.literal(8), Expression.literal(200));
    }

    /**
     * Requires initHeatmapColors, initHeatmapRadiusStops and initHeatmapIntensityStops to have
     * run, and the source HEATMAP_SOURCE_ID to exist in the style, because the layer reads its
     * points from that source.
     */
    private void addHeatmapLayer(@NonNull Style style) {

        Layer layer = new HeatmapLayer(HEATMAP_LAYER_ID, HEATMAP_SOURCE_ID);
        // The layer is drawn only below zoom 18. The map's maximum zoom preference is also 18, so
        // the heatmap disappears only at full zoom.
        layer.setMaxZoom(18f);
        layer.setProperties(
                PropertyFactory.heatmapColor(listOfHeatmapColors[0]),
                PropertyFactory.heatmapIntensity(listOfHeatmapIntensityStops[0]),
                PropertyFactory.heatmapRadius(listOfHeatmapRadiusStops[0]),

                PropertyFactory.heatmapOpacity(1f)
        );
        style.addLayer(layer);
    }

    /**
     * Points the camera at a fixed coordinate, zoom 10.5 over 700 ms, then turns each LatLng into
     * a GeoJSON point feature and adds one source and one heatmap layer to the current style.
     */
    public void addDriverHeatMap(List<LatLng> locationList) {
        // Cancelling running transitions first keeps an earlier animation from overriding this
        // camera move.
        getMap().cancelTransitions();
        getMap().animateCamera(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newLatLngZoom(new LatLng(26.54279171788017
                , 54.01216244474888), 10.5),
                700, null);
        // The camera move has already started, so an empty list still recentres the map but adds
        // no source or layer.
        if (locationList.size()==0){
            return;
        }
        ArrayList<Feature> features = new ArrayList<Feature>();
        for (LatLng heatmapLococation : locationList) {
            // GeoJSON points take longitude first, so the coordinates are swapped from LatLng's
            // latitude-first order.
            features.add(Feature.fromGeometry(Point.fromLngLat((heatmapLococation.getLongitude()),
                    (heatmapLococation.getLatitude()))));
        }
        // The style tables are rebuilt on every call, so they are always filled before
        // addHeatmapLayer reads them.
        initHeatmapColors();
        initHeatmapRadiusStops();
        initHeatmapIntensityStops();
        GeoJsonSource geoJsonSource = new GeoJsonSource(HEATMAP_SOURCE_ID,
                FeatureCollection.fromFeatures(features));
        // Without a loaded style, nothing is added and the call ends after the camera move.
        // Because the ids are fixed, the caller must remove an earlier heatmap with
        // removeDriveHeatMap before adding a new one in the same style.
        if (getMap() != null && getMap().getStyle() != null) {

            Style style = getMap().getStyle();

            style.addSource(geoJsonSource);
            addHeatmapLayer(style);
        }
    }

    /**
     * Does nothing when the map or style is gone, and each step checks for presence first, so
     * calling it when no heatmap exists is harmless.
     */
    public void removeDriveHeatMap() {
        if (getMap() != null && getMap().getStyle() != null) {
            Style style = getMap().getStyle();
            // The layer is removed before the source, because the style will not drop a source
            // that a layer still uses.
            if (style.getLayer(HEATMAP_LAYER_ID) != null) {
                style.removeLayer(style.getLayer(HEATMAP_LAYER_ID));
                style.removeLayer(HEATMAP_LAYER_ID);
            }
            if (style.getSource(HEATMAP_SOURCE_ID) != null) {
                style.removeSource(style.getSource(HEATMAP_SOURCE_ID));
                style.removeSource(HEATMAP_SOURCE_ID);
            }
        }
    }

    /**
     * Jumps the centre to latLng at once, then animates the zoom to 17 over 300 ms. Separating the
     * two steps keeps the target fixed while only the zoom level moves.
     */
    public void moveCamera(LatLng latLng){
        getMap().cancelTransitions();
        getMap().moveCamera(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newLatLng(latLng));
        getMap().animateCamera(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.zoomTo(17d),300, null);
    }

    /**
     * Pans by a pixel offset over 350 ms. Positive dX and dY follow the map's scroll direction and
     * are not converted from dp.
     */
    public void moveMap(int dX, int dY){
        getMap().scrollBy(dX, dY, 350L);
    }

    /**
     * Registers bitmap as the style image named by customMarker.tag, then creates a symbol at
     * (location_lat, location_lan) that shows it. The bottom anchor places the bottom-centre of
     * the icon on the coordinate. The new symbol is stored in the same marker object, which is
     * returned.
     */
    public CustomMarker addMarker(CustomMarker customMarker, Bitmap bitmap){
        if(getMap() != null && getMap().getStyle() != null) {
            // An image is added only when the tag is not yet registered. Every marker that shares
            // a tag shows the first bitmap registered for it, and a different bitmap passed later
            // under that tag is ignored.
            if(getMap().getStyle().getImage(customMarker.tag) == null)
             getMap().getStyle().addImage(customMarker.tag, bitmap);
        }
        customMarker.setMarker(symbolManager.create(new SymbolOptions().withLatLng(new LatLng(customMarker.location_lat, customMarker.location_lan)).withIconAnchor("bottom").withIconSize(1.0f).withIconImage(customMarker.tag)));
        return customMarker;
    }

    /**
     * Same steps as the Bitmap overload, but the icon is decoded from a drawable resource id
     * through the held Resources. Decoding is skipped when the tag already has an image.
     */
    public CustomMarker addMarker(CustomMarker customMarker, int icon){
        if(getMap() != null && getMap().getStyle() != null) {
            if(getMap().getStyle().getImage(customMarker.tag) == null)
             getMap().getStyle().addImage(customMarker.tag, BitmapFactory.decodeResource(resources,icon));
        }
        customMarker.setMarker(symbolManager.create(new SymbolOptions().withLatLng(new LatLng(customMarker.location_lat, customMarker.location_lan)).withIconAnchor("bottom").withIconSize(1.0f).withIconImage(customMarker.tag)));
        return customMarker;
    }

    /**
     * Moves an existing marker's symbol to (lat, lan) and records the new position in the marker.
     * The bitmap is registered only if its tag has no image yet, so it never replaces an icon
     * already shown.
     */
    public CustomMarker changeMarker(CustomMarker customMarker, double lat, double lan, Bitmap bitmap) {

        if(getMap() != null && getMap().getStyle() != null) {
            if(getMap().getStyle().getImage(customMarker.tag) == null)
             getMap().getStyle().addImage(customMarker.tag, bitmap);
        }
        // A marker without a symbol, such as one never passed through addMarker, is returned with
        // its position unchanged.
        if(customMarker!=null&& customMarker.getMarker()!=null) {
            Symbol symbol = (Symbol) customMarker.getMarker();
            symbol.setLatLng(new LatLng(lat, lan));
            // Changing the symbol object alone does not redraw it; update pushes the new position
            // to the manager.
            symbolManager.update(symbol);
            customMarker.location_lat = lat;
            customMarker.location_lan = lan;

        }
        return customMarker;
    }

    /**
     * Resource-id variant of the method above, with the same rule: the icon is decoded only when
     * the tag has no image.
     */
    public CustomMarker changeMarker(CustomMarker customMarker, double lat, double lan, int icon) {
        if(getMap() != null && getMap().getStyle() != null) {
            if(getMap().getStyle().getImage(customMarker.tag) == null)
             getMap().getStyle().addImage(customMarker.tag, BitmapFactory.decodeResource(resources,icon));
        }
        if(customMarker!=null&& customMarker.getMarker()!=null) {
            Symbol symbol = (Symbol) customMarker.getMarker();
            symbol.setLatLng(new LatLng(lat, lan));
            symbolManager.update(symbol);
            customMarker.location_lat = lat;
            customMarker.location_lan = lan;
        }

        return customMarker;
    }

    /**
     * Deletes one symbol. The null checks make it a no-op after onDeattach has cleared
     * symbolManager.
     */
    public void removeMarker(Symbol marker) {
        if (marker != null && symbolManager != null) {
            symbolManager.delete(marker);
        }
    }

    /**
     * Converts density-independent pixels using the screen's display metrics. For example, 80 dp
     * on a display with density 2.0 becomes 160 px, and the cast drops any fraction.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources.getDisplayMetrics());
    }

    /**
     * Returns true when the system location setting is anything other than off, so network-only
     * and device-only modes both count as on. The content resolver comes from the App singleton,
     * not from the map.
     */
    public boolean getGPSStatus() {
        int locationMode = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // If the setting cannot be read, locationMode stays 0, which equals
                // LOCATION_MODE_OFF, so the method reports false.
                locationMode = Settings.Secure.getInt(App.getInstance().getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // On older systems the mode is derived from the comma-separated list of allowed
            // providers. An empty or null list leaves locationMode at 0, so the result is false.
            String locationProviders = Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (!TextUtils.isEmpty(locationProviders)) {
                // Both providers present maps to high accuracy, and a single provider maps to its
                // own mode. Only the off case changes the result.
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
     * Removes every symbol the manager holds in one batch delete. The symbols are copied into a
     * list first so the indexed loop never runs over an array that delete is shrinking.
     */
    public void clear(){
        List<Symbol> symbols = new ArrayList<>();

        LongSparseArray<Symbol> symbolArray = symbolManager.getAnnotations();

        for (int i = 0; i < symbolArray.size(); i++) {
            symbols.add(symbolArray.valueAt(i));
        }
        symbolManager.delete(symbols);
    }

    /**
     * Turns all touch gestures on or off together. The null check makes it a no-op after
     * onDeattach.
     */
    public void setMapEnabled(boolean enabled){
        if(map!=null)
        map.getUiSettings().setAllGesturesEnabled(enabled);
    }

    /**
     * Arguments are in dp and are converted to pixels. moveCamera applies the padding at once, so
     * later camera targets are centred within the remaining area.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        this.getMap().moveCamera(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.paddingTo(dpToPx(left),
                dpToPx(top),
                dpToPx(right),
                dpToPx(bottom)));
    }

    /**
     * Stops any running camera animation; the map must still be attached.
     */
    public void stopAnimation() {
        this.getMap().cancelTransitions();
    }

    /**
     * Frames the given coordinates with vertical padding given in pixels. A single coordinate is
     * centred at zoom 15, and two or more fill a bounding box animated over 1500 ms.
     */
    public void zoomToMarkers(List<Coordinates> markersLatLan,
                              int mapPaddingTop,
                              int mapPaddingBottom) {
        if (map != null) {
            // The single-point case copies the current camera position and changes only the
            // target, padding and zoom, so bearing and tilt are kept. If that one element is null,
            // nothing happens.
            if (markersLatLan.size() == 1) {
                if (markersLatLan.get(0) != null) {
                    LatLng latLng2 = new LatLng(markersLatLan.get(0).lat, markersLatLan.get(0).lng);
                    CameraPosition position = new CameraPosition.Builder(map.getCameraPosition()).target(latLng2).padding(
                            0, mapPaddingTop, 0, mapPaddingBottom).zoom(15.0).build();
                    this.getMap().animateCamera(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newCameraPosition(position));
                }
            } else {
                // An empty list also falls through to this branch. Null entries are skipped, and
                // included counts only the points actually added.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                int included = 0;
                for (Coordinates locationItem : markersLatLan) {
                    if (locationItem != null) {
                        builder.include(new LatLng(locationItem.lat, locationItem.lng));
                        included++;
                    }
                }
                // A bounds box needs at least two points, so zero or one non-null coordinate
                // leaves the camera where it is.
                if (included < 2) {
                    return;
                }
                LatLngBounds bounds = builder.build();
                // The left and right padding are each 20% of the screen width. On a 1080 px wide
                // screen each side gets 216 px, while top and bottom use the caller's values.
                int padding = (int) (resources.getDisplayMetrics().widthPixels * 0.20);
                com.mapbox.mapboxsdk.camera.CameraUpdate cu = com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newLatLngBounds(bounds, padding, mapPaddingTop, padding, mapPaddingBottom);
                if (map != null) {
                    // Running transitions and fling momentum are cancelled first so neither fights
                    // the 1500 ms animation.
                    this.getMap().cancelTransitions();
                    this.getMap().cancelAllVelocityAnimations();
                    map.animateCamera(cu, 1500, null);
                }
            }
        }
    }

    /**
     * Jumps the centre to the given point, then animates to the zoom level. The map's preferences
     * clamp the zoom to the 8 to 18 range set in setInitialMapSettings.
     */
    public void zoomToMarker(LatLng markersLatLan, int zoom) {
        if (map != null) {
            this.getMap().cancelTransitions();
            map.moveCamera(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newLatLng
                    (markersLatLan));
            map.animateCamera(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.zoomTo(zoom));
        }

    }

    /**
     * Registers the same object for camera idle, move-started, move and move-cancel events. An
     * object that is a Conductor Controller is cast to OsmMapController, and any other object is
     * cast to OsmMapFragment, so a provider of a third type would fail the cast.
     */
    public void setCameraListeners() {
        if (!cameraIsSet) {
            if (mapController instanceof Controller) {
                getMap().addOnCameraIdleListener(((OsmMapController) mapController));
                getMap().addOnCameraMoveStartedListener(((OsmMapController) mapController));
                getMap().addOnCameraMoveListener(((OsmMapController) mapController));
                getMap().addOnCameraMoveCancelListener(((OsmMapController) mapController));
            } else {
                getMap().addOnCameraIdleListener(((OsmMapFragment) mapController));
                getMap().addOnCameraMoveStartedListener(((OsmMapFragment) mapController));
                getMap().addOnCameraMoveListener(((OsmMapFragment) mapController));
                getMap().addOnCameraMoveCancelListener(((OsmMapFragment) mapController));

            }
            // Set only after all four registrations, so a second call cannot add duplicate
            // listeners.
            cameraIsSet = true;
        }
    }

    /**
     * Mirrors setCameraListeners with the same cast rule. Any exception, including one after
     * onDeattach has cleared the map or controller, is swallowed, and cameraIsSet then keeps its
     * current value.
     */
    public void clearCameraListeners() {
        try {
            if (mapController instanceof Controller) {
                getMap().removeOnCameraIdleListener(((OsmMapController) mapController));
                getMap().removeOnCameraMoveStartedListener(((OsmMapController) mapController));
                getMap().removeOnCameraMoveListener(((OsmMapController) mapController));
                getMap().removeOnCameraMoveCancelListener(((OsmMapController) mapController));
            } else {
                getMap().removeOnCameraIdleListener(((OsmMapFragment) mapController));
                getMap().removeOnCameraMoveStartedListener(((OsmMapFragment) mapController));
                getMap().removeOnCameraMoveListener(((OsmMapFragment) mapController));
                getMap().removeOnCameraMoveCancelListener(((OsmMapFragment) mapController));
            }
            cameraIsSet = false;
        } catch (Exception ignored) {

        }
    }

    /**
     * Drops all held references so the presenter stops tying up the map and view owner.
     * Afterwards, methods that use getMap() or map without a null check throw, and
     * clearCameraListeners should run before this.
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

    /**
     * Reads the zoom of the current camera position; this fails once onDeattach has cleared map.
     */
    public double getMapZoomLevel() {
        return map.getCameraPosition().zoom;
    }

    /**
     * Copies the camera target into a Coordinates value in latitude, longitude order.
     */
    public Coordinates getMapCenter() {
        LatLng latLng = map.getCameraPosition().target;
        return new Coordinates(latLng.getLatitude(), latLng.getLongitude());
    }

    /**
     * Keeps rotation gestures on and hides the attribution and logo. It limits zoom to 8 through
     * 18, then jumps to a fixed coordinate with 80 dp of top padding and animates to zoom 17 over
     * 300 ms.
     */
    public void setInitialMapSettings() {
        getMap()
                .getUiSettings()
                .setRotateGesturesEnabled(true);
        getMap()
                .getUiSettings()
                .setAttributionEnabled(false);

        getMap()
                .getUiSettings()
                .setLogoEnabled(false);

        // The zoom limits also bound every later zoom request. A request for zoom 20 is held at
        // 18, and the 10.5 used by addDriverHeatMap stays within range.
        getMap().setMinZoomPreference(8.0);
        getMap().setMaxZoomPreference(18.0);
        getMap().cancelTransitions();
        // The 80 dp top padding stays in the camera state, so later camera targets are centred in
        // the area below that band until setPadding replaces it.
        getMap().moveCamera(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newLatLngPadding(new LatLng(26.54279171788017
                , 54.01216244474888), 0, dpToPx(80), 0, 0));
        getMap().animateCamera(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.zoomTo(17d),300, null);
    }
}
