/*
 * Binds the main screen's views into MainActivity fields and clears them again. The constructor
 * looks up each view by id inside the given source view and stores it on the target, cast to the
 * expected widget type. unbind later nulls the same fields. The binding keeps the target only
 * between these two calls, so each binding instance can be unbound once.
 */
package ir.hi.driver.activities;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.RadialProgressView;
import ir.hi.driver.utils.CustomVersionViewApp;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it is null once unbind has run, which is how a second
     * unbind is detected.
     */
    private MainActivity target;

    /**
     * Must run on the UI thread. Every lookup is required: a view missing from source, or of
     * another type, makes the binding fail with the quoted field description in the message, so
     * the layout must contain all these ids.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.app_start_loading_layout = Utils.findRequiredViewAsType(source, R.id.app_start_loading_layout, "field 'app_start_loading_layout'", RelativeLayout.class);
        target.app_start_loading_layout_try_txt = Utils.findRequiredViewAsType(source, R.id.app_start_loading_layout_try_txt, "field 'app_start_loading_layout_try_txt'", BoldTextView.class);
        target.appNameTextView = Utils.findRequiredViewAsType(source, R.id.appNameTextView, "field 'appNameTextView'", BoldTextView.class);
        target.app_loading = Utils.findRequiredViewAsType(source, R.id.app_start_loading, "field 'app_loading'", RadialProgressView.class);
        target.app_start_loading_bg = Utils.findRequiredViewAsType(source, R.id.app_start_loading_bg, "field 'app_start_loading_bg'", AppCompatImageView.class);
        target.loadingLogoType = Utils.findRequiredViewAsType(source, R.id.loadingLogoType, "field 'loadingLogoType'", AppCompatImageView.class);
        target.main_page_layout = Utils.findRequiredViewAsType(source, R.id.main_page_layout, "field 'main_page_layout'", RelativeLayout.class);
        target.map_controller_host = Utils.findRequiredViewAsType(source, R.id.map_controller_host, "field 'map_controller_host'", FrameLayout.class);
        target.controller_host = Utils.findRequiredViewAsType(source, R.id.controller_host, "field 'controller_host'", FrameLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", BoldTextView.class);
        target.driverRating = Utils.findRequiredViewAsType(source, R.id.driverRating, "field 'driverRating'", BoldTextView.class);
        // The avatar field is read from the avatarImageView id, so its field name and id differ.
        target.driverAvatar = Utils.findRequiredViewAsType(source, R.id.avatarImageView, "field 'driverAvatar'", AppCompatImageView.class);
        target.increaseCreditBtn = Utils.findRequiredViewAsType(source, R.id.increaseCreditBtn, "field 'increaseCreditBtn'", BoldTextView.class);
        target.menuRcy = Utils.findRequiredViewAsType(source, R.id.menuRcy, "field 'menuRcy'", ListView.class);

        // The versionView and bgView ids are bound like the rest; loadingBg holds the ViewStub
        // itself.
        target.versionViewApp = Utils.findRequiredViewAsType(source, R.id.versionView, "field 'versionViewApp'", CustomVersionViewApp.class);
        target.loadingBg = Utils.findRequiredViewAsType(source, R.id.bgView, "field 'loadingBg'", ViewStub.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the nulling below still
        // reaches the activity.
        MainActivity target = this.target;
        // A repeated unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so the activity no longer holds these views.
        target.app_start_loading_layout = null;
        target.app_start_loading_layout_try_txt = null;
        target.appNameTextView = null;
        target.app_loading = null;
        target.app_start_loading_bg = null;
        target.loadingLogoType = null;
        target.main_page_layout = null;
        target.map_controller_host = null;
        target.controller_host = null;
        target.drawerLayout = null;
        target.nameTextView = null;
        target.driverRating = null;
        target.driverAvatar = null;

        target.increaseCreditBtn = null;
        target.menuRcy = null;

        target.versionViewApp = null;
        target.loadingBg = null;
    }
}
