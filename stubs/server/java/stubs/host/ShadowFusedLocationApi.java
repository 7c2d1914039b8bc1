/*
 * Host stand-in for Play services' fused location provider (not on this machine): LocationServices.FusedLocationApi
 * (its class com.google.android.gms.internal.location.zzq), as a Robolectric shadow, over the platform's
 * LocationManager, whose fixes a test sets through Robolectric (ShadowLocationManager). It needs a connected client,
 * as the real one does.
 */
package stubs.host;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import java.util.IdentityHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.google.android.gms.internal.location.zzq")
public class ShadowFusedLocationApi {

    /** The app's fused listeners and the platform listeners that feed them. */
    private final Map<com.google.android.gms.location.LocationListener, LocationListener> listeners = new IdentityHashMap<>();

    private static LocationManager manager(GoogleApiClient client) {
        if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
        return (LocationManager) client.getContext().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last-known fix of the platform's providers, or null. */
    @SuppressWarnings("MissingPermission")
    @Implementation
    protected Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = manager(client);
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }

    @SuppressWarnings("MissingPermission")
    @Implementation
    protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                           com.google.android.gms.location.LocationListener listener) {
        LocationManager manager = manager(client);
        LocationListener platform = listeners.get(listener);
        if (platform == null) {
            platform = listener::onLocationChanged;
            listeners.put(listener, platform);
        }
        // Updates come only from the GPS provider, at the request's interval and with no minimum
        // distance; Play services also honour the request's priority, fastest interval and
        // smallest displacement, which are ignored here.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f, platform, Looper.getMainLooper());
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    @Implementation
    protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client,
                                                          com.google.android.gms.location.LocationListener listener) {
        LocationListener platform = listeners.remove(listener);
        if (platform != null) manager(client).removeUpdates(platform);
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
}
