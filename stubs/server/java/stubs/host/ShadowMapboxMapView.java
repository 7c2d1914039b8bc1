/*
 * Host stand-in for Mapbox's native renderer (libmapbox-gl, which is not on this machine): the Mapbox MapView, as a
 * Robolectric shadow of its one step that needs the renderer, the drawing surface. Instead of a GL surface and the
 * native map, the view gets the stand-in native map (StandInNativeMap); then, as when the surface is created, the
 * view sets up its own MapboxMap and tells the OnMapReadyCallbacks. The rest of MapView is Mapbox's own code.
 */
package stubs.host;

import android.util.DisplayMetrics;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

@Implements(MapView.class)
public class ShadowMapboxMapView extends ShadowViewGroup {

    @RealObject
    private MapView view;

    @Implementation
    protected void initialiseDrawingSurface(MapboxMapOptions options) throws ClassNotFoundException {
        DisplayMetrics d = view.getResources().getDisplayMetrics();
        Object receiver = ReflectionHelpers.getField(view, "mapChangeReceiver");
        // No GL or texture view is added as a child of the MapView, as Mapbox does when it sets up
        // its surface.
        ReflectionHelpers.setField(view, "nativeMapView", StandInNativeMap.create(receiver, view.getPixelRatio(),
                view.getWidth() > 0 ? view.getWidth() : d.widthPixels, view.getHeight() > 0 ? view.getHeight() : d.heightPixels));
        ReflectionHelpers.callInstanceMethod(view, "onSurfaceCreated");
    }
}
