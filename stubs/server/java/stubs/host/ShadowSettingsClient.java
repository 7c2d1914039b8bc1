/*
 * Host stand-in for Google Play services' location settings check (Play services are not on these machines): a
 * Robolectric shadow of SettingsClient that answers checkLocationSettings from the platform's LocationManager (under
 * Robolectric ShadowLocationManager, which a test switches with setLocationEnabled). Location on: the check succeeds.
 * Location off: it fails with RESOLUTION_REQUIRED, as Play services do, and the resolution opens the system's location
 * settings (Play services' own prompt is not here). Only the call the app makes.
 */
package stubs.host;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SettingsClient.class)
public class ShadowSettingsClient {

    @Implementation
    protected Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        Context app = RuntimeEnvironment.getApplication();
        // The request is not read; only whether location is on decides, where Play services check
        // each priority and need it names.
        if (((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).isLocationEnabled())
            return Tasks.forResult(new LocationSettingsResponse());
        PendingIntent settings = PendingIntent.getActivity(app, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(
                new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off.", settings)));
    }
}
