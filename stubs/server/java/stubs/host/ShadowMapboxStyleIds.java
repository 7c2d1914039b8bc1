/*
 * Host stand-in for Mapbox's native renderer (libmapbox-gl, which is not on this machine): the ids of style layers
 * and sources, which Mapbox keeps in the native peer (each class's native initialize(id, ...) and nativeGetId()),
 * and the layout and paint properties set on a layer. These Robolectric shadows keep the id given at construction,
 * for the layer and source classes the app's map code and Mapbox's plugins make (heat map, symbols, the location
 * layer), so the stand-in native map finds them by id, and answer a layer's visibility back as it was set, or as
 * Mapbox's default ("visible") when none was.
 */
package stubs.host;

import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.HeatmapLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class ShadowMapboxStyleIds {

    private ShadowMapboxStyleIds() {
    }

    @Implements(Layer.class)
    public static class ShadowLayer {
        String id;
        /** The layout and paint properties set on the layer, by name. */
        private final Map<String, Object> properties = new HashMap<>();

        @Implementation
        protected String nativeGetId() {
            return id;
        }

        @Implementation
        protected void nativeSetLayoutProperty(String name, Object value) {
            properties.put(name, value);
        }

        @Implementation
        protected void nativeSetPaintProperty(String name, Object value) {
            properties.put(name, value);
        }

        @Implementation
        protected Object nativeGetVisibility() {
            return properties.getOrDefault("visibility", "visible");
        }
    }

    @Implements(HeatmapLayer.class)
    public static class ShadowHeatmapLayer extends ShadowLayer {
        @Implementation
        protected void initialize(String layerId, String sourceId) {
            // Only the layer id is kept; the source id, which a Mapbox layer keeps for
            // getSourceId, is dropped.
            id = layerId;
        }
    }

    @Implements(SymbolLayer.class)
    public static class ShadowSymbolLayer extends ShadowLayer {
        @Implementation
        protected void initialize(String layerId, String sourceId) {
            id = layerId;
        }
    }

    @Implements(CircleLayer.class)
    public static class ShadowCircleLayer extends ShadowLayer {
        @Implementation
        protected void initialize(String layerId, String sourceId) {
            id = layerId;
        }
    }

    @Implements(Source.class)
    public static class ShadowSource {
        String id;

        @Implementation
        protected String nativeGetId() {
            return id;
        }
    }

    @Implements(GeoJsonSource.class)
    public static class ShadowGeoJsonSource extends ShadowSource {
        @Implementation
        protected void initialize(String layerId, Object options) {
            id = layerId;
        }
    }
}
