/*
 * Screen inside a DrawerActivity where the user of the current session sets a new password.
 * onAttach keeps the host activity and runs injection. onCreateView inflates the layout and keeps
 * its root. onActivityCreated then binds the inputs and button to that root and attaches the click
 * handler, so these steps depend on that lifecycle order. The click handler validates both
 * entries, then changePassword sends them, with the session's taxi id and token, through the
 * presenter. A loading dialog stays up until the callback reports success or error, each of which
 * ends in a toast; onDestroyView releases the bindings.
 */
package ir.hi.driver.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import modules.FragmentModule;

import ir.hi.driver.R;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.utils.AnimatedFragment;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.CustomButton;
import ir.hi.driver.utils.Components.BoldEditText;
import ir.hi.driver.utils.DialogManager;

import java.util.HashMap;
import java.util.Map;

import api.ApiCallback;

import app.driver.PasswordPresenter;

import app.inject.InjectorBuilder;

import session.UserSession;

public class ChangePassFragment extends AnimatedFragment {
    /**
     * Returned by ButterKnife.bind in onActivityCreated and released in onDestroyView; it stays
     * null until the view has been bound.
     */
    private Unbinder unbinder;
    /**
     * Set in onAttach by casting the attaching activity, so attaching to any other activity class
     * throws a ClassCastException.
     */
    private DrawerActivity drawerActivity;

    /**
     * Kept from onCreateView because binding happens later, in onActivityCreated, which needs this
     * root.
     */
    View rootView;

    /**
     * A single dialog manager is reused for every request; changePassword creates the loading
     * dialog on it before each show.
     */
    DialogManager loadingDialog = new DialogManager();

    /**
     * Filled by ChangePassFragment_ViewBinding when ButterKnife.bind runs. These fields are null
     * before onActivityCreated and after onDestroyView.
     */
    @BindView(R.id.change_pass_pass_input)
    BoldEditText change_pass_pass_input;
    @BindView(R.id.change_pass_repeat_pass_input)
    BoldEditText change_pass_repeat_pass_input;
    @BindView(R.id.change_pass_confirm_btn)
    CustomButton change_pass_confirm_btn;

    @BindView(R.id.content_layout)
    FrameLayout content_layout;

    /**
     * Neither presenter nor userSession is assigned anywhere in this class. They are only used
     * after onAttach has made the inject call.
     */
    PasswordPresenter presenter;
    UserSession userSession;

    /**
     * Connectivity is checked again here. When offline, the method returns without a dialog or
     * message; the click handler has already reported that case. Both strings arrive untrimmed,
     * exactly as typed.
     */
    private void changePassword(String password, String repeatPass) {
        if (App.getInstance().getHelper().isConnected()) {

            // The loading dialog is built on drawerActivity and shown before the request, so it
            // stays up while the call is pending; both callbacks dismiss it.
            loadingDialog.createLoading(drawerActivity, true);
            loadingDialog.showDialogs();

            // The request body holds the session's taxi id and token, the new password under the
            // key password, and its repeat under re_password.
            Map<String, String> passData = new HashMap<>();
            passData.put("taxi_id", userSession.getTaxiId());
            passData.put("password", password);
            passData.put("re_password", repeatPass);
            passData.put("token", userSession.getToken());

            // Each callback dismisses the loading dialog and shows a toast: onError shows the
            // message it receives, and onSuccess shows a fixed success string.
            presenter.changePassword(passData, new ApiCallback() {
                @Override
                public void onError(String message) {
                    loadingDialog.dismissDialogs();
                    App.getInstance().showToast(message, getHostActivity());
                }

                @Override
                public void onSuccess(Object... obj) {
                    loadingDialog.dismissDialogs();
                    App.getInstance().showToast(AndroidUtilities.getString(R.string.changeSuccessfully), getHostActivity());
                }
            });
        }
    }

    /**
     * Prefers the activity kept in onAttach. If that is null, it falls back to getActivity() cast
     * to DrawerActivity, which is itself null while the fragment is detached.
     */
    public DrawerActivity getHostActivity() {
        return drawerActivity != null ? drawerActivity : (DrawerActivity) getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding waits until here because it needs rootView from onCreateView. It fills the four
        // @BindView fields before the listener below uses them.
        unbinder = ButterKnife.bind(this, rootView);
        change_pass_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and stop at the first failure, each with its own
                // toast: no connection, empty password, either entry too short, then repeat empty
                // or different.
                if (App.getInstance().getHelper().isConnected()) {
                    if (!change_pass_pass_input.getText().toString().trim().equals("")) {
                        // Both trimmed entries need more than four characters, that is, five or
                        // more: "abcd" fails with minPass, while "abcde" passes.
                        if (change_pass_pass_input.getText().toString().trim().length() > 4 &&
                                change_pass_repeat_pass_input.getText().toString().trim().length() > 4) {
                            // The comparison uses trimmed text, so "abcde" and "abcde " count as
                            // equal. The untrimmed texts are what changePassword receives.
                            if (!change_pass_repeat_pass_input.getText().toString().trim().equals("") &&
                                    change_pass_repeat_pass_input.getText().toString().trim().equals(change_pass_pass_input.getText().toString().trim())) {

                                changePassword(change_pass_pass_input.getText().toString(), change_pass_repeat_pass_input.getText().toString());
                            } else {
                                App.getInstance().showToast(AndroidUtilities.getString(R.string.invalidRepeatingPass), drawerActivity);
                            }
                        } else {
                            App.getInstance().showToast(AndroidUtilities.getString(R.string.minPass), drawerActivity);
                        }
                    } else {
                        App.getInstance().showToast(AndroidUtilities.getString(R.string.enterPass), drawerActivity);
                    }
                } else {
                    App.getInstance().showToast(getResources().getString(R.string.err_internet_no_connection), drawerActivity);
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        drawerActivity = (DrawerActivity) activity;
        // Builds the injector from a FragmentModule for this fragment and the application's
        // appComponent, then injects into this instance.
        InjectorBuilder.builder()
                .presenterModule(new FragmentModule(this))
                .appComponent(App.getAppFromActivity(activity).appComponent)
                .build()
                .inject(ChangePassFragment.this);

    }


    @Override
    public void onBackPressed() {
        // After the base handling, pops the host's fragment back stack. Any exception thrown while
        // doing so is caught and dropped.
        super.onBackPressed();
        try {
            if (getHostActivity() != null) {
                getHostActivity().getSupportFragmentManager().popBackStack();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager adds the view itself.
        rootView = inflater.inflate(R.layout.change_pass_layout, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. The binding throws if unbind is reached twice without a new bind.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the host title and the hidden edit-profile button are set again
        // whenever this screen returns to the front.
        getHostActivity().setTitle(AndroidUtilities.getString(R.string.changePass));
        getHostActivity().findViewById(R.id.ab_edit_profile_btn).setVisibility(View.GONE);
    }
}
