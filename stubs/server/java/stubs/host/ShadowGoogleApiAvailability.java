/*
 * Host stand-in for Play services (not on this machine): GoogleApiAvailability, as a Robolectric shadow, reports
 * them present, so the app goes on to its maps and location, which the other stand-ins here (the map, the API
 * client, the fused location provider) answer.
 */
package stubs.host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

    /**
     * This always gives SUCCESS, where Play services check what the device has installed.
     */
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
