/*
 * Hosts a Mapbox MapView for a parent activity. It forwards the activity's lifecycle to the view,
 * and it forwards camera and render events to the parent, used as a MapEventListener. Binding the
 * view requests the map, and onMapReady then loads the style from the stored URI. Only when that
 * style finishes loading does it create the symbol manager, the OsmMapPresentor and the location
 * component, and then tell the parent onMapCreated. Marker, camera, padding and zoom calls
 * delegate to the presentor and do nothing, or return null or NaN, while it is absent.
 */
package ir.hi.driver.Map.mapController.osm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;

import ir.hi.driver.Arch.base.BaseGpsController;
import ir.hi.driver.Map.mapModel.Coordinates;
import ir.hi.driver.Map.mapModel.CustomMarker;
import ir.hi.driver.Map.mapPresentor.OsmMapPresentor;
import ir.hi.driver.R;
import ir.hi.driver.activities.PermissionActivity;
import ir.hi.driver.application.App;

import java.util.List;

import mapevents.MapEventListener;

import com.mapbox.android.core.permissions.PermissionsManager;

import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;

public class OsmMapController<A extends PermissionActivity> extends BaseGpsController<A> implements
		MapboxMap.OnCameraMoveStartedListener,
		MapboxMap.OnCameraIdleListener,
		MapboxMap.OnCameraMoveListener,
		OnMapReadyCallback,
		MapboxMap.OnCameraMoveCanceledListener,
		MapView.OnDidFinishRenderingMapListener {

	@BindView(R.id.map)
	MapView map_view;

	private View view;

	private OsmMapPresentor mapPresentor;

	/**
	 * Set only when location permissions are already granted at style load.
	 */
	private LocationComponent locationComponent;

	/**
	 * Created with the presentor in the style-loaded callback and cleared in onDestroyView;
	 * getSymbolManager returns null outside that window.
	 */
	private SymbolManager symbolManager;

	/**
	 * Saved with the instance state so it is restored when the no-arg constructor is used.
	 */
	private String style;

	/**
	 * Bundle key for style; it shares the bundle with the map view's own saved state, so it must
	 * not clash with that view's keys.
	 */
	private static final String KEY_STYLE = "osm_map_controller_style";

	public OsmMapController(double lat, double lng, String style) {
		super(lat, lng);
		this.style = style;
	}

	public OsmMapController() {
	}

	@Override
	protected View inflateView(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup container) {
		view = inflater.inflate(R.layout.map_box_view, container, false);
		return view;
	}

	@Override
	protected void onViewBound(@NonNull final View view) {
		super.onViewBound(view);
		// Everything below sits inside a try, so a failure in binding or map setup is swallowed
		// and leaves the presentor null.
		try {
			setUnBinder(ButterKnife.bind(this, view));
			try {
				map_view.onCreate(null);
			} catch (Exception e) {

			}
			// Without a parent activity the map is not requested and onMapReady never fires,
			// though the render listener below is still registered.
			if (getParentActivity() != null) {
				try {
					map_view.onCreate(null);
					map_view.getMapAsync(this);
				} catch (Exception e) {
				}

			}
			map_view.addOnDidFinishRenderingMapListener(this);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onActivityStarted(@NonNull final Activity activity) {
		super.onActivityStarted(activity);
		if (map_view != null) map_view.onStart();
	}

	@Override
	protected void onActivityResumed(@NonNull final Activity activity) {
		super.onActivityResumed(activity);
		if (map_view != null) map_view.onResume();
	}

	@Override
	protected void onActivityPaused(@NonNull final Activity activity) {
		super.onActivityPaused(activity);
		if (map_view != null) map_view.onPause();
	}

	@Override
	protected void onActivityStopped(@NonNull final Activity activity) {
		super.onActivityStopped(activity);
		if (map_view != null) map_view.onStop();
	}

	@Override
	protected void onSaveInstanceState(@NonNull final Bundle outState) {
		super.onSaveInstanceState(outState);
		// The style URI is written before the map view's state and read back in
		// onRestoreInstanceState.
		outState.putString(KEY_STYLE, style);
		if (map_view != null) map_view.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(@NonNull final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A style given to the constructor wins; the saved value only fills in when the no-arg
		// constructor left the field null.
		if (style == null) style = savedInstanceState.getString(KEY_STYLE);
	}

	@Override
	protected void onDestroyView(@NonNull final View view) {
		// Destroying and nulling the view, then detaching and dropping the presentor and symbol
		// manager, makes later lifecycle calls skip the view and every map call a no-op.
		super.onDestroyView(view);
		if (map_view != null) {
			map_view.onDestroy();
			map_view = null;
		}
		if (mapPresentor != null) {
			mapPresentor.onDeattach();
		}
		mapPresentor = null;
		symbolManager = null;
	}

	@Override
	public void checkPermissions() {
		if (getParentActivity() != null) {
			getParentActivity().requestRequiredPermissions();
		}
	}

	public void ShowGpsOnDialogIfNeeded() {
		if (!getGPSStatus()) {
			if (getParentListener() != null)
				getParentListener().showGpsDialog();
		}
	}

	/**
	 * Casts the parent activity, so it returns null when there is none and throws
	 * ClassCastException if the activity does not implement MapEventListener.
	 */
	public MapEventListener getParentListener() {
		return (MapEventListener) getParentActivity();
	}

	public double getMapZoomLevel() {
		// NaN before the style has loaded, while there is no presentor.
		if (mapPresentor == null) return Double.NaN;
		return mapPresentor.getMapZoomLevel();
	}

	/*----------OSM-------------*/
	public OsmMapPresentor getMapPresentor() {
		return mapPresentor;
	}

	@Override
	public boolean isMapCreated() {
		// Stricter than the Google check: the presentor's map must also have a style that reports
		// itself fully loaded.
		return mapPresentor != null &&
				mapPresentor.getMap() != null &&
				mapPresentor.getMap().getStyle() != null &&
				mapPresentor.getMap().getStyle().isFullyLoaded();
	}

	public SymbolManager getSymbolManager() {
		return symbolManager;
	}

	@Override
	public void moveCamera(Coordinates position) {
		if (mapPresentor != null) {
			mapPresentor.moveCamera(new LatLng(position.lat, position.lng));
		}
	}

	@Override
	public void onMapReady(@NonNull final MapboxMap mapboxMap) {
		try {
			if (mapboxMap != null) {
				mapboxMap.setStyle(new Style.Builder().fromUri(style),
						new Style.OnStyleLoaded() {
							@Override
							public void onStyleLoaded(@NonNull Style style) {
								mapPresentor = new OsmMapPresentor(OsmMapController.this, createSymbolManager(mapboxMap, style), mapboxMap, getResources());
								enableLocationComponent(mapboxMap);
								if (getParentListener() != null)
									getParentListener().onMapCreated();
							}
						});
			}
			ShowGpsOnDialogIfNeeded();
		} catch (Exception e) {

		}
	}

	@Override
	public void getMapAsync(@NonNull MapEventListener listener) {

	}

	@Override
	public void onCameraMoveStarted(int reason) {
		if (getParentListener() != null)
			getParentListener().onCameraMoveStarted();
	}

	@Override
	public void onCameraIdle() {
		if (getParentListener() != null)
			getParentListener().onCameraIdle();
	}

	@Override
	public void onCameraMoveCanceled() {
		if (getParentListener() != null)
			getParentListener().onCameraMoveCanceled();
	}

	public Coordinates getMapCenter() {
		if (mapPresentor != null) return mapPresentor.getMapCenter();
		return null;
	}

	public CustomMarker addMarker(CustomMarker customMarker, Bitmap bitmap) {
		if (mapPresentor != null) {
			return mapPresentor.addMarker(customMarker, bitmap);
		}
		return null;
	}

	@Override
	public CustomMarker addMarker(CustomMarker customMarker, int icon) {
		if (mapPresentor != null) {
			return mapPresentor.addMarker(customMarker, icon);
		}
		return null;
	}

	@Override
	public void removeMarker(Object o) {
		if (mapPresentor != null) {
			// Only Symbol objects from this presentor are accepted; other types throw
			// ClassCastException.
			mapPresentor.removeMarker((Symbol) o);
		}
	}

	public CustomMarker changeMarker(CustomMarker marker, double lat, double lng, Bitmap bitmap) {
		if (mapPresentor != null) {
			return mapPresentor.changeMarker(marker, lat, lng, bitmap);
		}
		return null;
	}

	@Override
	public CustomMarker changeMarker(CustomMarker marker, double lat, double lng, int icon) {
		if (mapPresentor != null) {
			return mapPresentor.changeMarker(marker, lat, lng, icon);
		}
		return null;
	}

	@Override
	public void clearMap() {
		if (mapPresentor != null) {
			mapPresentor.clear();
		}
	}

	@Override
	public void onCameraMove() {

	}

	@Override
	public void onDidFinishRenderingMap(final boolean fully) {
		if (getParentListener() != null)
			getParentListener().onMapLoaded();
	}

	@Override
	public void zoomToMarkers(List<Coordinates> list, int topPadding, int bottomPadding) {
		if (mapPresentor != null)
			mapPresentor.zoomToMarkers(list, topPadding, bottomPadding);
	}

	@Override
	public void zoomToMarker(Coordinates marker, int zoom) {
		if (mapPresentor != null)
			mapPresentor.zoomToMarker(new LatLng(marker.lat, marker.lng), zoom);
	}

	public void setCameraListeners() {
		if (mapPresentor != null)
			mapPresentor.setCameraListeners();
	}

	public void clearCameraListeners() {
		if (mapPresentor != null)
			mapPresentor.clearCameraListeners();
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

	public void moveMap(int x, int y) {
		if (mapPresentor != null)
			mapPresentor.moveMap(x, y);
	}

	/*----------OSM-------------*/
	public void setMapEnabled(boolean mapEnable) {
		if (mapPresentor != null)
			mapPresentor.setMapEnabled(mapEnable);
	}

	@SuppressWarnings({"MissingPermission"})
	public void enableLocationComponent(MapboxMap map) {
		try {
			if (PermissionsManager.areLocationPermissionsGranted(App.getInstance())) {
				locationComponent = map.getLocationComponent();
				locationComponent.activateLocationComponent(LocationComponentActivationOptions.builder(getParentActivity(), map.getStyle()).build());
				locationComponent.setLocationComponentEnabled(true);
				locationComponent.setRenderMode(RenderMode.COMPASS);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Stores the manager in the field as well as returning it. Allowing overlap and ignoring
	 * placement makes every symbol draw even when it collides with other symbols or labels.
	 */
	private SymbolManager createSymbolManager(MapboxMap map, Style loadedMapStyle) {
		symbolManager = new SymbolManager(map_view, map, loadedMapStyle);
		symbolManager.setIconAllowOverlap(true);
		symbolManager.setIconIgnorePlacement(true);
		return symbolManager;
	}
}
