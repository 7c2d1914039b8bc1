/*
 * Hosts the drawer's secondary screens as fragments in one content frame, opening the first one
 * named by the intent's replaced_fragment extra. Screens are created by a name-to-class switch and
 * shown through navigateToFragment, which layers travel-info screens over the current one,
 * replaces the frame for all others and optionally records a back-stack entry named by the tag.
 * Back presses and resetFragments look at the top back-stack entry and, for a listed tag, forward
 * to the top fragment and tell the MapController singleton when a travel-info screen closes.
 * Closing is deferred while paused: close() sets a flag that onResume carries out.
 */
package ir.hi.driver.activities;

import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import listeners.BackPressListener;
import common.MapController;

import ir.hi.driver.Arch.base.BaseActivity;
import ir.hi.driver.ChangeLanguage.ChangeLanguageFragment;
import ir.hi.driver.R;
import ir.hi.driver.dialogs.NetworkDialog;
import ir.hi.driver.fragments.AboutUsFragment;
import ir.hi.driver.fragments.ActiveTravelsFragment;
import ir.hi.driver.fragments.ChangePassFragment;
import ir.hi.driver.fragments.IncomeFragment;
import ir.hi.driver.fragments.MessagesFragment;
import ir.hi.driver.fragments.MyBankFragment;
import ir.hi.driver.fragments.ParentScheduledTravelsFragment;
import ir.hi.driver.fragments.SettingsFragment;
import ir.hi.driver.fragments.TransactionListFragment;
import ir.hi.driver.fragments.TravelListFragment;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.Dialogs.DialogsBuilder2;
import ir.hi.driver.utils.ToastHelper;

import java.util.List;

import marketer.AffiliateFragment;
import app.marketer.ui.UsedCouponFragment;
import app.marketer.ui.WalletFragment;

public class DrawerActivity extends BaseActivity implements MapController.CloseListener {

    public FrameLayout editProfileButton;
    BoldTextView titleView;
    ImageView drawerIcon;
    String replacedFragment;
    public AppCompatImageView showScheduleMapButton;
    public AppCompatImageView cancelScheduleTravelButton;
    public BoldTextView editProfileButtonText;
    DialogsBuilder2 dialogsBuilder;
    /**
     * Back-stack names that onBackPressed and resetFragments act on; when the top entry's name is
     * not listed here, both leave it alone.
     */
    String[] fragmentTags = {
            "change_pass", "transactionlist_fragment", "my_bank", "passenger_invite",
            "driver_invite", "travel_list_item", "income_fragment", "show_passenger_invite_fragment",
            "show_driver_invite_fragment", "accepted_travel_info_fragment", "new_travel_info_fragment",
            "travel_info_fragment", "change_language", "offline_request_info", "about",
            "service_historyBtn_marketer", "payment_affilliate"
    };
    /**
     * With paused, lets close() postpone finish() until the activity is next resumed.
     */
    private boolean finishRequested;
    private boolean paused;

    public DrawerActivity() {
        super();
        finishRequested = false;
        paused = false;
    }

    /**
     * Requires at least one back-stack entry, and relies on each entry being named with the same
     * tag its fragment was added under, as navigateToFragment does.
     */
    private Fragment getTopFragment() {
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        FragmentManager.BackStackEntry backEntry = manager.getBackStackEntryAt(count - 1);
        Fragment fragment = manager.findFragmentByTag(backEntry.getName());
        return fragment;
    }

    public void showMessage2(String message) {
        ToastHelper.showToast(this, message, true);
    }

