/*
 * Broadcast receiver that starts or stops the background location service according to a saved
 * preference.
 */
package ir.hi.driver.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import ir.hi.driver.Map.BackgroundLocationService;
import ir.hi.driver.application.App;

public class RestartServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        updateLocationService(context);
    }

    public void updateLocationService(Context context) {
        try {
            // Only a stored state of 1 starts the service. Any other value stops it, so the
            // receiver always brings the service in line with the preference.
            if (App.getInstance().getPreferences().getLocationServiceState() == 1) {
                // On Android O and later, a service started this way must call startForeground
                // soon after it starts.
                ContextCompat.startForegroundService(context, new Intent(context, BackgroundLocationService.class));
            } else {
                Intent myIntent = new Intent(context, BackgroundLocationService.class);
                context.stopService(myIntent);
            }

        } catch (Exception e) {

        }
    }

}
