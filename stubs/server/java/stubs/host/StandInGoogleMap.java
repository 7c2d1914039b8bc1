/*
 * Host stand-in for the Google Maps renderer (it runs in Play services, which this machine does not have): the map
 * object behind GoogleMap that the stand-in MapView (ShadowGoogleMapView) hands to OnMapReadyCallback, and the
 * factories behind CameraUpdateFactory and BitmapDescriptorFactory (installed by ShadowMapsInitializer). It keeps
 * what a map keeps (camera, zoom limits, padding, markers, tile overlays, the my-location layer, settings) and calls
 * the map's listeners as a map does. It draws nothing.
 */
package stubs.host;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzac;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInGoogleMap {

    /** A camera update as CameraUpdateFactory makes it: the camera after, from the camera before. */
    interface Move {
        CameraPosition apply(StandInGoogleMap map, CameraPosition from);
    }

    /** A marker on the map: what MarkerOptions gave, changed by the Marker's setters. */
    public static final class Marker {
        public LatLng position;
        public float rotation;
        public Object icon;
        public boolean visible;
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private float minZoom = 2f, maxZoom = 21f;
    private final int[] padding = new int[4];
    private final int width, height;
    private boolean myLocationEnabled, trafficEnabled, buildingsEnabled = true;
    private final List<Marker> markers = new ArrayList<>();
    private final List<TileOverlayOptions> overlays = new ArrayList<>();
    /** The listeners, by the name of their setter (setOnCameraIdleListener, ...). */
    private final Map<String, Object> listeners = new HashMap<>();
    private final Map<String, Boolean> uiSettings = new HashMap<>();

    private StandInGoogleMap(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The last map handed out, for tests. */
    private static StandInGoogleMap last;

    /** A new map for a view of width x height pixels. */
    static GoogleMap newMap(int width, int height) {
        last = new StandInGoogleMap(width, height);
        return new GoogleMap(proxy(IGoogleMapDelegate.class, last::map));
    }

    public static StandInGoogleMap last() { return last; }

    public CameraPosition camera() { return camera; }

    public List<Marker> markers() { return markers; }

    public List<TileOverlayOptions> tileOverlays() { return overlays; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    // ---- the map ----

    private Object map(Method m, Object[] a) {
        switch (m.getName()) {
            case "getCameraPosition": return camera;
            case "getMinZoomLevel": return minZoom;
            case "getMaxZoomLevel": return maxZoom;
            case "moveCamera": move(a[0], null); return null;
            case "animateCamera": move(a[0], null); return null;
            case "animateCameraWithCallback": move(a[0], a[1]); return null;
            case "animateCameraWithDurationAndCallback": move(a[0], a[2]); return null;
            case "addMarker": return addMarker((MarkerOptions) a[0]);
            case "addTileOverlay": return addTileOverlay((TileOverlayOptions) a[0]);
            case "clear": markers.clear(); overlays.clear(); return null;
            case "setPadding": for (int i = 0; i < 4; i++) padding[i] = (Integer) a[i]; return null;
            case "setMinZoomPreference": minZoom = (Float) a[0]; return null;
            case "setMaxZoomPreference": maxZoom = (Float) a[0]; return null;
            case "resetMinMaxZoomPreference": minZoom = 2f; maxZoom = 21f; return null;
            case "setMyLocationEnabled": myLocationEnabled = (Boolean) a[0]; return null;
            case "isMyLocationEnabled": return myLocationEnabled;
            case "setTrafficEnabled": trafficEnabled = (Boolean) a[0]; return null;
            case "isTrafficEnabled": return trafficEnabled;
            case "setBuildingsEnabled": buildingsEnabled = (Boolean) a[0]; return null;
            case "isBuildingsEnabled": return buildingsEnabled;
            case "setMapStyle": return true;
            case "getUiSettings": return proxy(IUiSettingsDelegate.class, this::settings);
            case "setOnMapLoadedCallback":
                listeners.put(m.getName(), a[0]);
                // nothing to load: the map is loaded once there is someone to tell
                if (a[0] != null) MAIN.post(() -> call(listeners.get("setOnMapLoadedCallback"), "onMapLoaded"));
                return null;
            default:
                if (m.getName().startsWith("setOn") && a != null && a.length == 1) {
                    listeners.put(m.getName(), a[0]);
                    return null;
                }
                return none(m);
        }
    }

    /** Applies a camera update at once (an animation ends where it would end), then tells the camera listeners. */
    private void move(Object update, Object callback) {
        Move move = (Move) ObjectWrapper.unwrap((IObjectWrapper) update);
        CameraPosition to = move.apply(this, camera);
        float zoom = Math.max(minZoom, Math.min(maxZoom, to.zoom));
        camera = new CameraPosition(to.target, zoom, to.tilt, to.bearing);
        call(listeners.get("setOnCameraMoveStartedListener"), "onCameraMoveStarted", GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        call(listeners.get("setOnCameraMoveListener"), "onCameraMove");
        call(listeners.get("setOnCameraIdleListener"), "onCameraIdle");
        call(callback, "onFinish");
    }

    private zzt addMarker(MarkerOptions options) {
        Marker marker = new Marker();
        marker.position = options.getPosition();
        marker.rotation = options.getRotation();
        marker.icon = options.getIcon() == null ? null : ObjectWrapper.unwrap(options.getIcon().zzb());
        marker.visible = options.isVisible();
        markers.add(marker);
        return proxy(zzt.class, (m, a) -> {
            switch (m.getName()) {
                case "remove": markers.remove(marker); return null;
                case "getId": return "m" + System.identityHashCode(marker);
                case "setPosition": marker.position = (LatLng) a[0]; return null;
                case "getPosition": return marker.position;
                case "setRotation": marker.rotation = (Float) a[0]; return null;
                case "getRotation": return marker.rotation;
                case "setVisible": marker.visible = (Boolean) a[0]; return null;
                case "isVisible": return marker.visible;
                case "zzg": marker.icon = a[0] == null ? null : ObjectWrapper.unwrap((IObjectWrapper) a[0]); return null; // setIcon
                case "hashCode": return System.identityHashCode(marker);
                case "zzj": // Marker.hashCode() without an argument, Marker.equals(other) with one
                    if (a == null) return System.identityHashCode(marker);
                    return a[0] != null && a[0].hashCode() == System.identityHashCode(marker);
                default: return none(m);
            }
        });
    }

    private zzac addTileOverlay(TileOverlayOptions options) {
        overlays.add(options);
        return proxy(zzac.class, (m, a) -> {
            switch (m.getName()) {
                case "remove": overlays.remove(options); return null;
                case "getId": return "t" + System.identityHashCode(options);
                case "hashCode":
                case "zzj": return System.identityHashCode(options);
                case "zza": return a[0] != null && a[0].hashCode() == System.identityHashCode(options);
                default: return none(m); // clearTileCache: no tiles are drawn, so none are kept
            }
        });
    }

    private Object settings(Method m, Object[] a) {
        String name = m.getName();
        if (name.startsWith("set") && a != null && a.length == 1) {
            if (name.equals("setAllGesturesEnabled"))
                for (String g : new String[]{"Scroll", "Zoom", "Tilt", "Rotate"}) uiSettings.put(g + "GesturesEnabled", (Boolean) a[0]);
            uiSettings.put(name.substring(3), (Boolean) a[0]);
            return null;
        }
        // A UI setting that was never set reads as true, so isZoomControlsEnabled() gives true
        // here, while Google Maps leaves the zoom controls off by default.
        if (name.startsWith("is")) return uiSettings.getOrDefault(name.substring(2), true);
        return none(m);
    }

    // ---- CameraUpdateFactory and BitmapDescriptorFactory ----

    static ICameraUpdateFactoryDelegate cameraUpdates() {
        return proxy(ICameraUpdateFactoryDelegate.class, (m, a) -> ObjectWrapper.wrap(cameraUpdate(m.getName(), a)));
    }

    private static Move cameraUpdate(String name, Object[] a) {
        switch (name) {
            case "zoomIn": return (map, c) -> new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing);
            case "zoomOut": return (map, c) -> new CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing);
            case "zoomTo": return (map, c) -> new CameraPosition(c.target, (Float) a[0], c.tilt, c.bearing);
            case "zoomBy":
            case "zoomByWithFocus": return (map, c) -> new CameraPosition(c.target, c.zoom + (Float) a[0], c.tilt, c.bearing);
            case "newCameraPosition": return (map, c) -> (CameraPosition) a[0];
            case "newLatLng": return (map, c) -> new CameraPosition((LatLng) a[0], c.zoom, c.tilt, c.bearing);
            case "newLatLngZoom": return (map, c) -> new CameraPosition((LatLng) a[0], (Float) a[1], c.tilt, c.bearing);
            // Fits the bounds to the size passed to newMap, which falls back to the screen's size
            // before layout, so nothing is thrown. With Google Maps, newLatLngBounds(bounds,
            // padding) on a map that has not been laid out throws IllegalStateException.
            case "newLatLngBounds": return (map, c) -> fit(c, (LatLngBounds) a[0], map.width, map.height, (Integer) a[1]);
            case "newLatLngBoundsWithSize": return (map, c) -> fit(c, (LatLngBounds) a[0], (Integer) a[1], (Integer) a[2], (Integer) a[3]);
            case "scrollBy": return (map, c) -> {
                // pixels at this zoom, on the Mercator plane of 256 px tiles
                double worldPx = 256 * Math.pow(2, c.zoom);
                double x = lngToX(c.target.longitude) + (Float) a[0] / worldPx, y = latToY(c.target.latitude) + (Float) a[1] / worldPx;
                return new CameraPosition(new LatLng(yToLat(y), x * 360 - 180), c.zoom, c.tilt, c.bearing);
            };
            default: throw new UnsupportedOperationException("stand-in map: camera update " + name);
        }
    }

    /** The camera that shows the bounds in a width x height view with padding on each side (Mercator, 256 px tiles). */
    private static CameraPosition fit(CameraPosition c, LatLngBounds b, int width, int height, int pad) {
        double dx = lngToX(b.northeast.longitude) - lngToX(b.southwest.longitude);
        if (dx < 0) dx += 1;
        double dy = Math.abs(latToY(b.southwest.latitude) - latToY(b.northeast.latitude));
        double zx = dx == 0 ? 21 : Math.log(Math.max(1, width - 2 * pad) / (256 * dx)) / Math.log(2);
        double zy = dy == 0 ? 21 : Math.log(Math.max(1, height - 2 * pad) / (256 * dy)) / Math.log(2);
        return new CameraPosition(b.getCenter(), (float) Math.min(zx, zy), c.tilt, c.bearing);
    }

    private static double lngToX(double lng) { return (lng + 180) / 360; }

    private static double latToY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static double yToLat(double y) { return 90 - 360 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI; }

    /** Bitmap descriptors: a description of the image (resource id, asset, file, bitmap, hue); nothing is decoded. */
    static zze bitmaps() {
        return proxy(zze.class, (m, a) -> ObjectWrapper.wrap(a == null || a.length == 0 ? "default" : a[0]));
    }

    // ---- helpers ----

    private interface Answer {
        Object handle(Method m, Object[] a) throws Exception;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer h) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getName().equals("equals") && a != null && a.length == 1 && m.getParameterTypes()[0] == Object.class)
                return p == a[0];
            if (m.getName().equals("toString") && a == null) return "stand-in " + type.getSimpleName();
            if (m.getName().equals("asBinder")) return null;
            return h.handle(m, a);
        });
    }

    /** The value a method returns when the stand-in keeps nothing for it. */
    private static Object none(Method m) {
        Class<?> r = m.getReturnType();
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        if (r == float.class) return 0f;
        if (r == double.class) return 0d;
        if (r == long.class) return 0L;
        return null;
    }

    /** Calls the named method of a listener (the map's wrapper of the app's listener), if there is one. */
    private static void call(Object listener, String name, Object... args) {
        if (listener == null) return;
        for (Method m : listener.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    m.invoke(listener, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }
}
