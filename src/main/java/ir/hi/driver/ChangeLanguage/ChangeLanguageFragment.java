/*
 * Screen for choosing the app language from a list, then confirming the choice. Dagger injection
 * in onAttach sets the presenter and prefs first. onCreateView inflates rootView, and
 * onActivityCreated binds the views and fills the list. On confirm, the chosen code is written to
 * preferences and the presenter reports the change to the server. On success the locale is
 * switched and the task restarts at MainActivity. On error the previous language is written back
 * and the message is shown.
 */
package ir.hi.driver.ChangeLanguage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import api.ApiCallback;
import config.LanguageConfig;
import ir.hi.driver.Arch.base.PresenterFragment;
import ir.hi.driver.R;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.activities.MainActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.CustomDynamicButton;
import presenter.ChangeLanguageContract;
import session.UserSession;
import ui.ChangeLanguageView;

import java.util.ArrayList;
import java.util.Locale;

public class ChangeLanguageFragment extends PresenterFragment<DrawerActivity, ChangeLanguageContract> implements ChangeLanguageView {

    @BindView(R.id.cl_confirm_btn)
    CustomDynamicButton confirm_btn;

    @BindView(R.id.cl_language_list)
    RecyclerView language_list;

    private LinearLayoutManager layoutManager;
    private LanguageAdapter adapter;
    View rootView;
    /**
     * Language code read from the adapter when confirm is pressed; it is later parsed into the
     * Locale on success.
     */
    private String selectedLanguage;
    /**
     * Preference language captured at confirm time, before the new code overwrites it, so onError
     * can write it back.
     */
    private String currentLanguage;
    /**
     * Set by Dagger during onAttach; onError still null-checks it before restoring the old
     * language.
     */
    UserSession prefs;

    ArrayList<LanguageItem> languages = new ArrayList<>();

    /**
     * Builds one row per code in LanguageConfig.languageCodes, in that order, so adapter positions map
     * straight to those codes. Appends to the list, so a second call would duplicate every row.
     */
    private void setupList() {
        for (String code : LanguageConfig.languageCodes)
            languages.add(new LanguageItem(code, AndroidUtilities.getLanguegeText(code)));

        adapter = new LanguageAdapter(false, null, languages,
                AndroidUtilities.getDefaultLanguageIndex());

        layoutManager = new LinearLayoutManager(getParentActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        language_list.setLayoutManager(layoutManager);
        language_list.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getParentActivity(), DividerItemDecoration.VERTICAL);
        language_list.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Shows the button's loading state, then hands the server call to the presenter. With no
     * presenter set, nothing happens beyond showing the loading state.
     */
    public void changeLanguage() {
        showLoading(true);
        if (getPresenter() != null)
            getPresenter().changeLanguage(new ApiCallback() {
                @Override
                public void onSuccess(Object... args) {
                    try {
                        showLoading(false);
                        Locale locale;
                        // The code is split by position: the first two characters become the
                        // language and everything from index 3 becomes the country, so "ab_CD"
                        // gives language "ab" and country "CD". A code shorter than three
                        // characters throws here, the empty catch swallows it, and no restart
                        // happens.
                        locale = new Locale(selectedLanguage.substring(0, 2),
                                selectedLanguage.substring(3));
                        AndroidUtilities.changeLanguege();
                        AndroidUtilities.changeLocal(locale, getParentActivity());

                        // CLEAR_TASK together with NEW_TASK drops every activity in the task, so
                        // the UI is rebuilt from MainActivity under the new locale.
                        Intent mStartActivity = new Intent();
                        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        mStartActivity.setClass(getParentActivity(), MainActivity.class);
                        getParentActivity().finish();
                        getParentActivity().startActivity(mStartActivity);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(String errorMessage) {
                    try {
                        showLoading(false);
                        showMessage(errorMessage);
                        // restore the language that was active before the request
                        if (prefs != null)
                            prefs.setLanguage(currentLanguage);
                    } catch (Exception e) {

                    }
                }
            });

    }

    @Override
    public void showLoading(boolean loading) {
        // confirm_btn becomes null after the view binding's unbind, so a late callback must not
        // touch it.
        try {
            if (confirm_btn != null)
                confirm_btn.setLoading(loading);
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView comes from onCreateView. Binding must run before setupList because
        // language_list is only assigned here.
        setUnBinder(ButterKnife.bind(this, rootView));
        setupList();
        onFragmenResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs in onAttach, so the presenter and prefs are set before any click can call
        // changeLanguage. Each attach builds a fresh component and therefore a fresh presenter.
        DaggerChangeLanguageComponent
                .builder()
                .changeLanguageModule(new ChangeLanguageModule(this))
                .appComponent(App.getAppFromActivity(getParentActivity()).appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void onBackPressed() {
        // After the base handling, this fragment's entry is popped from the parent activity's back
        // stack.
        super.onBackPressed();
        try {
            if (getParentActivity() != null)
                getParentActivity().getSupportFragmentManager().popBackStack();
        } catch (Exception e) {


        }

    }

    /**
     * Nothing happens when the selection equals the stored language, compared ignoring case, so
     * "ab_CD" stored and "AB_cd" selected sends no request. The new code is saved before the
     * request, so preferences hold it while the call is in flight.
     */
    @OnClick({R.id.cl_confirm_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_confirm_btn:
                currentLanguage = App.getInstance().getPreferences().getLanguage();
                // This cast relies on setupList having installed a LanguageAdapter on the list.
                selectedLanguage = ((LanguageAdapter) language_list.getAdapter()).getSelectedCode();
                if (!App.getInstance().getPreferences().getLanguage().equalsIgnoreCase(selectedLanguage)) {
                    App.getInstance().getPreferences().setLanguage(selectedLanguage);
                    changeLanguage();
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.change_language, container, false);
        return rootView;
    }

    @Override
    public void onFragmenResume() {
        super.onFragmenResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title and the edit-profile button live in the parent activity, so they are adjusted
        // on every resume.
        getParentActivity().setTitle(AndroidUtilities.getString(R.string.change_language_title));
        getParentActivity().findViewById(R.id.ab_edit_profile_btn).setVisibility(View.GONE);
    }
}
