/*
 * Hosts a Google MapView inside a GPS-aware fragment and hands map work to a GoogleMapPresentor
 * that exists only from onMapReady until onDestroyView. Creation arguments carry GoogleMapOptions
 * under the "MapOptions" key. onCreateView reads those options to build the view, and the fragment
 * then forwards each lifecycle callback to that view and requests the map asynchronously. When the
 * map arrives, the fragment builds the presenter and notifies the MapEventListener, which comes
 * from the host context in onAttach or from getMapAsync. Every public map operation checks for the
 * presenter first, so calls made before readiness or after teardown do nothing and return null or
 * NaN.
 */
package ir.hi.driver.Map.mapFragment.google;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;

import ir.hi.driver.Arch.base.BaseGpsFragment;
import ir.hi.driver.Map.mapModel.Coordinates;
import ir.hi.driver.Map.mapModel.CustomMarker;
import ir.hi.driver.Map.mapPresentor.GoogleMapPresentor;
import ir.hi.driver.activities.PermissionActivity;

import java.util.List;

import mapevents.MapEventListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;

/**
 * The camera callbacks only pass start, cancel and idle events on to the parent listener when one
 * is set, and onCameraMove does nothing.
 */
public class GoogleMapFragment<A extends PermissionActivity> extends BaseGpsFragment<A> implements OnMapReadyCallback, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnMapLoadedCallback {
    /**
     * Null before onCreateView and after onDestroyView, which is why every lifecycle forwarder
     * checks it first.
     */
    MapView map_view;
    /**
     * Set by onMapReady and cleared in onDestroyView; getMapAsync uses it to tell whether the map
     * is already available.
     */
    GoogleMap googleMap;
    /**
     * Created in onMapReady from googleMap; whether it is null is the readiness test used by every
     * delegating method.
     */
    private GoogleMapPresentor mapPresentor;
    /**
     * Receiver of map events, taken from the host in onAttach, replaceable through getMapAsync and
     * cleared in onDestroy.
     */
    private MapEventListener mapParentInterface;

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

