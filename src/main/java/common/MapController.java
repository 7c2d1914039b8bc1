package common;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.JsonObject;

import org.json.JSONObject;

/**
 * Process-wide hub between the background parts (App's socket, BackgroundLocationService) and the
 * screen that is showing. Each kind of event has one listener slot; a screen registers itself when
 * it starts and passes null when it goes away. An event that arrives while its slot is empty is
 * dropped.
 */
public class MapController {

    /**
     * One instance per process, created on the first getInstance call.
     */
    private static MapController instance;

    private LocationChangeListener locationListener;
    private MapLoadedListener mapLoadedListener;
    private ConnectionListener connectionListener;
    private SubscriptionListener subscriptionListener;
    private CloseListener closeListener;
    private ReservedTravelsListener reservedTravelsListener;

    /**
     * Last reply of the server to a location update ("taxi_update_location" ack).
     */
    private String locationResponse;

    private MapController() {
    }

    /**
     * Synchronized so that two threads making the first call get the same instance.
     */
    public static synchronized MapController getInstance() {
        if (instance == null)
            instance = new MapController();
        return instance;
    }

    /**
     * Each setter replaces whatever listener held the slot. The earlier screen gets no further
     * events.
     */
    public void setLocationListener(LocationChangeListener locationListener) {
        this.locationListener = locationListener;
    }

    public void setMapLoadedListener(MapLoadedListener mapLoadedListener) {
        this.mapLoadedListener = mapLoadedListener;
    }

    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    public void setSubscriptionListener(SubscriptionListener subscriptionListener) {
        this.subscriptionListener = subscriptionListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setReservedTravelsListener(ReservedTravelsListener reservedTravelsListener) {
        this.reservedTravelsListener = reservedTravelsListener;
    }

    public void setLocationResponse(String locationResponse) {
        this.locationResponse = locationResponse;
    }

    /**
     * Forgets the stored state of the last travel (the last location reply); listeners stay.
     */
    public void clear() {
        locationResponse = null;
    }

    /**
     * Same as clear: listeners are kept.
     */
    public void reset() {
        clear();
    }

    /**
     * The main map has been created (MainMapActivity.onMapCreated).
     */
    public void onMapCreated() {
        if (mapLoadedListener != null)
            mapLoadedListener.onMapInitialized();
    }

    /**
     * initCode and googleApiClient are handed to the listener unchanged.
     */
    public void updateLocation(double lat, double lng, int initCode, GoogleApiClient googleApiClient) {
        if (locationListener != null)
            locationListener.onLocationReceived(lat, lng, initCode, googleApiClient);
    }

    public void setGpsEnabled(boolean isEnabled) {
        if (locationListener != null)
            locationListener.onGpsStateChanged(isEnabled);
    }

    /**
     * 1 = connected with no travel, 2 = disconnected.
     */
    public void changeState(int state) {
        // Any other state value is passed through as it is.
        if (connectionListener != null)
            connectionListener.onConnectionStateChanged(state);
    }

    /**
     * A travel state pushed by the socket (App, on reconnect).
     */
    public void handleTravelState(String state, JSONObject data) {
        // The socket route delivers org.json JSONObject, and the REST route below delivers Gson
        // JsonObject. Both go to the same subscriptionListener slot.
        if (subscriptionListener != null)
            subscriptionListener.onTravelState(state, data);
    }

    /**
     * A travel state polled over REST (BackgroundLocationService).
     */
    public void onTravelStateReceived(boolean fromDb, JsonObject data) {
        if (subscriptionListener != null)
            subscriptionListener.onNewTravelData(fromDb, data);
    }

    public void onTravelInfoClosed() {
        if (closeListener != null)
            closeListener.close();
    }

    public interface LocationChangeListener {
        void onLocationReceived(double lat, double lng, int initCode, GoogleApiClient googleApiClient);

        void onGpsStateChanged(boolean isEnabled);
    }

    public interface MapLoadedListener {
        /**
         * Default no-op, so an implementer need not override it.
         */
        default void onMapInitialized() {
        }
    }

    public interface ConnectionListener {
        void onConnectionStateChanged(int state);
    }

    public interface SubscriptionListener {
        void onTravelState(String state, JSONObject data);

        void onNewTravelData(boolean fromDb, JsonObject data);
    }

    public interface CloseListener {
        void close();
    }

    public interface ReservedTravelsListener {
        void onTravelsReserved();
    }

    /**
     * Marker for screens that show a map of a travel.
     */
    public interface MapListener {
    }

    /**
     * Marker for screens that react to the end of their enter/exit animation.
     */
    public interface OnAnimationEndListener {
    }
}
