/*
 * Connects AboutUsFragment's annotated fields to views in its inflated layout and routes clicks on
 * the two link views to its onClick. The constructor finds each id in source, and a view that is
 * missing or of the wrong type fails with a message naming the field. unbind reverses all of this,
 * clearing every field and listener.
 */
package ir.hi.driver.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.wang.avi.AVLoadingIndicatorView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;

public class AboutUsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then uses the null value to detect a second call.
     */
    private AboutUsFragment target;

    /**
     * Both link views are kept so that unbind can detach their click listeners.
     */
    private View aboutPageUrlView;

    private View companyPageUrlView;

    @UiThread
    public AboutUsFragment_ViewBinding(final AboutUsFragment target, View source) {
        this.target = target;

        View view;
        target.appNameTextView = Utils.findRequiredViewAsType(source, R.id.appNameTextView, "field 'appNameTextView'", BoldTextView.class);
        target.about_txt = Utils.findRequiredViewAsType(source, R.id.about_txt, "field 'about_txt'", BoldTextView.class);
        target.about_logo = Utils.findRequiredViewAsType(source, R.id.about_logo, "field 'about_logo'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.about_page_url, "field 'about_page_url' and method 'onClick'");
        target.about_page_url = Utils.castView(view, R.id.about_page_url, "field 'about_page_url'", BoldTextView.class);
        aboutPageUrlView = view;
        // A debouncing listener ignores repeated clicks that arrive together, so a single tap
        // opens the link only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.company_page_url, "field 'company_page_url' and method 'onClick'");
        target.company_page_url = Utils.castView(view, R.id.company_page_url, "field 'company_page_url'", BoldTextView.class);
        companyPageUrlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", RelativeLayout.class);
        target.no_connection_lay = Utils.findRequiredViewAsType(source, R.id.relative_network, "field 'no_connection_lay'", LinearLayout.class);
        target.content_loading = Utils.findRequiredViewAsType(source, R.id.content_loading, "field 'content_loading'", AVLoadingIndicatorView.class);
        target.about_social_media_list = Utils.findRequiredViewAsType(source, R.id.about_social_media_list, "field 'about_social_media_list'", RecyclerView.class);
        target.socialNetworkParent = Utils.findRequiredViewAsType(source, R.id.socialNetworkParent, "field 'socialNetworkParent'", FrameLayout.class);
        // view2 is only needed as a plain View, so it is assigned without a cast.
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    }

    /**
     * A second call throws IllegalStateException. Nulling the fields means the fragment no longer
     * holds on to the views, and removing the listeners means the views no longer hold on to the
     * fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        AboutUsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appNameTextView = null;
        target.about_txt = null;
        target.about_logo = null;
        target.about_page_url = null;
        target.company_page_url = null;
        target.content_layout = null;
        target.no_connection_lay = null;
        target.content_loading = null;
        target.about_social_media_list = null;
        target.socialNetworkParent = null;
        target.view2 = null;

        aboutPageUrlView.setOnClickListener(null);
        aboutPageUrlView = null;
        companyPageUrlView.setOnClickListener(null);
        companyPageUrlView = null;
    }
}
