/*
 * Shows an "about" page whose contents come from a presenter, with a loading indicator and an
 * offline state. onAttach injects dependencies, onCreateView inflates rootView, and
 * onActivityCreated binds views to it and calls fetchData. fetchData checks connectivity and
 * either asks the presenter to load data or switches straight to the no-connection layout. The
 * presenter answers through showAbout or showNoConnection. Tapping the no-connection layout calls
 * fetchData again, and tapping a link view opens it in another app.
 */
package ir.hi.driver.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import javax.inject.Inject;

import adapters.SocialMediaAdapter;
import app.inject.AboutUsFragmentComponent;
import modules.AboutUsModule;
import api.ApiService;
import mvp.AboutMvpPresenter;
import session.UserSession;
import views.AboutView;

import ir.hi.driver.Arch.base.PresenterFragment;
import ir.hi.driver.R;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.models.AboutModel;
import ir.hi.driver.models.SocialMediaModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;

import java.util.ArrayList;

public class AboutUsFragment extends PresenterFragment<DrawerActivity, AboutMvpPresenter> implements AboutView {

    /**
     * Picasso, ApiService and UserSession are filled by the component built in onAttach and stay
     * null until then.
     */
    @Inject
    Picasso picasso;
    @Inject
    ApiService apiService;
    @Inject
    UserSession session;
    @BindView(R.id.appNameTextView)
    BoldTextView appNameTextView;
    @BindView(R.id.about_txt)
    BoldTextView about_txt;
    @BindView(R.id.about_logo)
    AppCompatImageView about_logo;
    @BindView(R.id.about_page_url)
    BoldTextView about_page_url;
    @BindView(R.id.company_page_url)
    BoldTextView company_page_url;
    @BindView(R.id.content_layout)
    RelativeLayout content_layout;
    @BindView(R.id.relative_network)
    LinearLayout no_connection_lay;
    @BindView(R.id.content_loading)
    AVLoadingIndicatorView content_loading;
    @BindView(R.id.about_social_media_list)
    RecyclerView about_social_media_list;
    @BindView(R.id.socialNetworkParent)
    FrameLayout socialNetworkParent;
    @BindView(R.id.view2)
    View view2;

    /**
     * Inflated in onCreateView and later used as the binding source in onActivityCreated, so
     * onCreateView must run first.
     */
    View rootView;

    /**
     * Set by showAbout so each click opens the same link text that is displayed; they are null
     * until the first response arrives.
     */
    String primaryLink, secondaryLink;

    private ArrayList<SocialMediaModel> socialMediaList = new ArrayList<>();
    private LinearLayoutManager socialLayoutManager;
    private SocialMediaAdapter socialMediaAdapter;


