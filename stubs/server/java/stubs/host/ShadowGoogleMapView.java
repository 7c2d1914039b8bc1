/*
 * Host stand-in for the Google Maps renderer (Play services, which this machine does not have): the Google MapView,
 * as a Robolectric shadow. getMapAsync hands the callback a working map object (StandInGoogleMap) once the view is
 * laid out, as the real view does once its renderer is up; the lifecycle calls have nothing to start or stop, since
 * nothing is drawn.
 */
package stubs.host;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(MapView.class)
public class ShadowGoogleMapView extends ShadowViewGroup {

    @RealObject
    private MapView view;
    private GoogleMap map;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        view.post(() -> {
            if (map == null) {
                MapsInitializer.initialize(view.getContext());
                android.util.DisplayMetrics d = view.getResources().getDisplayMetrics();
                map = StandInGoogleMap.newMap(view.getWidth() > 0 ? view.getWidth() : d.widthPixels,
                        view.getHeight() > 0 ? view.getHeight() : d.heightPixels);
            }
            callback.onMapReady(map);
        });
    }

    /**
     * This and the other lifecycle calls are empty; a real MapView passes each one to its
     * renderer.
     */
    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
    }

    @Implementation
    protected void onStart() {
    }

    @Implementation
    protected void onResume() {
    }

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onStop() {
    }

    @Implementation
    protected void onDestroy() {
    }

    @Implementation
    protected void onLowMemory() {
    }

    @Implementation
    protected void onSaveInstanceState(Bundle outState) {
    }
}
