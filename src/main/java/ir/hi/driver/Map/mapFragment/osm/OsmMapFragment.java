/*
 * Hosts a Mapbox MapView in a GPS-aware fragment with the same public map operations as the
 * Google-based fragment, and hands map work to an OsmMapPresentor. Mapbox's MapFragmentUtils packs
 * and resolves the arguments; onCreateView builds the view from them, and each lifecycle callback
 * is forwarded to it. Readiness comes in two steps. First, onMapReady stores the MapboxMap and
 * loads a style from the URL held in the app preferences. Only when that style loads are the
 * SymbolManager, presenter and location component created, and only then is the listener told that
 * the map is ready and loaded. Until then, and after onDestroyView, the delegating methods do
 * nothing and return null or NaN.
 */
package ir.hi.driver.Map.mapFragment.osm;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;

import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;

import ir.hi.driver.Arch.base.BaseGpsFragment;
import ir.hi.driver.Map.mapModel.Coordinates;
import ir.hi.driver.Map.mapModel.CustomMarker;
import ir.hi.driver.Map.mapPresentor.OsmMapPresentor;
import ir.hi.driver.activities.PermissionActivity;
import ir.hi.driver.application.App;

import java.util.List;

import com.mapbox.android.core.permissions.PermissionsManager;
import mapevents.MapEventListener;

/**
 * The camera callbacks pass start, cancel and idle events on to the parent listener when one is
 * set, and onCameraMove is ignored.
 */
public class OsmMapFragment<A extends PermissionActivity> extends BaseGpsFragment<A> implements MapboxMap.OnCameraMoveListener, MapboxMap.OnCameraMoveCanceledListener, MapboxMap.OnCameraMoveStartedListener, MapboxMap.OnCameraIdleListener, OnMapReadyCallback {


    /**
     * Null before onCreateView and after onDestroyView; it is also the view passed to the
     * SymbolManager.
     */
    private MapView map;
    /**
     * Assigned in onMapReady before the style loads and not cleared in onDestroyView or onDestroy,
     * so it can be non-null while mapPresentor is null.
     */
    private MapboxMap mapboxMap;
    /**
     * Built only inside the style-loaded callback; every delegating method treats null as not
     * ready.
     */
    private OsmMapPresentor mapPresentor;
    private MapEventListener mapParentInterface;
    /**
     * Set only when location permissions were already granted at style load; otherwise it stays
     * null.
     */
    LocationComponent locationComponent;

    /**
     * Created together with the presenter and dropped in onDestroyView and onDestroy.
     */
    private SymbolManager symbolManager;

    @Override
    public void onCameraMove() {

    }

    @Override
    public void onCameraMoveCanceled() {
        if (getParentListener() != null)
            getParentListener().onCameraMoveCanceled();
    }

    @Override
    public void onCameraMoveStarted(int i) {

        if (getParentListener() != null)
            getParentListener().onCameraMoveStarted();

    }

    @Override
    public void onCameraIdle() {

        if (getParentListener() != null)
            getParentListener().onCameraIdle();
    }

    public OsmMapPresentor getMapPresentor() {
        return mapPresentor;
    }

    @Override
    public void clearMap() {
        if (mapPresentor != null)
            mapPresentor.clear();
    }

    public MapEventListener getParentListener() {
        return mapParentInterface;
    }





    public static OsmMapFragment newInstance(Context context) {
        OsmMapFragment mapFragment = new OsmMapFragment();
        // Options built with no attributes start from defaults, and the camera is then set to a
        // fixed target at zoom 15.
        MapboxMapOptions mapOption = MapboxMapOptions.createFromAttributes(context, null);
        mapOption.camera(new CameraPosition.Builder()
                .target(new com.mapbox.mapboxsdk.geometry.LatLng(26.54279171788017, 54.01216244474888))
                .zoom(15).build());
        mapFragment.setArguments(com.mapbox.mapboxsdk.utils.MapFragmentUtils.createFragmentArgs(mapOption));
        return mapFragment;
    }

    @NonNull
    public static OsmMapFragment newInstance(@Nullable MapboxMapOptions mapOption) {
        OsmMapFragment mapFragment = new OsmMapFragment();
        mapFragment.setArguments(com.mapbox.mapboxsdk.utils.MapFragmentUtils.createFragmentArgs(mapOption));
        return mapFragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the listener, presenter and symbol manager so that none of them outlives the
        // fragment.
        mapParentInterface = null;
        mapPresentor = null;
        symbolManager = null;
    }