    /**
     * Checks every back-stack entry for the name; if the scan throws, the answer found up to that
     * point is returned.
     */
    public boolean hasBackStackEntry(String tag) {
        boolean has = false;
        try {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                    if (getSupportFragmentManager().getBackStackEntryAt(i) != null)
                        if (getSupportFragmentManager().getBackStackEntryAt(i).getName().equals(tag)) {
                            has = true;
                        }
                }
            }
        } catch (Exception e) {
            return has;
        }

        return has;
    }


    public DialogsBuilder2 getDialogsBuilder() {
        return dialogsBuilder;
    }

    /**
     * Unknown names open nothing; each known name creates a new fragment instance.
     */
    public void openFragmentByName(String fragName) {
        switch (fragName) {
            case "travel_list_item":
                navigateToFragment(new TravelListFragment(), "travel_list_item", false, null);
                break;
            case "required_setting":
                navigateToFragment(new SettingsFragment(), "required_setting", false, null);
                break;
            case "offline_request_list":
                navigateToFragment(new ActiveTravelsFragment(), "offline_request_list", false, null);
                break;
            case "message_box":
                navigateToFragment(new MessagesFragment(), "message_box", false, null);
                break;
            case "parent_scheduled_travel":
                // This screen is shown under the travel_list_item tag, so tag lookups treat it as
                // the travel list.
                navigateToFragment(new ParentScheduledTravelsFragment(), "travel_list_item", false, null);
                break;
            case "change_language": {
                // Only this, the coupon history and the wallet screens are pushed onto the back
                // stack from here, so back returns to the screen beneath them.
                navigateToFragment(new ChangeLanguageFragment(), fragName, true, null);
                break;
            }
            case "about": {
                navigateToFragment(new AboutUsFragment(), "about", false, null);
                break;
            }
            case "income_fragment":
                navigateToFragment(new IncomeFragment(), fragName, false, null);
                break;
            case "my_bank":
                navigateToFragment(new MyBankFragment(), "my_bank", false, null);
                break;
            case "affiliate": {
                navigateToFragment(new AffiliateFragment(), fragName, false, null);
                break;
            }
            case "service_historyBtn_marketer": {
                navigateToFragment(new UsedCouponFragment(), fragName, true, null);
                break;
            }
            case "payment_affilliate":
                navigateToFragment(new WalletFragment(), "payment_affilliate", true, null);
                break;
            case "transaction_list": {
                navigateToFragment(new TransactionListFragment(), "transactionlist_fragment", false, null);
                break;
            }
        }
    }

    /**
     * Hides both schedule buttons; if the top entry's name is listed and its fragment is a
     * travel-info screen, pops it and tells MapController the screen closed.
     */
    public void resetFragments(boolean close) {
        updateActionBarButtons(false, false);
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            for (int i = 0; i < fragmentTags.length; i++) {
                if (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1)
                        .getName().equals(fragmentTags[i])) {
                    if (getTopFragment().getTag().equals("new_travel_info_fragment") ||
                            getTopFragment().getTag().equals("accepted_travel_info_fragment") ||
                            getTopFragment().getTag().equals("offline_request_info")) {
                        getSupportFragmentManager().popBackStack();
                        MapController.getInstance().onTravelInfoClosed();
                    }
                }
            }

        }
        // Every attached fragment is then removed, each in its own committed transaction, before
        // an optional close().
        List<Fragment> frgs = getSupportFragmentManager().getFragments();
        for (Fragment frgmt : frgs) {
            getSupportFragmentManager().beginTransaction().remove(frgmt).commit();
        }
        if (close)
            close();
    }

    /**
     * Registers as MapController's close listener so the map side can end this activity; onDestroy
     * removes the registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidUtilities.checkDisplaySize(DrawerActivity.this);
        MapController.getInstance().setCloseListener(this);
        setContentView(R.layout.drawer_fragment_layout);
        dialogsBuilder = new DialogsBuilder2();
        drawerIcon = findViewById(R.id.ab_drawer_icon);
        titleView = findViewById(R.id.ab_title);
        // Title is the app name with the localized driver word removed.
        String str = AndroidUtilities.getShowingAppName().replace(AndroidUtilities.getString(R.string.driver), "");
        titleView.setText(str);
        editProfileButton = findViewById(R.id.ab_edit_profile_btn);
        cancelScheduleTravelButton = findViewById(R.id.ab_cancel_schedule_travel_btn);
        showScheduleMapButton = findViewById(R.id.ab_show_schedule_map_btn);
        editProfileButtonText = findViewById(R.id.av_edit_profile_btn_txt);
        // The drawer icon acts as a back arrow and goes through onBackPressed, so it follows the
        // same tag rules as the system back key.
        drawerIcon.setImageResource(R.drawable.ic_back);
        drawerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        editProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToFragment(new ChangePassFragment(), "change_pass", true, null);
            }
        });
        // The first screen comes from the launching intent's extra.
        replacedFragment = getIntent().getStringExtra("replaced_fragment");
        openFragmentByName(replacedFragment);

        // The dialog, action list and receiver are inherited fields; the dialog gets a transparent
        // window background.
        noConnectionDialog = new NetworkDialog(this);
        noConnectionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The first two entries of the inherited list are registered, so it must be empty here for
        // these two actions to be the ones the receiver hears.
        actionNames.add("android.net.conn.CONNECTIVITY_CHANGE");
        actionNames.add("android.net.wifi.WIFI_STATE_CHANGED");
        IntentFilter recFilter = new IntentFilter();
        recFilter.addAction(actionNames.get(0));
        recFilter.addAction(actionNames.get(1));
        registerReceiver(connectivityReceiver, recFilter);
    }

    /**
     * Arguments are set only when given; the four travel-info tags are added over the current
     * fragment so the screen below stays in place, and every other tag replaces the frame's
     * content.
     */
    public void navigateToFragment(Fragment fragment, String tag, boolean shouldBeAddedOnCurrent, Bundle args) {
        if (args != null)
            fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left);
        if (tag.equalsIgnoreCase("accepted_travel_info_fragment") || tag.equalsIgnoreCase("new_travel_info_fragment") || tag.equalsIgnoreCase("travel_info_fragment") || tag.equalsIgnoreCase("offline_request_info"))
            transaction.add(R.id.content_frame, fragment, tag);
        else
            transaction.replace(R.id.content_frame, fragment, tag);
        if (shouldBeAddedOnCurrent)
            transaction.addToBackStack(tag);
        // Skipping the commit drops the navigation instead of letting commit() throw for state
        // loss.
        if (getSupportFragmentManager().isDestroyed() || getSupportFragmentManager().isStateSaved())
            return; // no commit once the manager is destroyed or its state is saved

        transaction.commit();
    }

    /**
     * Each flag shows its button when true and removes it from layout when false.
     */
    public void updateActionBarButtons(boolean scheduleMap, boolean scheduleCancel) {
        cancelScheduleTravelButton.setVisibility(scheduleCancel ? View.VISIBLE : View.GONE);
        showScheduleMapButton.setVisibility(scheduleMap ? View.VISIBLE : View.GONE);
    }

    /**
     * While paused, only records the request for onResume; otherwise finishes at once.
     */
    @Override
    public void close() {
        finishRequested = true;
        if (!paused) {
            finishRequested = false;
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // An empty back stack gets the default back handling.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Only a listed top entry is handled, and its fragment must implement
            // BackPressListener; any other top entry makes the press do nothing.
            for (int i = 0; i < fragmentTags.length; i++) {

                if (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1)
                        .getName().equals(fragmentTags[i])) {

                    if (getTopFragment().getTag().equals("accepted_travel_info_fragment")) {
                        ((BackPressListener) getTopFragment()).onBackPressed();
                        MapController.getInstance().onTravelInfoClosed();
                        // Leaving an accepted travel restores the edit-profile button's
                        // change-password label.
                        editProfileButtonText.setText(AndroidUtilities.getString(R.string.changePass));
                    } else if (getTopFragment().getTag().equals("new_travel_info_fragment")) {
                        ((BackPressListener) getTopFragment()).onBackPressed();
                        MapController.getInstance().onTravelInfoClosed();
                    } else if (getTopFragment().getTag().equals("travel_info_fragment")) {
                        ((BackPressListener) getTopFragment()).onBackPressed();
                        MapController.getInstance().onTravelInfoClosed();
                    } else if (getTopFragment().getTag().equals("offline_request_info")) {
                        ((BackPressListener) getTopFragment()).onBackPressed();
                        MapController.getInstance().onTravelInfoClosed();
                    } else {
                        ((BackPressListener) getTopFragment()).onBackPressed();
                    }
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the close listener so the singleton no longer holds this activity.
        MapController.getInstance().setCloseListener(null);
    }

    @Override
    protected void onPause() {
        // Set before the superclass runs so a close() arriving while pausing is deferred.
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (dialogsBuilder != null)
            dialogsBuilder.ShowStackedDialog(getLifecycle().getCurrentState());
        if (finishRequested) {
            finishRequested = false;
            finish();
        }
    }

}
