/*
 * Inflates the settings binding and fills the device-admin description with the app name. It then
 * attaches a click handler to each row; the handler builds a system-settings Intent and passes it
 * to openSetting. The title is reset on every resume, and the binding is dropped when the view is
 * destroyed. getActivity() is cast to DrawerActivity, so the fragment must be hosted there.
 */
package ir.hi.driver.fragments;

import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.viewbinding.SettingsBinding;
import ir.hi.driver.R;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.receivers.OkReciever;
import ir.hi.driver.utils.AnimatedFragment;
import ir.hi.driver.utils.Components.AndroidUtilities;

/**
 * The drawer's "required settings" page, opened by DrawerActivity: each row opens the system setting that keeps
 * travel requests reaching the driver (their sound, showing over other apps, starting automatically, no battery
 * optimisation, device administrator). The close button leaves the page.
 */
public class SettingsFragment extends AnimatedFragment {

    SettingsBinding binding;

    /**
     * Some devices lack one of these system screens; the ActivityNotFoundException is turned into
     * a "software not found" message instead of a crash.
     */
    private void openSetting(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ((DrawerActivity) getActivity()).showMessage2(AndroidUtilities.getString(R.string.software_not_found_txt));
        }
    }

    /**
     * A "package:" URI built from this app's package name, which the overlay, app-details and
     * battery-optimisation actions need to target this app.
     */
    private Uri packageUri() {
        return Uri.parse("package:" + getActivity().getPackageName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SettingsBinding.inflate(inflater, container, false);
        // The admin_dialog_txt string holds a format placeholder that is filled with the app name.
        binding.settingProtectedDescTextView.setText(String.format(AndroidUtilities.getString(R.string.admin_dialog_txt),
                AndroidUtilities.getString(R.string.app_name)));
        // The notification-settings action takes the package as an extra rather than as a data
        // URI.
        binding.settingNewTravelSoundBtn.setOnClickListener(v -> openSetting(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName())));
        binding.settingNewTravelOver.setOnClickListener(v -> openSetting(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri())));
        binding.settingProtectedBtn.setOnClickListener(v -> openSetting(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri())));
        binding.btnSettingOptimizeBattery.setOnClickListener(v -> openSetting(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri())));
        // The admin request names OkReciever as the admin component and shows setting_admin_desc
        // as the explanation on the system screen.
        binding.settingAdminBtn.setOnClickListener(v -> openSetting(new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(getActivity(), OkReciever.class))
                .putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, AndroidUtilities.getString(R.string.setting_admin_desc))));
        binding.closeHelpBtn.setOnClickListener(v -> getActivity().onBackPressed());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DrawerActivity) getActivity()).setTitle(AndroidUtilities.getString(R.string.nav_item_setting));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference lets the old view hierarchy be collected while the fragment lives
        // on; binding is null until the next onCreateView.
        binding = null;
    }
}
