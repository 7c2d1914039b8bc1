/*
 * Host stand-in for Mapbox's native renderer (libmapbox-gl, which is not on this machine): the map behind
 * MapboxMap (Mapbox's NativeMap), which the stand-in MapView (ShadowMapboxMapView) hands to Mapbox's own map code.
 * It keeps what the native map keeps (camera, zoom limits, padding, the style's layers, sources and images, view
 * size), reports a style as loaded and a camera change as done, as the native map does through the MapView's
 * change receiver, and projects with Web Mercator. It draws nothing and fetches no style or tiles.
 */
package stubs.host;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.util.ReflectionHelpers;

/**
 * Answers every NativeMap method through a dynamic proxy that switches on the method name, keeping
 * camera and style state in plain fields and posting style-loaded and camera-changed callbacks to
 * the main looper's handler. Methods not named in the switch return false, zero or null for their
 * return type, so they do nothing rather than throw.
 */
public final class StandInNativeMap {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The MapView's receiver of the native map's changes (Mapbox's MapChangeReceiver). */
    private final Object receiver;
    private final float pixelRatio;
    private LatLng target = new LatLng(0, 0);
    private double zoom, tilt, bearing, minZoom = 0, maxZoom = 25.5;
    private double[] padding = {0, 0, 0, 0};
    private int width, height;
    private boolean destroyed, styleLoaded;
    private String styleUri, styleJson;
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final Map<String, Bitmap> images = new LinkedHashMap<>();

    private StandInNativeMap(Object receiver, float pixelRatio, int width, int height) {
        this.receiver = receiver;
        this.pixelRatio = pixelRatio;
        this.width = width;
        this.height = height;
    }

    /** The last map made, for tests. */
    private static StandInNativeMap last;

    public static StandInNativeMap last() { return last; }

    /** A NativeMap for a MapView: receiver is the view's change receiver, width x height its size in pixels. */
    static Object create(Object receiver, float pixelRatio, int width, int height) throws ClassNotFoundException {
        Class<?> type = Class.forName("com.mapbox.mapboxsdk.maps.NativeMap", false, receiver.getClass().getClassLoader());
        last = new StandInNativeMap(receiver, pixelRatio, width, height);
        StandInNativeMap map = last;
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> map.call(p, m, a));
    }

    public CameraPosition camera() {
        return new CameraPosition.Builder().target(target).zoom(zoom).tilt(tilt).bearing(bearing).padding(padding).build();
    }

    public Layer layer(String id) {
        for (Layer l : layers) if (id.equals(l.getId())) return l;
        return null;
    }

    public Source source(String id) { return sources.get(id); }

