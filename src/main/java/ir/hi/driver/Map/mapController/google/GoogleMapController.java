/*
 * Hosts a Google Maps MapView for a parent activity. It forwards the activity's lifecycle to the
 * view, and it forwards the map's camera and load events to the parent, used as a
 * MapEventListener. Binding the view requests the map asynchronously, and onMapReady then builds a
 * GoogleMapPresentor. Nearly every marker, camera, padding and zoom call just delegates to that
 * presentor. Until the presentor exists, and again once onDestroyView drops it, those calls do
 * nothing, and the ones with results return null or NaN, so callers should wait for onMapCreated
 * before drawing.
 */
package ir.hi.driver.Map.mapController.google;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;


import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import ir.hi.driver.Arch.base.BaseGpsController;
import ir.hi.driver.Map.mapModel.Coordinates;
import ir.hi.driver.Map.mapModel.CustomMarker;
import ir.hi.driver.Map.mapPresentor.GoogleMapPresentor;
import ir.hi.driver.R;
import ir.hi.driver.activities.PermissionActivity;
import ir.hi.driver.application.App;

import java.util.List;

import mapevents.MapEventListener;

import com.google.android.gms.maps.model.Marker;

public class GoogleMapController<A extends PermissionActivity> extends BaseGpsController<A> implements OnMapReadyCallback,
		GoogleMap.OnMapLoadedCallback,
		GoogleMap.OnCameraMoveStartedListener,
		GoogleMap.OnCameraIdleListener,
		GoogleMap.OnCameraMoveListener,
		GoogleMap.OnCameraMoveCanceledListener {

	/**
	 * Filled by GoogleMapController_ViewBinding when ButterKnife binds in onViewBound. It is null
	 * before that and after unbind or onDestroyView, which is why each lifecycle forwarder checks
	 * it.
	 */
	@BindView(R.id.map)
	MapView map_view;

	private View view;

	/**
	 * Created only in onMapReady; every delegating method tests it for null instead of assuming
	 * the map is ready.
	 */
	private GoogleMapPresentor mapPresentor;

	public GoogleMapController(double lat, double lng) {
		super(lat, lng);
	}

	public GoogleMapController() {
	}

	@Override
	protected View inflateView(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup container) {
		view = inflater.inflate(R.layout.google_map_view, container, false);
		return view;
	}

	@Override
	protected void onViewBound(@NonNull final View view) {
		super.onViewBound(view);
		// The unbinder is handed to the base class, and the whole setup sits in a try, so a
		// failure here leaves the map unrequested without any error reaching the caller.
		try {
			setUnBinder(ButterKnife.bind(this, view));
			try {
				map_view.onCreate(null);
			} catch (Exception e) {
			}
			// Without a parent activity the map is never initialised or requested, so onMapReady
			// never runs and the presentor stays null; getMapAsync calls back onMapReady on this
			// controller.
			if (getParentActivity() != null) {
				map_view.onCreate(null);
				MapsInitializer.initialize(getParentActivity());
				map_view.getMapAsync(this);
				// When the preference is off, the view is not resumed here and only resumes on the
				// next onActivityResumed.
				if (App.getInstance().getPreferences().shouldResumeMap())
					map_view.onResume();
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void onActivityStarted(@NonNull final Activity activity) {
		super.onActivityStarted(activity);
		try {
			if (map_view != null) map_view.onStart();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResumed(@NonNull final Activity activity) {
		super.onActivityResumed(activity);
		if (map_view != null) map_view.onResume();
	}

	@Override
	protected void onActivityPaused(@NonNull final Activity activity) {
		super.onActivityPaused(activity);
		try {
			if (map_view != null) map_view.onPause();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityStopped(@NonNull final Activity activity) {
		super.onActivityStopped(activity);
		if (map_view != null) map_view.onStop();
	}

	@Override
	protected void onSaveInstanceState(@NonNull final Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view writes its own state into the same bundle as the base class.
		if (map_view != null) map_view.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroyView(@NonNull final View view) {
		super.onDestroyView(view);
		// Nulling the view makes later lifecycle forwarders skip it, and dropping the presentor
		// after onDeattach turns every map call into a no-op and makes isMapCreated false.
		if (map_view != null) {
			map_view.onDestroy();
			map_view = null;
		}
		if (mapPresentor != null) {
			mapPresentor.onDeattach();
		}
		mapPresentor = null;
	}

	//////////////////////////////////////////////google/////////////////////////////////////////

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// A null map leaves the presentor unset and the parent unnotified, yet the GPS check below
		// still runs. onMapCreated is sent only after the presentor exists, so the parent can draw
		// from that callback.
		if (googleMap != null) {
			mapPresentor = new GoogleMapPresentor(this, googleMap, getResources());
			if (getParentListener() != null)
				getParentListener().onMapCreated();
		}
		ShowGpsOnDialogIfNeeded();
	}

	/**
	 * Does nothing with the listener; the map is requested in onViewBound instead.
	 */
	@Override
	public void getMapAsync(@NonNull MapEventListener listener) {
	}

	@Override
	public void checkPermissions() {
		if (getParentActivity() != null) {
			getParentActivity().requestRequiredPermissions();
		}
	}

	/**
	 * Asks the parent for its GPS dialog only when the base class reports GPS off and a parent
	 * listener exists.
	 */
	public void ShowGpsOnDialogIfNeeded() {
		if (!getGPSStatus()) {
			if (getParentListener() != null) {
				getParentListener().showGpsDialog();
			}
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
		// NaN before onMapReady or after onDestroyView, while there is no presentor.
		if (mapPresentor == null) return Double.NaN;
		return mapPresentor.getMapZoomLevel();
	}

	//-------------------------------------------camera listeners--------------------------------------------------------------
	@Override
	public void onCameraIdle() {
		if (getParentListener() != null)
			getParentListener().onCameraIdle();
	}

	@Override
	public void onCameraMoveStarted(int reason) {
		if (getParentListener() != null)
			getParentListener().onCameraMoveStarted();
	}

	@Override
	public void onCameraMoveCanceled() {
		if (getParentListener() != null)
			getParentListener().onCameraMoveCanceled();
	}

	public GoogleMapPresentor getMapPresentor() {
		return mapPresentor;
	}

	@Override
	public boolean isMapCreated() {
		// True only once onMapReady has built a presentor whose map is non-null.
		return mapPresentor != null && mapPresentor.getMap() != null;
	}

	@Override
	public void onMapLoaded() {
		if (getParentListener() != null)
			getParentListener().onMapLoaded();
	}

	@Override
	public void moveCamera(Coordinates position) {
		if (mapPresentor != null) {
			// position is dereferenced, so a null position throws NullPointerException once the
			// map is ready.
			mapPresentor.moveCamera(new LatLng(position.lat, position.lng));
		}
	}

	public Coordinates getMapCenter() {
		if (mapPresentor == null) return null;
		return mapPresentor.getMapCenter();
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
			// The marker must be the Marker returned by this map's presentor; any other type
			// throws ClassCastException.
			mapPresentor.removeMarker((Marker) o);
		}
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
	public void zoomToMarkers(List<Coordinates> list, int topPadding, int bottomPadding) {
		if (mapPresentor != null) mapPresentor.zoomToMarkers(list, topPadding, bottomPadding);
	}

	@Override
	public void zoomToMarker(Coordinates marker, int zoom) {
		if (mapPresentor != null) mapPresentor.zoomToMarker(new LatLng(marker.lat, marker.lng), zoom);
	}

	public void setCameraListeners() {
		if (mapPresentor != null) mapPresentor.setCameraListeners();
	}

	public void clearCameraListeners() {
		if (mapPresentor != null) mapPresentor.clearCameraListeners();
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		if (mapPresentor != null) mapPresentor.setPadding(left, top, right, bottom);
	}

	public void stopAnimation() {
		if (mapPresentor != null) mapPresentor.stopAnimation();
	}

	public void moveMap(int x, int y) {
		if (mapPresentor != null) mapPresentor.moveMap(x, y);
	}

	public void setMapEnabled(boolean mapEnable) {
		if (mapPresentor != null) mapPresentor.setMapEnabled(mapEnable);
	}
}
