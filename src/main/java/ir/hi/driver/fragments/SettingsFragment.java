package ir.hi.driver.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.viewbinding.SettingsBinding;
import ir.hi.driver.utils.AnimatedFragment;

/**
 * The drawer's "required settings" page, opened by DrawerActivity; it shows the settings layout.
 */
public class SettingsFragment extends AnimatedFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return SettingsBinding.inflate(inflater, container, false).getRoot();
    }
}
