/*
 * Reports connectivity from the system ConnectivityManager; isNetworkAvailable and isConnected are
 * aliases of isOnline.
 */
package ir.hi.driver.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    public NetworkChecker(Context context) {
        this.context = context;
    }

    Context context;

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null active network means no connection, and a network that is still connecting
        // already counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();

    }

    public boolean isNetworkAvailable() {
        return isOnline();
    }

    public boolean isConnected() {
        return isOnline();
    }
}