    public GoogleMapPresentor getMapPresentor() {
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


    /**
     * Wraps the options under the same key resolveArgs reads back; a null options value is still
     * stored, so the key exists either way.
     */
    public static Bundle createFragmentArgs(GoogleMapOptions options) {
        Bundle args = new Bundle();
        args.putParcelable("MapOptions", options);
        return args;
    }

    public static GoogleMapFragment newInstance() {
        GoogleMapFragment mapFragment = new GoogleMapFragment();
        // Default camera uses a fixed target at zoom 15, unlike the zoom 9 fallback in
        // resolveArgs, which applies only when no options were stored at all.
        mapFragment.setArguments(createFragmentArgs(new com.google.android.gms.maps.GoogleMapOptions().camera(new com.google.android.gms.maps.model.CameraPosition.Builder()
                .target(new LatLng(26.54279171788017, 54.01216244474888)).zoom(15).build())));
        return mapFragment;
    }


    @NonNull
    public static GoogleMapFragment newInstance(@Nullable GoogleMapOptions googleMapOptions) {
        GoogleMapFragment GoogleMapFragment = new GoogleMapFragment();
        GoogleMapFragment.setArguments(createFragmentArgs(googleMapOptions));
        return GoogleMapFragment;
    }

    @Nullable
    public static GoogleMapOptions resolveArgs(@NonNull Context context, @Nullable Bundle bundle) {
        // Example: newInstance(null) stores a null under "MapOptions", containsKey returns true,
        // and this returns null rather than the zoom 9 default, so the MapView is built with null
        // options.
        if (bundle != null && bundle.containsKey("MapOptions")) {
            return (GoogleMapOptions) bundle.getParcelable("MapOptions");
        } else {
            return new GoogleMapOptions().camera(new com.google.android.gms.maps.model.CameraPosition.Builder()
                    .target(new LatLng(26.54279171788017, 54.01216244474888)).zoom(9).build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener and presenter are cleared here as well, so no reference to the host remains
        // after the fragment is finished.
        mapParentInterface = null;
        mapPresentor = null;

    }


    public void ShowGpsOnDialogIfNeeded() {
        // Asks the parent to show the GPS dialog only when GPS is off; with no listener set,
        // nothing happens.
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
        // The listener is stored first so later callbacks reach it; if the map already exists it
        // hears onMapReady at once, otherwise the fragment's own onMapReady notifies it later.
        this.mapParentInterface = mapParentInterface;
        if (googleMap != null)
            mapParentInterface.onMapReady();
    }


    /**
     * Returns null while the presenter is absent; getMapZoomLevel returns NaN in that case.
     */
    public Coordinates getMapCenter() {
        if (mapPresentor == null)
            return null;
        return mapPresentor.getMapCenter();
    }

    public double getMapZoomLevel() {
        if (mapPresentor == null)
            return Double.NaN;
        return mapPresentor.getMapZoomLevel();
    }

    @Override
    public boolean isMapCreated() {
        // True once onMapReady has built a presenter whose map is non-null, and false both before
        // that point and after onDestroyView.
        return mapPresentor != null && mapPresentor.getMap() != null;
    }


    public void moveMap(int offsetX, int offsetY) {
        if (mapPresentor != null)
            mapPresentor.moveMap(offsetX, offsetY);
    }

    @Override
    public void moveCamera(Coordinates coordinates) {
        // Converts the shared Coordinates type to a Google LatLng, so coordinates must be non-null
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
        // The view is built from the options stored in the arguments, or from the default camera
        // in resolveArgs when none were stored.
        this.map_view = new MapView(context, resolveArgs(context, getArguments()));
        return this.map_view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        try {
            // The MapView needs onCreate before getMapAsync, and the maps SDK is initialized
            // before the request; if any step throws, onMapReady never runs and the presenter
            // stays null.
            this.map_view.onCreate(bundle);
            MapsInitializer.initialize(getParentActivity());
            this.map_view.getMapAsync(this);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (this.map_view != null) {
            // The view is destroyed before the presenter detaches, and googleMap is cleared so
            // that getMapAsync does not report a stale map as ready.
            this.map_view.onDestroy();
            this.map_view = null;
        }
        if (mapPresentor != null)
            mapPresentor.onDeattach();
        mapPresentor = null;
        googleMap = null;

    }

    @Override
    public void onInflate(@NonNull Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        // When the fragment is declared in a layout, options come from the XML attributes and
        // replace any earlier arguments.
        setArguments(createFragmentArgs(GoogleMapOptions.createFromAttributes(context, attrs)));
    }

    @Override
    public void onLowMemory() {
        // The MapView must receive the host's lifecycle calls; this and the forwarders below skip
        // the call once the view is gone.
        super.onLowMemory();
        if (this.map_view != null) {
            this.map_view.onLowMemory();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        if (this.map_view != null) {
            this.map_view.onPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.map_view != null) {
            this.map_view.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Can run after onDestroyView, for example while the fragment sits on the back stack,
        // which is why the view is checked for null.
        if (this.map_view != null) {
            this.map_view.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.map_view != null) {
            this.map_view.onStart();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.map_view != null) {
            this.map_view.onStop();
        }
    }

    @Override
    public void onMapLoaded() {
        if (getParentListener() != null)
            getParentListener().onMapLoaded();
    }


    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (googleMap != null) {
            // The presenter receives this fragment and its resources; the GPS check runs only
            // after the listener has heard onMapReady.
            mapPresentor = new GoogleMapPresentor(this, googleMap, getResources());
            if (getParentListener() != null)
                getParentListener().onMapReady();
            ShowGpsOnDialogIfNeeded();
        }
    }

    @Override
    public void removeMarker(Object marker) {

        if (mapPresentor != null)
            mapPresentor.removeMarker((Marker) marker);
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
        if (mapPresentor != null)
            mapPresentor.zoomToMarker(new LatLng(position.lat, position.lng), zoom);

    }


    @Override
    public void zoomToMarkers(List<Coordinates> positions, int topPadding, int bottomPadding) {
        if (mapPresentor != null)
            mapPresentor.zoomToMarkers(positions, topPadding, bottomPadding);

    }

    @Override
    public CustomMarker addMarker(CustomMarker customMarker, int  markerDrawable) {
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
}