    /**
     * The whole no-connection layout acts as the retry button and simply repeats fetchData.
     */
    private void bindRetryListener() {
        no_connection_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchData();
            }
        });
    }

    /**
     * Hides the container for an empty list; otherwise builds a new horizontal layout manager and
     * adapter on each call. For example, three entries make the container visible and lay out
     * three items side by side.
     */
    private void  showSocialMedia(ArrayList<SocialMediaModel> socialMedia) {
        try {
            socialMediaList = socialMedia;

            if (socialMedia.size() == 0)
                socialNetworkParent.setVisibility(View.GONE);
            else {
                socialNetworkParent.setVisibility(View.VISIBLE);

                socialLayoutManager = new LinearLayoutManager(this.getParentActivity(), LinearLayoutManager.HORIZONTAL, false);
                // Item changes never resize the RecyclerView itself, so it can skip re-measuring
                // on updates.
                about_social_media_list.setHasFixedSize(true);

                about_social_media_list.setLayoutManager(socialLayoutManager);
                about_social_media_list.addItemDecoration(new AboutUsFragment.SpacingDecoration());
                socialMediaAdapter = new SocialMediaAdapter(this,socialMediaList,picasso);
                about_social_media_list.setAdapter(socialMediaAdapter);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Starts the loading indicator, then either hands off to the presenter or shows the offline
     * state directly. When the presenter is null, only the indicator is shown.
     */
    public void fetchData() {
        showLoading(true);
        // Connectivity is checked before any request, so the offline path never reaches the
        // presenter.
        if(App.getInstance().getHelper().isConnected()) {
            if (getPresenter() != null)
                getPresenter().loadAboutUs();
        }else {
            try {
                content_loading.smoothToHide();
                no_connection_lay.setVisibility(View.VISIBLE);
                content_layout.setVisibility(View.GONE);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Presenter callback on success; it stores the links, fills the views, then swaps the
     * indicator for the content layout.
     */
    @Override
    public void showAbout(AboutModel model) {
        try {
            primaryLink = model.getPrimary_link();
            secondaryLink = model.getSecondary_link();

            showLoading(false);

            showSocialMedia(model.getSocial_media());

            // The image URL is App.socketUrl, a slash, then image_url, so "logo.png" is loaded
            // from the socket host's root. RGB_565 uses 2 bytes per pixel instead of 4, and the
            // grey circle is shown until the load finishes.
            picasso.load(App.socketUrl + "/" + model.getImage_url())
                    .fit().centerInside()
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.grey_circle)
                    .into(about_logo);
            about_txt.setText(model.getText());

            // A link view is made visible only when its text is non-empty; this method never hides
            // it again.
            if (model.getPrimary_link() != null && !model.getPrimary_link().equals("")){
                about_page_url.setText(model.getPrimary_link());
                about_page_url.setVisibility(View.VISIBLE);
            }

            if (model.getSecondary_link() != null && !model.getSecondary_link().equals("")){
                company_page_url.setVisibility(View.VISIBLE);
                company_page_url.setText(model.getSecondary_link());
                // view2 becomes visible together with the secondary link.
                view2.setVisibility(View.VISIBLE);
            }

            content_loading.smoothToHide();
            no_connection_lay.setVisibility(View.GONE);
            content_layout.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUnBinder(ButterKnife.bind(this, rootView));
        appNameTextView.setText(AndroidUtilities.getShowingAppName());
        content_loading.smoothToShow();
        fetchData();
        bindRetryListener();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            AboutUsFragmentComponent.builder()
                    .module(new AboutUsModule(this))
                    .appComponent(App.getAppFromActivity((AppCompatActivity) context).appComponent)
                    .build().inject(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Routes each link view to the link that showAbout stored for it.
     */
    @OnClick({R.id.about_page_url, R.id.company_page_url})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_page_url:
                openUrl(primaryLink);
                break;
            case R.id.company_page_url:
                openUrl(secondaryLink);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.about_us_layout, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            getParentActivity().setTitle(AndroidUtilities.getString(R.string.nav_sub_menu_us));
        } catch (Exception e) {

        }
    }

    /**
     * Showing the indicator also hides the no-connection layout, so a retry never shows both at
     * once.
     */
    @Override
    public void showLoading(boolean loading) {
        try {
            if (loading) {
                no_connection_lay.setVisibility(View.GONE);
                content_loading.smoothToShow();
            } else {
                content_loading.smoothToHide();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void openUrl(String url) {
        try {
            // links without a scheme get "http://" so the VIEW intent can resolve them
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.startsWith("http") ? url : "http://" + url));
            getParentActivity().startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            showMessage(AndroidUtilities.getString(R.string.software_not_found_txt));
        }
    }

    /**
     * Presenter callback on failure; it leaves the screen in the same state as the offline branch
     * of fetchData.
     */
    @Override
    public void showNoConnection() {
        try {
            showLoading(false);
            content_loading.smoothToHide();
            no_connection_lay.setVisibility(View.VISIBLE);
            content_layout.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    /**
     * Adds 10dp on both the left and right of every item, so neighbouring items end up 20dp apart
     * with no vertical padding.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = 0;
            outRect.right = AndroidUtilities.dp(10.0f);
            outRect.bottom = 0;
            outRect.left = AndroidUtilities.dp(10.0f);
        }
    }
}
