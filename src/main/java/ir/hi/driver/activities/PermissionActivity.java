/*
 * Base activity that asks for location permissions as soon as it is created and reacts to the
 * user's answer. onCreate fills the permission list and then requests it: coarse and fine
 * location, plus background location on Android 10 (Q) and later. The result handler sorts each
 * answer into granted or denied. If the system will no longer show a rationale for a denied
 * permission, a dialog offers app settings or exit. Subclasses can override onPermissionsDenied,
 * which does nothing here.
 */
package ir.hi.driver.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import ir.hi.driver.Arch.base.BaseActivity;
import ir.hi.driver.R;
import ir.hi.driver.utils.Components.AndroidUtilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class PermissionActivity extends BaseActivity {

    private ArrayList<String> requiredPermissions = new ArrayList<>();

    /**
     * Returns false at the first permission not granted; an empty list counts as all granted.
     */
    private boolean hasAllPermissions(ArrayList<String> permissions) {
        for (int i = 0; i < permissions.size(); i++)
            if (ContextCompat.checkSelfPermission(this,
                    permissions.get(i)) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    /**
     * True when the app targets an SDK below Marshmallow (M), where permissions are granted at
     * install. Returns false if the package lookup fails.
     */
    private boolean isLegacyPermissionModel() {
        final PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            return packageInfo.applicationInfo.targetSdkVersion < Build.VERSION_CODES.M;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    /**
     * Settings button: closes the dialog, opens this app's details page in Settings as a new task,
     * and finishes this activity.
     */
    private void onGoToSettingsClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", this.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void onExitClick(DialogInterface dialog, int which) {
        dialog.cancel();
        finish();
    }

    /**
     * When any permission is missing, the whole list is requested with request code 0. When
     * everything is already granted, it requests again only if the system wants a rationale shown
     * for some permission, and breaks out of the loop so the request goes out once.
     */
    public void requestRequiredPermissions() {
        if (hasAllPermissions(requiredPermissions)) {
            for (String permission : requiredPermissions)
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    ActivityCompat.requestPermissions(this,
                            requiredPermissions.toArray(new String[requiredPermissions.size()]),
                            0);
                    break;
                }
        } else
            ActivityCompat.requestPermissions(this,
                    requiredPermissions.toArray(new String[requiredPermissions.size()]),
                    0);
    }

    /**
     * Not cancelable, so the user must choose settings or exit; both buttons finish this activity.
     */
    public void showSettingsDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(AndroidUtilities.getString(R.string.permission))
                .setMessage(AndroidUtilities.getString(R.string.permission3))
                .setPositiveButton(AndroidUtilities.getString(R.string.goToSetting), this::onGoToSettingsClick)
                .setNegativeButton(AndroidUtilities.getString(R.string.item_exit_txt), this::onExitClick)
                .create()
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requiredPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // Background location is a separate runtime permission only from Android 10 (Q), so it is
        // added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requiredPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }

        requestRequiredPermissions();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        List<String> permissionsGranted = new LinkedList<>();
        List<String> permissionsDenied = new LinkedList<>();

        // Under the legacy model every permission goes into the denied list and nothing further
        // happens.
        if (isLegacyPermissionModel())
            permissionsDenied.addAll(Arrays.asList(permissions));
        else {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                // permissions and grantResults are read at the same index. A denial with no
                // rationale to show opens the settings dialog, once for each such permission. A
                // denial that still allows a rationale is counted as denied. Other result values
                // are ignored.
                switch (grantResult) {
                    case PackageManager.PERMISSION_GRANTED:
                        permissionsGranted.add(permission);
                        break;

                    case PermissionChecker.PERMISSION_DENIED_APP_OP:
                    case PackageManager.PERMISSION_DENIED:
                        boolean showRational = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                        if (!showRational) {
                            showSettingsDialog();
                        } else {
                            permissionsDenied.add(permission);
                        }
                        break;
                }
            }

            // onPermissionsDenied runs once if at least one permission ended up in the denied
            // list.
            if (permissionsDenied.size() > 0)
                onPermissionsDenied();
        }
    }

    public void onPermissionsDenied() {
    }
}