    private Object call(Object proxy, Method m, Object[] a) {
        switch (m.getName()) {
            case "equals": return proxy == a[0];
            case "hashCode": return System.identityHashCode(this);
            case "toString": return "stand-in NativeMap";
            case "resizeView": width = (Integer) a[0]; height = (Integer) a[1]; return null;
            case "destroy": destroyed = true; return null;
            case "isDestroyed": return destroyed;
            case "getPixelRatio": return pixelRatio;
            // camera
            case "jumpTo": camera((LatLng) a[0], (Double) a[1], (Double) a[2], (Double) a[3], (double[]) a[4]); changed(false); return null;
            case "easeTo":
            case "flyTo": camera((LatLng) a[0], (Double) a[1], (Double) a[3], (Double) a[2], (double[]) a[4]); changed(true); return null;
            case "moveBy": {
                double world = world(zoom);
                target = unproject(project(target)[0] - (Double) a[0] / world, project(target)[1] - (Double) a[1] / world);
                changed(true);
                return null;
            }
            case "getCameraPosition": return camera();
            case "getCameraForLatLngBounds": return fit((LatLngBounds) a[0], (int[]) a[1], (Double) a[2], (Double) a[3]);
            case "getLatLng": return target;
            case "setLatLng": target = (LatLng) a[0]; changed(true); return null;
            case "getZoom": return zoom;
            case "setZoom": zoom = clamp((Double) a[0]); changed(true); return null;
            case "getBearing": return bearing;
            case "setBearing": bearing = (Double) a[0]; changed(true); return null;
            case "resetNorth": bearing = 0; changed(true); return null;
            case "getPitch": return tilt;
            case "setPitch": tilt = (Double) a[0]; changed(true); return null;
            case "setMinZoom": minZoom = (Double) a[0]; return null;
            case "getMinZoom": return minZoom;
            case "setMaxZoom": maxZoom = (Double) a[0]; return null;
            case "getMaxZoom": return maxZoom;
            case "setContentPadding": padding = (double[]) a[0]; return null;
            case "getContentPadding": return padding;
            case "cancelTransitions": return null; // a camera change is done at once: nothing is under way
            // projection
            case "pixelForLatLng": {
                double[] xy = project((LatLng) a[0]), c = project(target);
                // Projects around the camera target with zoom only, ignoring bearing, tilt and
                // content padding, unlike the native map, whose projection accounts for all three.
                return new PointF((float) ((xy[0] - c[0]) * world(zoom) + width / 2.0), (float) ((xy[1] - c[1]) * world(zoom) + height / 2.0));
            }
            case "latLngForPixel": {
                PointF px = (PointF) a[0];
                double[] c = project(target);
                return unproject(c[0] + (px.x - width / 2.0) / world(zoom), c[1] + (px.y - height / 2.0) / world(zoom));
            }
            case "getMetersPerPixelAtLatitude":
                return Math.cos(Math.toRadians((Double) a[0])) * 2 * Math.PI * 6378137 / world(zoom);
            case "getDensityDependantRectangle": {
                RectF r = (RectF) a[0];
                return new RectF(r.left / pixelRatio, r.top / pixelRatio, r.right / pixelRatio, r.bottom / pixelRatio);
            }
            // style
            case "setStyleUri": styleUri = (String) a[0]; loadStyle(); return null;
            case "getStyleUri": return styleUri;
            case "setStyleJson": styleJson = (String) a[0]; loadStyle(); return null;
            case "getStyleJson": return styleJson;
            case "isFullyLoaded": return styleLoaded;
            case "addLayer":
            case "addLayerBelow":
            case "addLayerAbove": layers.add((Layer) a[0]); return null;
            case "addLayerAt": layers.add(Math.min((Integer) a[1], layers.size()), (Layer) a[0]); return null;
            case "getLayers": return new ArrayList<>(layers);
            case "getLayer": return a[0] == null ? null : layer((String) a[0]);
            case "removeLayer": return a[0] instanceof Layer ? layers.remove(a[0]) : layers.remove(layer((String) a[0]));
            case "removeLayerAt": return (Integer) a[0] < layers.size() && layers.remove((int) (Integer) a[0]) != null;
            case "addSource": sources.put(((Source) a[0]).getId(), (Source) a[0]); return null;
            case "getSources": return new ArrayList<>(sources.values());
            case "getSource": return sources.get((String) a[0]);
            case "removeSource": return sources.remove(a[0] instanceof Source ? ((Source) a[0]).getId() : (String) a[0]) != null;
            case "addImages":
                for (Object image : (Object[]) a[0]) {
                    int w = ReflectionHelpers.getField(image, "width"), h = ReflectionHelpers.getField(image, "height");
                    // Keeps only a blank bitmap of the image's size, at least 1x1, so getImage
                    // gives no pixels of the added image, unlike Mapbox, which returns the image
                    // that was added.
                    images.put(ReflectionHelpers.getField(image, "name"), Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888));
                }
                return null;
            case "getImage": return images.get((String) a[0]);
            case "removeImage": images.remove((String) a[0]); return null;
            case "queryRenderedFeatures": return new ArrayList<>(); // nothing is rendered
            case "queryPointAnnotations":
            case "queryShapeAnnotations":
            case "addMarkers":
            case "addPolylines":
            case "addPolygons": return new long[0];
            default: return none(m);
        }
    }

    private void camera(LatLng t, double z, double pitch, double angle, double[] pad) {
        if (t != null) target = t;
        if (z >= 0) zoom = clamp(z);
        if (pitch >= 0) tilt = pitch;
        if (angle >= 0) bearing = angle;
        if (pad != null) padding = pad;
    }

    /** The style is there at once (nothing is fetched): the MapView hears of it as from the native map. */
    private void loadStyle() {
        styleLoaded = false;
        MAIN.post(() -> {
            if (destroyed) return;
            styleLoaded = true;
            tell("onDidFinishLoadingStyle");
            tell("onDidFinishLoadingMap");
            tell("onDidFinishRenderingMap", true);
        });
    }

    /** A camera change is over at once; the MapView hears of it afterwards, as from the native map. */
    private void changed(boolean animated) {
        MAIN.post(() -> {
            if (!destroyed) tell("onCameraDidChange", animated);
        });
    }

    private void tell(String event, Object... args) {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) types[i] = boolean.class;
        ReflectionHelpers.callInstanceMethod(receiver, event, ReflectionHelpers.ClassParameter.fromComponentLists(types, args));
    }

    private CameraPosition fit(LatLngBounds b, int[] pad, double angle, double pitch) {
        double[] sw = project(b.getSouthWest()), ne = project(b.getNorthEast());
        double dx = Math.abs(ne[0] - sw[0]), dy = Math.abs(sw[1] - ne[1]);
        double w = Math.max(1, width - pad[0] - pad[2]), h = Math.max(1, height - pad[1] - pad[3]);
        double z = Math.min(dx == 0 ? maxZoom : log2(w / (512 * pixelRatio * dx)), dy == 0 ? maxZoom : log2(h / (512 * pixelRatio * dy)));
        return new CameraPosition.Builder().target(b.getCenter()).zoom(clamp(z)).bearing(angle).tilt(pitch).padding(padding).build();
    }

    private double clamp(double z) { return Math.max(minZoom, Math.min(maxZoom, z)); }

    /** Pixels of the whole world at zoom z (512 px tiles). */
    private double world(double z) { return 512 * pixelRatio * Math.pow(2, z); }

    private static double log2(double v) { return Math.log(v) / Math.log(2); }

    /** Web Mercator, 0..1 on both axes. */
    private static double[] project(LatLng l) {
        double s = Math.sin(Math.toRadians(l.getLatitude()));
        return new double[]{(l.getLongitude() + 180) / 360, 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)};
    }

    private static LatLng unproject(double x, double y) {
        return new LatLng(90 - 360 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI, x * 360 - 180);
    }

    private static Object none(Method m) {
        Class<?> r = m.getReturnType();
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        if (r == long.class) return 0L;
        if (r == float.class) return 0f;
        if (r == double.class) return 0d;
        return null;
    }
}
