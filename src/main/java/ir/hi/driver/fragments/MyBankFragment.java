/*
 * Shows and edits a driver's bank details (account name, sheba number and bank account) inside a
 * DrawerActivity. onAttach stores the activity and injects the image loader, session and
 * repository. onActivityCreated binds the views, installs the input watcher and click listeners,
 * then calls checkNetworkAndLoad. That either shows the no-connection view or calls loadBankInfo
 * to fill the fields from repository.getUserInfo. The confirm button validates the inputs and
 * passes them to updateBankAccount, which posts them with the session's taxi id and token; on
 * success it copies the bank account and sheba number into the session. onDestroyView drops the
 * repository's pending user info request before unbinding the views.
 */
package ir.hi.driver.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.percentlayout.widget.PercentFrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import app.inject.MyBankComponent;

import ir.hi.driver.R;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.models.DriverInfo;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.CustomButton;
import ir.hi.driver.utils.Components.BoldEditText;
import ir.hi.driver.utils.DialogManager;
import ir.hi.driver.utils.AnimatedFragment;

import session.UserSession;
import app.driver.DriverRepository;
import api.ApiCallback;
import config.LanguageConfig;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class MyBankFragment extends AnimatedFragment {

    /**
     * Inflated in onCreateView and kept so onActivityCreated can bind the annotated view fields
     * against it.
     */
    View rootView;
    /**
     * Modal loading dialog used only while updateBankAccount's request is pending; both of its
     * callbacks dismiss it.
     */
    DialogManager loadingDialog = new DialogManager();

    /**
     * The view fields below are filled by ButterKnife.bind in onActivityCreated and set back to
     * null by unbind in onDestroyView, which is why the asynchronous callbacks check them for null
     * before use.
     */
    @BindView(R.id.my_bank_shaba_number_input)
    BoldEditText my_bank_shaba_number_input;

    @BindView(R.id.my_bank_driver_name)
    BoldEditText my_bank_driver_name;

    @BindView(R.id.ei_avatar_uploader_layout_img)
    AppCompatImageView ei_avatar_uploader_layout_img;

    @BindView(R.id.my_bank_account_bank_input)
    BoldEditText my_bank_account_bank_input;

    @BindView(R.id.my_bank_confirm_btn)
    CustomButton my_bank_confirm_btn;

    @BindView(R.id.content_layout)
    PercentFrameLayout content_layout;

    @BindView(R.id.relative_network)
    LinearLayout relative_network;

    /**
     * Inline spinner for the initial info load, separate from loadingDialog.
     */
    @BindView(R.id.ei_loding)
    AVLoadingIndicatorView progressDialog;

    @BindView(R.id.chooseLanguageEditText)
    BoldTextView languageEdittext;

    @BindView(R.id.chooseLangParent)
    RelativeLayout languageBtn;
    /**
     * Kept in a field so onTextChanged can detach and reattach this same instance.
     */
    TextWatcher shebaTextWatcher;
    /**
     * Set in onAttach and cleared in onDestroy; getDrawerActivity falls back to getActivity when
     * it is null.
     */
    private DrawerActivity drawerActivity;

    @Inject
    Picasso imageLoader;

    @Inject
    UserSession userSession;

    @Inject
    DriverRepository repository;

    private Unbinder unbinder;

    /**
     * Sends the bank details only when the network helper reports a connection; otherwise it
     * returns without a request or a message. The final bank_account and sheba_code are captured
     * by the success callback, so the session receives exactly the values that were sent.
     */
    private void updateBankAccount(String account_name, String sheba_code, final String bank_account) {
        if (App.getInstance().getHelper().isNetworkAvailable()) {
            // Failures while creating or showing the dialog are swallowed so the request is still
            // sent.
            try {
                loadingDialog.createLoading(drawerActivity, true);
                loadingDialog.showDialogs();
            } catch (Exception e) {

            }

            // Request parameters; taxi_id and token come from the session, so the session must
            // already hold them when the user saves.
            Map<String, String> stringStringMap = new HashMap<>();
            stringStringMap.put("taxi_id", userSession.getTaxiId());
            stringStringMap.put("sheba_number", sheba_code);
            stringStringMap.put("account_bank", bank_account);
            stringStringMap.put("account_name", account_name);
            stringStringMap.put("token", userSession.getToken());

            repository.updateBankInfo(stringStringMap, new ApiCallback() {
                @Override
                public void onError(String message) {
                    try {
                        loadingDialog.dismissDialogs();
                    } catch (Exception e) {

                    }

                    // The repository's error message is shown as it is, after the dialog is
                    // dismissed.
                    App.getInstance().showToast(message, MyBankFragment.this.getDrawerActivity());
                }

                @Override
                public void onSuccess(Object... args) {
                    try {
                        loadingDialog.dismissDialogs();

                        // These writes share a try block with the dismissal, so they run only if
                        // dismissing succeeds; account_name is sent but not stored in the session.
                        userSession.setAccountBank(bank_account);
                        userSession.setShebaNumber(sheba_code);
                    } catch (Exception e) {

                    }

                    App.getInstance().showToast(AndroidUtilities.getString(R.string.changeSuccessfully), MyBankFragment.this.getDrawerActivity());
                }
            });
        }
    }

    /**
     * Fetches the driver's info and fills the form. The content layout and confirm button are made
     * visible only in onSuccess. Without a network, or on error, it falls back to showNoConnection
     * plus a toast.
     */
    private void loadBankInfo() {
        if (App.getInstance().getHelper().isNetworkAvailable()) {
            repository.getUserInfo(new ApiCallback() {
                @Override
                public void onError(String message) {
                    showNoConnection();
                    App.getInstance().showToast(AndroidUtilities.getString(R.string.defaultErr), MyBankFragment.this.getDrawerActivity());
                }

                @Override
                public void onSuccess(Object... args) {
                    try {
                        if (progressDialog != null)
                            progressDialog.smoothToHide();
                    } catch (Exception e) {

                    }

                    try {
                        if (content_layout != null)
                            content_layout.setVisibility(View.VISIBLE);

                        if (my_bank_confirm_btn != null)
                            my_bank_confirm_btn.setVisibility(View.VISIBLE);
                        // The first callback argument is cast to DriverInfo; any other type throws
                        // ClassCastException, which the surrounding catch swallows, keeping
                        // whatever was set before it.
                        DriverInfo driverInfo = (DriverInfo) args[0];
                        if (my_bank_driver_name != null)
                            my_bank_driver_name.setText(driverInfo.getAccount_name());
                        // The avatar loads only for a non-empty path. For example, the path
                        // avatars/a.png becomes socketUrl followed by /avatars/a.png, with a grey
                        // circle shown until the image arrives.
                        if (!driverInfo.getDriver_avatar().equals("") && ei_avatar_uploader_layout_img != null) {
                            imageLoader.load(App.socketUrl + "/" + driverInfo.getDriver_avatar()).placeholder(R.drawable.grey_circle).into(ei_avatar_uploader_layout_img);
                        }
                        if (my_bank_account_bank_input != null)
                            my_bank_account_bank_input.setText("" + driverInfo.getAccount_bank());

                        if (my_bank_shaba_number_input != null)
                            my_bank_shaba_number_input.setText("" + driverInfo.getSheba_number());

                    } catch (Exception e) {

                    }
                }
            });
        } else {
            showNoConnection();
            App.getInstance().showToast(getResources().getString(R.string.err_internet_no_connection), MyBankFragment.this.getDrawerActivity());
        }
    }

    /**
     * Chooses the first screen state. With a network it hides the no-connection view, shows the
     * spinner and loads; without one it shows the no-connection view. In both cases it installs
     * the retry listener on that view.
     */
    private void checkNetworkAndLoad() {

        if (App.getInstance().getHelper().isNetworkAvailable()) {

            relative_network.setVisibility(View.GONE);

            try {
                progressDialog.smoothToShow();
            } catch (Exception e) {

            }

            loadBankInfo();

        } else {
            relative_network.setVisibility(View.VISIBLE);
            try {
                progressDialog.smoothToHide();
            } catch (Exception e) {

            }
        }

        // Tapping the no-connection view retries loading once the network is back
        relative_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while still offline does nothing and leaves the view visible.
                if (App.getInstance().getHelper().isNetworkAvailable()) {
                    try {
                        relative_network.setVisibility(View.GONE);
                        progressDialog.smoothToShow();
                    } catch (Exception e) {

                    }
                    loadBankInfo();

                }
            }
        });

    }

    /**
     * Prefers the activity captured in onAttach; after onDestroy clears it, this returns
     * getActivity, which is null once the fragment is detached.
     */
    public DrawerActivity getDrawerActivity() {
        return drawerActivity == null ? (DrawerActivity) getActivity() : drawerActivity;
    }

    /**
     * Hides the spinner and reveals the no-connection view; the null checks cover callbacks that
     * arrive after the views were unbound.
     */
    void showNoConnection() {
        try {
            if (progressDialog != null)
                progressDialog.smoothToHide();
        } catch (Exception e) {
        }

        try {
            if (relative_network != null)
                relative_network.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before any bound field is used below; rootView comes from onCreateView.
        unbinder = ButterKnife.bind(this, rootView);

        // Reformats the sheba number while typing; the watcher is detached during the update to avoid recursion
        shebaTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or whitespace-only text is left alone, so clearing the field does not
                // trigger a reformat.
                if (s.toString().trim().length() != 0) {
                    my_bank_shaba_number_input.removeTextChangedListener(shebaTextWatcher);
                    my_bank_shaba_number_input.setText(AndroidUtilities.getShebText(s.toString().trim().replaceAll(" ", "")));
                    // Moves the cursor to the end of the formatted text, since replacing the text
                    // would otherwise move it away from where the user is typing.
                    my_bank_shaba_number_input.setSelection(AndroidUtilities.getShebText(s.toString().trim().replaceAll(" ", "")).length());
                    my_bank_shaba_number_input.addTextChangedListener(shebaTextWatcher);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        };


        my_bank_shaba_number_input.addTextChangedListener(shebaTextWatcher);

        // The language picker is revealed only when more than one language code is configured;
        // otherwise its visibility stays as the layout sets it.
        if (LanguageConfig.languageCodes.length > 1) {
            languageBtn.setVisibility(View.VISIBLE);
            languageEdittext.setText(AndroidUtilities.getDefaultLanguageText());
        }

        my_bank_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure with its own toast: empty
                // sheba, sheba not exactly 24 characters once spaces are removed, then empty bank
                // account.
                if (App.getInstance().getHelper().isNetworkAvailable()) {

                    if (my_bank_shaba_number_input.getText().toString().trim().equals("")) {
                        App.getInstance().showToast(AndroidUtilities.getString(R.string.enterShaba), MyBankFragment.this.drawerActivity);
                        return;
                    } else if (my_bank_shaba_number_input.getText().toString().trim().replaceAll(" ", "").length() != 24) {
                        App.getInstance().showToast(AndroidUtilities.getString(R.string.enterCorrectSheba), MyBankFragment.this.drawerActivity);
                        return;
                    } else if (my_bank_account_bank_input.getText().toString().trim().equals("")) {
                        App.getInstance().showToast(AndroidUtilities.getString(R.string.enterBank), MyBankFragment.this.drawerActivity);
                        return;
                    }

                    // The sheba number is sent without spaces and the bank account is trimmed,
                    // while the driver name is sent as typed.
                    updateBankAccount(my_bank_driver_name.getText().toString(), my_bank_shaba_number_input.getText().toString().trim().replaceAll(" ", ""), my_bank_account_bank_input.getText().toString().trim());
                } else {
                    App.getInstance().showToast(getResources().getString(R.string.err_internet_no_connection), MyBankFragment.this.drawerActivity);
                }

            }
        });

        // Asks the activity to open the language screen by name; nothing happens when no activity
        // is available.
        languageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyBankFragment.this.getDrawerActivity() != null)
                    MyBankFragment.this.getDrawerActivity().openFragmentByName("change_language");
            }
        });

        // Runs after the watcher is attached, so the sheba number that loadBankInfo sets is
        // reformatted by it too.
        checkNetworkAndLoad();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a DrawerActivity; any other host throws
        // ClassCastException here.
        this.drawerActivity = (DrawerActivity) activity;

        // Injects imageLoader, userSession and repository; onAttach runs before onCreateView and
        // onActivityCreated, so they are ready when loading starts.
        MyBankComponent.builder().setModule(new module.MyBankModule(this)).setAppComponent(App.getAppFromActivity(activity).appComponent).build().inject(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // Pops the top entry from the activity's back stack; failures such as a null activity
            // are swallowed.
            getDrawerActivity().getSupportFragmentManager().popBackStack();
        } catch (Exception e) {

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container; binding waits until onActivityCreated.
        rootView = inflater.inflate(R.layout.edit_info, container, false);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // onDestroyView has already run and used repository, so both references can be dropped
        // here.
        drawerActivity = null;
        repository = null;
    }

    @Override
    public void onDestroyView() {
        try {
            // Drop the pending user info request so it no longer calls back into this fragment
            if (repository != null && repository.disposableContainer != null) {
                repository.callback = null;
                repository.disposableContainer.remove("get_user_info");
            }

        } catch (Exception e) {

        }

        // Views are unbound only after the pending request has been cleared.
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {


        super.onResume();
        try {
            // Sets the activity title and shows the activity's edit profile button each time the
            // fragment resumes; errors while detached are swallowed.
            getDrawerActivity().setTitle(AndroidUtilities.getString(R.string.item_edit_info));
            getDrawerActivity().findViewById(R.id.ab_edit_profile_btn).setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

}
