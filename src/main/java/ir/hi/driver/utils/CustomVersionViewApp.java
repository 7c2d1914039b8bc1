/*
 * Footer view that shows the installed app version and, when told of a different newer version, a
 * tappable label that opens its download link. init inflates the binding, then reads the installed
 * version name. showLatestVersion later compares against that name.
 */
package ir.hi.driver.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.viewbinding.VersionLayoutBinding;

import ir.hi.driver.R;

public class CustomVersionViewApp extends RelativeLayout {
    public CustomVersionViewApp(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    VersionLayoutBinding binding;
    Context context;

    /**
     * Opens the URL through an ACTION_VIEW intent with the view's context. Without an app to
     * handle it, startActivity throws ActivityNotFoundException.
     */
    private void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        context.startActivity(i);
    }

    public void init(final Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = VersionLayoutBinding.inflate(inflater, this, true);
        showCurrentVersion();
    }

    String currentVersion;

    public void showLatestVersion(String versionName, final String linkToDownload) {
        // The label appears only when the names differ, ignoring case. Otherwise it stays hidden
        // from showCurrentVersion, although the click listener is still set.
        if (!currentVersion.equalsIgnoreCase(versionName)) {
            binding.lastVersion.setVisibility(VISIBLE);
            binding.lastVersion.setText(context.getString(R.string.last_version_app, versionName));
        }
        binding.lastVersion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(linkToDownload);
            }
        });
    }

    public void showCurrentVersion() {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersion = pInfo.versionName;
            binding.versionApp.setText(context.getString(R.string.v_app, currentVersion));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The latest-version label starts hidden until showLatestVersion reveals it.
        binding.lastVersion.setVisibility(GONE);
    }
}