    public void ShowGpsOnDialogIfNeeded() {
        if (!getGPSStatus() && getParentListener() != null)
            getParentListener().showGpsDialog();
    }

    public CustomMarker addMarker(CustomMarker customMarker, Bitmap bitmap) {
        if (mapPresentor != null) {
            return mapPresentor.addMarker(customMarker, bitmap);
        }
        return null;
    }

    public CustomMarker changeMarker(CustomMarker lastMarker, double lat, double lng, Bitmap bitmap) {
        if (mapPresentor != null) {
            return mapPresentor.changeMarker(lastMarker, lat, lng, bitmap);
        }
        return null;
    }


    @Override
    public void checkPermissions() {
        if (getParentActivity() != null)
            getParentActivity().requestRequiredPermissions();
    }


    public void clearCameraListeners() {
        if (mapPresentor != null)
            mapPresentor.clearCameraListeners();
    }


    @Override
    public void getMapAsync(@NonNull MapEventListener mapParentInterface) {
        // Because mapboxMap is set before the style loads, this can report ready while the
        // presenter does not exist yet; isMapCreated gives the stricter answer.
        this.mapParentInterface = mapParentInterface;
        if (mapboxMap != null)
            mapParentInterface.onMapReady();
    }


    /**
     * Returns null while the presenter is absent. getMapZoomLevel below returns NaN in that case.
     */
    public Coordinates getMapCenter() {
        if (mapPresentor != null)
            return mapPresentor.getMapCenter();
        else
            return null;
    }

    public double getMapZoomLevel() {
        if (mapPresentor == null)
            return Double.NaN;
        return mapPresentor.getMapZoomLevel();
    }

    /**
     * Beyond the presenter and map existing, this also requires the map's getStyle() to be
     * non-null and its isFullyLoaded() to be true. The map can therefore exist while this still returns false.
     */
    @Override
    public boolean isMapCreated() {
        return mapPresentor != null && mapPresentor.getMap() != null && mapPresentor.getMap().getStyle() != null && mapPresentor.getMap().getStyle().isFullyLoaded();
    }


    public void moveMap(int offsetX, int offsetY) {
        if (mapPresentor != null)
            mapPresentor.moveMap(offsetX, offsetY);
    }

