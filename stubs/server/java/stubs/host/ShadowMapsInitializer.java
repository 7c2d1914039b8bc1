/*
 * Host stand-in for the Google Maps renderer (Play services, which this machine does not have): MapsInitializer, as
 * a Robolectric shadow. It sets up CameraUpdateFactory and BitmapDescriptorFactory with the stand-in's factories
 * (StandInGoogleMap) instead of Play services' ones.
 */
package stubs.host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MapsInitializer.class)
public class ShadowMapsInitializer {

    /**
     * This always gives SUCCESS, and the context is unused; Play services can report a failure
     * here.
     */
    @Implementation
    protected static synchronized int initialize(Context context) {
        CameraUpdateFactory.zza(StandInGoogleMap.cameraUpdates());
        BitmapDescriptorFactory.zza(StandInGoogleMap.bitmaps());
        return ConnectionResult.SUCCESS;
    }
}
