package mapevents;

/**
 * Callbacks a map (controller or fragment) sends to the screen that hosts it. Every method has an
 * empty default, so a host overrides only the events it needs.
 */
public interface MapEventListener {

    /**
     * The map object exists (sent by the Conductor map controllers).
     */
    default void onMapCreated() {
    }

    /**
     * The map object exists (sent by the map fragments).
     */
    default void onMapReady() {
    }

    /**
     * Like every event here, overriding is optional; the default does nothing.
     */
    default void onMapLoaded() {
    }

    default void onMapRefresh() {
    }

    /**
     * Separate from onMapClick, so a host may handle a touch and a click independently.
     */
    default void onMapTouched() {
    }

    default void onMapClick() {
    }

    default void onCameraMove() {
    }

    default void onCameraMoveStarted() {
    }

    default void onCameraMoveCanceled() {
    }

    default void onCameraIdle() {
    }

    /**
     * Location is switched off while a map is shown.
     */
    default void showGpsDialog() {
    }
}
