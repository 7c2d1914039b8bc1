/*
 * Fragment base that reports whether device location is switched on, reading the secure location
 * setting through the host activity. It uses LOCATION_MODE on KitKat and later and the
 * allowed-providers list before that; any mode except off yields true.
 */
package ir.hi.driver.Arch.base;

import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import interfaces.GpsStatusProvider;

public abstract class BaseGpsFragment<A extends AppCompatActivity>
        extends BaseFragment<A>
        implements GpsStatusProvider {


    /**
     * Needs an attached host, because getParentActivity() is dereferenced without a null check.
     */
    public boolean getGPSStatus() {
        int locMode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locMode =
                        Settings.Secure.getInt(
                                getParentActivity()
                                        .getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                // When LOCATION_MODE is absent, 0 (equal to LOCATION_MODE_OFF) is used, so the
                // method returns false.
                locMode = 0;
            }
        } else {
            String locProviders =
                    Settings.Secure.getString(
                            getParentActivity()
                                    .getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // Null or empty means no provider is allowed. Otherwise the checks are substring
            // matches: "network" alone gives battery saving and a true result, and "gps" alone
            // gives sensors only.
            if (!TextUtils.isEmpty(locProviders)) {
                if (locProviders.contains(LocationManager.GPS_PROVIDER)
                        && locProviders.contains(LocationManager.NETWORK_PROVIDER)) {
                    locMode = Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
                } else if (locProviders.contains(LocationManager.GPS_PROVIDER)) {
                    locMode = Settings.Secure.LOCATION_MODE_SENSORS_ONLY;
                } else if (locProviders.contains(LocationManager.NETWORK_PROVIDER)) {
                    locMode = Settings.Secure.LOCATION_MODE_BATTERY_SAVING;
                } else {
                    locMode = android.provider.Settings.Secure.LOCATION_MODE_OFF;
                }
            } else {
                locMode = android.provider.Settings.Secure.LOCATION_MODE_OFF;
            }
        }

        return locMode != android.provider.Settings.Secure.LOCATION_MODE_OFF;
    }
}