    @Override
    public void moveCamera(Coordinates coordinates) {
        // Converts the shared Coordinates type to a Mapbox LatLng, so coordinates must be non-null
        // whenever the presenter exists.
        if (mapPresentor != null)
            mapPresentor.moveCamera(new LatLng(coordinates.lat, coordinates.lng));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that implement MapEventListener are wired automatically; any other host has to
        // call getMapAsync to receive events.
        if (context instanceof MapEventListener) {
            mapParentInterface = (MapEventListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        Context context = layoutInflater.getContext();
        // The arguments from newInstance or onInflate are turned back into MapboxMapOptions for
        // the view.
        map = new MapView(context, com.mapbox.mapboxsdk.utils.MapFragmentUtils.resolveArgs(context, getArguments()));
        return map;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        try {

            if (map != null) {

                // The view needs onCreate before getMapAsync; if either throws, the exception is
                // dropped, onMapReady never runs and the presenter stays null.
                map.onCreate(bundle);
                map.getMapAsync(this);
            }

        } catch (Exception ex) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (map != null) {
            // The view is destroyed first and the presenter detaches afterwards, while mapboxMap
            // is left set.
            map.onDestroy();
            map = null;
        }
        if (mapPresentor != null)
            mapPresentor.onDeattach();
        mapPresentor = null;
        symbolManager = null;

    }

    @Override
    public void onInflate(@NonNull Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        // When the fragment is declared in a layout, options come from the XML attributes and
        // replace any earlier arguments.
        setArguments(com.mapbox.mapboxsdk.utils.MapFragmentUtils.createFragmentArgs(MapboxMapOptions.createFromAttributes(context, attrs)));
    }

    @Override
    public void onLowMemory() {
        // The MapView must receive the host's lifecycle calls; this and the forwarders below skip
        // the call once the view is gone.
        super.onLowMemory();
        if (map != null) {
            map.onLowMemory();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        if (map != null) {
            map.onPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (map != null) {
            map.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Can run after onDestroyView, for example while the fragment sits on the back stack,
        // which is why the view is checked for null.
        if (map != null) {
            map.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (map != null) {
            map.onStart();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (map != null) {
            map.onStop();
        }
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        try {


            this.mapboxMap = mapboxMap;
            if (mapboxMap != null) {
                // The style URL is read from preferences each time the map becomes ready, and the
                // map has no usable style until the callback below runs.
                mapboxMap.setStyle(new Style.Builder().fromUri(App.getInstance().getPreferences().getMapStyleUrl())
                        , new Style.OnStyleLoaded() {
                            @Override
                            public void onStyleLoaded(@NonNull Style style) {
                                // Order matters here. The SymbolManager needs the loaded style and
                                // the presenter needs the SymbolManager. The location component
                                // reads mapboxMap.getStyle(), so all of these wait for
                                // onStyleLoaded before the listener is told anything.
                                mapPresentor = new OsmMapPresentor(OsmMapFragment.this, createSymbolManager(mapboxMap, style), mapboxMap, getResources());
                                enableLocationComponent(mapboxMap);
                                // onMapReady and onMapLoaded are sent back to back, so a listener
                                // receives both only once the style is ready.
                                if (getParentListener() != null)
                                    getParentListener().onMapReady();
                                if (getParentListener() != null)
                                    getParentListener().onMapLoaded();
                            }
                        });

            }
            // Runs as soon as the style request is made, without waiting for the style to load or
            // for the presenter to exist.
            ShowGpsOnDialogIfNeeded();
        } catch (Exception ex) {

        }

    }


    /**
     * Must run after the style loads because activation needs mapboxMap.getStyle(). Without
     * location permission it does nothing, and a failure part-way leaves locationComponent as last
     * assigned.
     */
    public void enableLocationComponent(MapboxMap mapboxMap) {
        try {
            if (PermissionsManager.areLocationPermissionsGranted(App.getInstance())) {
                locationComponent = mapboxMap.getLocationComponent();
                LocationComponentActivationOptions locationComponentOptions = LocationComponentActivationOptions.builder(getParentActivity(), mapboxMap.getStyle()).build();
                locationComponent.activateLocationComponent(locationComponentOptions);
                locationComponent.setLocationComponentEnabled(true);
                // COMPASS render mode draws the location indicator together with the device
                // bearing.
                locationComponent.setRenderMode(RenderMode.COMPASS);
            }
        } catch (Exception ex) {

        }


    }

    @Override
    public void removeMarker(Object marker) {

        // The marker must be a Symbol, or the cast throws ClassCastException.
        if (mapPresentor != null)
            mapPresentor.removeMarker((Symbol) marker);
    }

    public void setCameraListeners() {
        if (mapPresentor != null)
            mapPresentor.setCameraListeners();
    }


    public void setMapEnabled(boolean enabled) {
        if (mapPresentor != null)
            mapPresentor.setMapEnabled(enabled);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (mapPresentor != null)
            mapPresentor.setPadding(left, top, right, bottom);
    }

    public void stopAnimation() {
        if (mapPresentor != null)
            mapPresentor.stopAnimation();
    }

    @Override
    public void zoomToMarker(Coordinates position, int zoom) {
        // Uses the same Coordinates-to-LatLng conversion as moveCamera, and zoom is passed through
        // unchanged.
        if (mapPresentor != null)
            mapPresentor.zoomToMarker(new LatLng(position.lat, position.lng), zoom);

    }


    @Override
    public void zoomToMarkers(List<Coordinates> positions, int topPadding, int bottomPadding) {
        if (mapPresentor != null)
            mapPresentor.zoomToMarkers(positions, topPadding, bottomPadding);

    }

    @Override
    public CustomMarker addMarker(CustomMarker customMarker, int markerDrawable) {
        if (mapPresentor != null) {
            return mapPresentor.addMarker(customMarker, markerDrawable);
        }
        return null;
    }

    @Override
    public CustomMarker changeMarker(CustomMarker lastMarker, double lat, double lng, int markerDrawable) {
        if (mapPresentor != null) {
            return mapPresentor.changeMarker(lastMarker, lat, lng, markerDrawable);
        }
        return null;
    }


    private SymbolManager createSymbolManager(@NonNull MapboxMap mapboxMap, @NonNull Style style) {
        // Needs the MapView, the map and the loaded style. Allowing icon and text overlap keeps
        // symbols visible where colliding symbols would otherwise be hidden.
        symbolManager = new SymbolManager(map, mapboxMap, style);
        symbolManager.setIconAllowOverlap(true);
        symbolManager.setTextAllowOverlap(true);
        return symbolManager;
    }

    /**
     * Null before the style loads and again after onDestroyView or onDestroy.
     */
    public SymbolManager getSymbolManager() {
        return symbolManager;
    }
}
