/*
 * Controller base that answers whether device location is switched on, by reading the system
 * location setting through the parent activity's content resolver. On KitKat and later it reads
 * LOCATION_MODE directly; on older versions it derives a mode from the allowed-providers list. The
 * two coordinates given to the constructor are only stored for subclasses.
 */
package ir.hi.driver.Arch.base;

import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import interfaces.GpsStatusProvider;

public abstract class BaseGpsController<A extends AppCompatActivity>
        extends BaseController<A>
        implements GpsStatusProvider {

    public double defaultLat = 0.0;
    public double defaultLan = 0.0;

    public BaseGpsController(double defaultLat, double defaultLan) {
        this.defaultLat = defaultLat;
        this.defaultLan = defaultLan;
    }


    public BaseGpsController() {

    }

    /**
     * Returns true for any mode other than off, including network-only battery saving, so it
     * reports whether location is on, not whether the GPS provider is. Requires an attached
     * activity, since getParentActivity() is dereferenced.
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
                // A missing setting is treated as 0, the value of LOCATION_MODE_OFF, so the result
                // is false.
                locMode = 0;
            }
        } else {
            String locProviders =
                    Settings.Secure.getString(
                            getParentActivity()
                                    .getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // The providers string is a comma list: for "gps,network" both checks match and the
            // mode is high accuracy, while a null or empty string means off.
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
