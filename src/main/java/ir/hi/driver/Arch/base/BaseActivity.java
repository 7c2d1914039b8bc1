/*
 * Base activity that wraps its context in the stored language locale, records its own lifecycle
 * stage for isResumedState(), and carries a connectivity receiver that shows or hides
 * noConnectionDialog as the network comes and goes. The receiver reacts only to the two action
 * strings placed in actionNames. A subclass must fill that list and create the dialog before it
 * registers the receiver. openNetworkSettings() and showMessage() are helpers that subclasses call
 * directly.
 */
package ir.hi.driver.Arch.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import ir.hi.driver.application.App;
import ir.hi.driver.dialogs.NetworkDialog;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.LocaleContextWrapper;

import java.util.ArrayList;
import java.util.Locale;

public class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Mirrors the lifecycle from this class's own callbacks; isResumedState() ORs it with the framework
     * state.
     */
    Lifecycle.State lifecycleState = Lifecycle.State.INITIALIZED;
    /**
     * Must be created by a subclass before a connectivity broadcast arrives; if it is null, the
     * show or dismiss call throws inside the try and is swallowed, so nothing is shown.
     */
    public NetworkDialog noConnectionDialog;

    /**
     * Needs at least two entries before the receiver fires. Indexes 0 and 1 are read outside the
     * try, so a shorter list makes onReceive throw.
     */
    public ArrayList<String> actionNames = new ArrayList<>();
    public final BroadcastReceiver connectivityReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Matching ignores case, and an action in either slot triggers the
                    // connectivity check.
                    if ((actionNames.get(0).equalsIgnoreCase(action)) || (actionNames.get(1).equalsIgnoreCase(action))) {
                        try {
                            ConnectivityManager cm =
                                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                            // A null active network counts as offline, while a connecting network
                            // counts as online, so the dialog is dismissed before the link is
                            // fully up.
                            boolean isConnected = activeNetwork != null &&
                                    activeNetwork.isConnectedOrConnecting();
                            if (!isConnected) {
                                noConnectionDialog.show();
                            } else {
                                noConnectionDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            };

    /**
     * True if either the framework lifecycle or the field reports RESUMED. The field drops below
     * RESUMED in onPause, onStop and onDestroy, and after that only the framework state can make
     * this true.
     */
    public boolean isResumedState() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) ||
                lifecycleState.isAtLeast(Lifecycle.State.RESUMED);
    }

    public void openNetworkSettings() {
        try {
            // From Android 10 the system connectivity panel is shown. Earlier versions launch the
            // phone app's network settings screen by explicit class name, and if that activity is
            // absent the exception is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startActivity(new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY));
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The stored language tag is split by position: for "en-US" the first two characters give
        // language "en" and everything from index 3 gives country "US". A tag shorter than three
        // characters throws here.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, new Locale
                (App.getInstance().getPreferences().getLanguageTag().substring(0, 2), App.getInstance().getPreferences().getLanguageTag().substring(3))));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleState = Lifecycle.State.CREATED;
        AndroidUtilities.checkDisplaySize(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleState = Lifecycle.State.DESTROYED;
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleState = Lifecycle.State.DESTROYED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleState = Lifecycle.State.RESUMED;
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleState = Lifecycle.State.STARTED;
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleState = Lifecycle.State.DESTROYED;
    }

    public void showMessage(String msg) {
        AndroidUtilities.showMessage(msg, this);
    }
}
