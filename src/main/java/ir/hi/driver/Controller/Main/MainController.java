/*
 * Drives the driver's main map overlay. It loads the driver's status through the presenter, then
 * shows the credit, the scheduled and waiting travel counts, the subscription or contract state
 * and the online switch. Along the way it may force the driver offline when credit falls short or
 * the account is blocked. Shared state lives in App's static fields (lastMessage, contract,
 * subscription, the feature flags), in the stored preferences and in the injected UserSession.
 * onViewBound must run first: it injects, binds the views, creates the notification helper, starts
 * the first status load and only then wires the click and switch listeners.
 */
package ir.hi.driver.Controller.Main;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;

import payment.ui.BankPaymentDialog;

import io.sentry.Sentry;

import ir.hi.driver.Arch.base.BaseActivity;
import ir.hi.driver.Arch.base.PresenterController;
import ir.hi.driver.R;
import ir.hi.driver.activities.MainActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.dialogs.SubscribePlansDialog;
import ir.hi.driver.models.DriverStatusModel;
import ir.hi.driver.utils.BroadcastSender;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.CustomSwitch;
import ir.hi.driver.utils.Components.CustomWaitLoading;
import ir.hi.driver.utils.CustomDynamicButton;
import ir.hi.driver.utils.DialogManager;
import ir.hi.driver.utils.ErrorLogger;
import ir.hi.driver.utils.NetworkChecker;
import ir.hi.driver.utils.NotificationHelper;
import ir.hi.driver.utils.ServiceRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import dialogs.DialogCallback;

import api.ApiCallback;

import session.UserSession;

import org.greenrobot.eventbus.EventBus;

import mvp.MainMvpPresenter;

import ui.SubscribeCallback;

/**
 * A Conductor controller bound to MainActivity and a MainMvpPresenter. It implements
 * SubscribeCallback so it can pass itself to SubscribePlansDialog as that dialog's callback.
 */
public class MainController extends PresenterController<MainActivity, MainMvpPresenter> implements SubscribeCallback {

    /**
     * These view fields stay null until ButterKnife.bind runs in onViewBound. That is why most
     * methods check them for null before touching them.
     */
    @BindView(R.id.active_travels_container)
    RelativeLayout active_travels_btn;

    @BindView(R.id.active_travels_number)
    BoldTextView active_travels_number;

    @BindView(R.id.buy_subscription_btn)
    CustomDynamicButton buy_subscription_btn;

    @BindView(R.id.creditValue)
    BoldTextView creditValue;

    @BindView(R.id.heatMapContainer)
    ConstraintLayout heatMapContainer;

    @BindView(R.id.main_page_get_last_travel)
    FrameLayout main_page_get_last_travel;

    @BindView(R.id.main_page_heat_map_switch)
    CustomSwitch main_page_heat_map_switch;

    @BindView(R.id.main_page_menu_btn)
    FrameLayout main_page_menu_btn;

    @BindView(R.id.main_page_menu_btn_img)
    androidx.appcompat.widget.AppCompatImageView main_page_menu_btn_img;

    @BindView(R.id.main_page_my_location_btn)
    FrameLayout main_page_my_location_btn;

    @BindView(R.id.main_page_update_btn)
    FrameLayout main_page_update_btn;

    @BindView(R.id.map_overlay_fragment_income_loading)
    ProgressBar map_overlay_fragment_income_loading;

    @BindView(R.id.remaining_subscription_container)
    ConstraintLayout remaining_subscription_container;

    @BindView(R.id.remaining_subscription_time_value)
    BoldTextView remaining_subscription_time_value;

    @BindView(R.id.scheduled_travels_container)
    RelativeLayout scheduled_travels_container;

    @BindView(R.id.scheduled_travels_number)
    BoldTextView scheduled_travels_number;

    @BindView(R.id.statusSwitcherContainer)
    FrameLayout statusSwitcherContainer;

    @BindView(R.id.status_container)
    FrameLayout status_container;

    @BindView(R.id.status_switcher_btn)
    CustomSwitch status_switcher_btn;

    @BindView(R.id.status_switcher_row)
    ConstraintLayout status_switcher_row;

    @BindView(R.id.try_again_btn)
    CustomDynamicButton try_again_btn;

    /**
     * Despite its name, this holds the no_aboneman_row layout. showTryAgain makes it visible, and
     * both subscription views hide it again.
     */
    @BindView(R.id.no_aboneman_row)
    LinearLayout try_again_row;
    /**
     * Keeps the layout created in inflateView; Conductor receives the same instance as the
     * controller's view.
     */
    private View mapOverlayView;
    /**
     * Used only to show and dismiss the loading dialog while heat map points are fetched.
     */
    DialogManager heatMapHelper = new DialogManager();
    /**
     * True while the heat map layer is on the map. The heat map switch listener compares it with
     * the new checked state, so an event that matches the current state neither fetches nor
     * removes anything.
     */
    public boolean heatMapEnabled;

    /**
     * Kept as a field, but duplicate dialogs are prevented by the "payContractDebt" fragment tag,
     * not by this reference.
     */
    BankPaymentDialog payContractDebtDialog;
    /**
     * Created in onViewBound. setOnlineStatus dereferences it on the offline path, so going
     * offline before binding would throw.
     */
    private NotificationHelper notificationHelper;
    /**
     * Filled by the Dagger component in injectDependencies. It is read for the stored driver
     * status, the waiting travel count and the credit.
     */
    @Inject
    UserSession userSession;

    /**
     * Replaced on every successful plans load and dismissed in onDestroy, so at most one plans
     * dialog is held at a time.
     */
    SubscribePlansDialog plansDialog;

    /**
     * Created lazily by showLoading and then reused for every later show or dismiss.
     */
    private CustomWaitLoading loadingDialog;

    /**
     * The update button reloads the status with the spinner shown, so the user sees the request in
     * progress.
     */
    private void onUpdateClick(final View v) {
        loadDriverStatus(true);
    }

    /**
     * Static, because it only posts an event. It sends a "refresh_btn_click" ServiceRequest on the
     * default EventBus, and whatever subscribes to that event does the refresh. The second
     * argument is the literal text "null", not a null reference.
     */
    private static void onLastTravelClick(View v) {
        EventBus.getDefault().post(new ServiceRequest("refresh_btn_click", "null"));
    }

    /**
     * Reuses the drawer's navigation key, so the scheduled travel screen opens the same way as
     * from the menu.
     */
    private void onScheduledTravelClick(View v) {

        if (getParentActivity() != null)
            getParentActivity().onDrawerItemClicked("parent_scheduled_travel");
    }

    /**
     * Called from the status load's success callback. It hides the spinner, redraws the credit and
     * writes both travel counts. It then decides whether the driver must go offline, offers the
     * block and credit dialogs, and finally redraws the subscription area. getParentActivity() is
     * dereferenced without a null check, so a detached controller throws here; loadDriverStatus
     * catches and logs that.
     */
    public void showDriverStatus(final DriverStatusModel driverStatus) {

        setLoadingVisible(false);
        updateCreditValue();
        scheduled_travels_number.setText(driverStatus.getScheduled_travels_count() + "");
        active_travels_number.setText(driverStatus.getWaiting_travels_count() + "");

        // Positive means the driver is below the required minimum. For example, a minimum of 5000
        // and a credit of 3000 give 2000, which forces offline. A credit of 6000 gives -1000,
        // which does not.
        float remainCredit = driverStatus.getTaxiData().getMin_taxi_credit() - driverStatus.getTaxiData().getCredit();
        // A driver with an active travel is never switched offline here, even when blocked or
        // short of credit.
        if (App.getInstance().getPreferences().getActiveTravel() == null && ((remainCredit > 0) || driverStatus.getTaxiData().isIs_block())) {
            // The activity's online state is toggled first. setOnlineStatus then stores status 0,
            // sends the off broadcast and unchecks the switch, with no message shown.
            setActivityOnline(false);
            setOnlineStatus(false, false, "");
        }
        // The block and credit dialogs are shown only when the activity's dialogBuilder exists.
        // Their cancel callbacks reload the status with the spinner shown.
        if (getParentActivity().dialogBuilder != null) {
            getParentActivity().dialogBuilder.ShowBlockDialog(driverStatus.getTaxiData().isIs_block(), driverStatus.getTaxiData().getBlock_description(), new DialogCallback() {
                @Override
                public BaseActivity getActivity() {
                    return getParentActivity();
                }

                @Override
                public void onCancel() {
                    loadDriverStatus(true);
                }
            });

            // In contract mode the shortfall dialog is skipped, because updateStatusView shows the
            // debt and the buy button opens the debt payment dialog instead. App.lastMessage must
            // be non-null here.
            if (!App.lastMessage.equalsIgnoreCase("contract")) {
                getParentActivity().dialogBuilder.ShowNotSufficientCreditDialog(remainCredit, new DialogCallback() {
                    @Override
                    public void onAccept(Object... args) {
                        if (getParentActivity() != null)
                            getParentActivity().showPriceDialog((float) args[0]);
                    }

                    @Override
                    public BaseActivity getActivity() {
                        return getParentActivity();
                    }

                    @Override
                    public void onCancel() {
                        loadDriverStatus(true);
                    }


                });
            }
        }
        // Runs last so the subscription or contract layout replaces a try-again row left visible
        // by an earlier failed load.
        updateStatusView();
    }

    /**
     * Shows the red menu icon while App.hasNewMessages is set and the plain one otherwise.
     * onViewBound and onActivityResumed apply the same choice inline.
     */
    public void refreshMenuIcon() {
        if (main_page_menu_btn_img != null)
            main_page_menu_btn_img.setImageDrawable((App.hasNewMessages) ?
                    VectorDrawableCompat.create(getParentActivity().getResources(), R.drawable.ic_menu_red, null)
                    : VectorDrawableCompat.create(getParentActivity().getResources(), R.drawable.ic_menu, null));
    }

    /**
     * Shows the spinner only when asked, then requests the driver info from the presenter. Without
     * a presenter no request is made. Both callbacks clear the try-again spinner, which lets the
     * try-again button leave that to this method.
     */
    public void loadDriverStatus(boolean needLoading) {
        if (needLoading) {
            setLoadingVisible(true);
        }
        if (getPresenter() != null)
            getPresenter().getUserInfo(new ApiCallback() {
                @Override
                public void onError(String message) {
                    showTryAgain();
                    setLoadingVisible(false);
                    setTryAgainLoading(false);
                }

                @Override
                public void onSuccess(Object... args) {
                    // The try-again spinner is stopped before parsing, so it stops even if the
                    // result cannot be shown. args[0] must be a DriverStatusModel. Any exception
                    // from the cast or from showDriverStatus is logged locally and to Sentry under
                    // the "sendTaxiAppOpenRequest" tag instead of propagating.
                    setTryAgainLoading(false);
                    try {
                        DriverStatusModel driverStatus = (DriverStatusModel) args[0];
                        showDriverStatus(driverStatus);
                    } catch (Exception e) {
                        ErrorLogger.log(MainController.class.getSimpleName(), "sendTaxiAppOpenRequest", e);
                        Sentry.captureException(e, "sendTaxiAppOpenRequest");
                    }
                }
            });
    }

    /**
     * Exceptions from the button are swallowed, so callers can use this at any point in the
     * lifecycle.
     */
    public void setTryAgainLoading(boolean b) {
        try {
            if (try_again_btn != null)
                try_again_btn.setLoading(b);
        } catch (Exception e) {
        }
    }

    /**
     * Background refresh: the credit is redrawn at once from preferences, and the status reloads
     * without the spinner.
     */
    public void refreshAll() {
        updateCreditValue();
        loadDriverStatus(false);
    }

    /**
     * GONE, not INVISIBLE, so the spinner takes no layout space when hidden. Before binding the
     * field is null, and the resulting exception is swallowed.
     */
    public void setLoadingVisible(boolean Visible) {
        try {
            if (Visible) {
                map_overlay_fragment_income_loading.setVisibility(View.VISIBLE);
            } else {
                map_overlay_fragment_income_loading.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Redraws from already stored values only; no network request is made.
     */
    @Override
    public void refreshData() {
        updateCreditValue();
        updateStatusView();
    }

    /**
     * Does nothing before binding. Called from onViewBound before the listeners exist, so that
     * first call cannot start a status request.
     */
    public void setStatusSwitchChecked(boolean checked) {
        if (status_switcher_btn != null) {
            status_switcher_btn.setCheckedProgramility(checked);
        }
    }

    /**
     * Only tells the activity. The stored status, broadcasts and switch are handled separately by
     * setOnlineStatus.
     */
    public void setActivityOnline(boolean b) {
        if (getParentActivity() != null) {
            getParentActivity().toggleOnlineStatus(b);
        }
    }

    /**
     * Formats the stored credit into the cst_by_unit template, then colors a span from index 0
     * whose length equals the formatted credit. If the formatted credit is six characters long,
     * characters 0 to 5 get textNormalColor. This expects the number at the start of the template
     * text. getParentActivity() must be non-null for the color lookup.
     */
    public void updateCreditValue() {
        final SpannableString spannableString = new SpannableString(String.format(AndroidUtilities.getString(R.string.cst_by_unit), (AndroidUtilities.getFormatedText(Integer.valueOf(App.getInstance().getPreferences().getCredit())))));
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getParentActivity(), R.color.textNormalColor)), 0, AndroidUtilities.getFormatedText(App.getInstance().getPreferences().getCredit()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (creditValue != null)
            creditValue.setText(spannableString);
    }

    /**
     * Same pattern as setTryAgainLoading: null-checked and with exceptions swallowed.
     */
    public void setBuySubscriptionLoading(boolean b) {
        try {
            if (buy_subscription_btn != null)
                buy_subscription_btn.setLoading(b);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the whole app to the background. Returning true tells the router the back press was
     * handled, so this controller is not popped.
     */
    @Override
    public boolean handleBack() {

        if (getParentActivity() != null)
            getParentActivity().moveToBack();

        return true;
    }

    /**
     * Inflated with attachToRoot false because Conductor attaches the returned view itself.
     */
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        mapOverlayView = inflater.inflate(R.layout.map_overlay_fragment2, container, false);
        return mapOverlayView;
    }

    /**
     * On each resume the waiting travel count is refreshed from the session and the menu icon is
     * recalculated. It returns early when there is no view or the activity is finishing, and any
     * exception is swallowed.
     */
    @Override
    protected void onActivityResumed(@NonNull Activity activity) {
        super.onActivityResumed(activity);

        try {
            if (getView() == null || activity == null || activity.isFinishing()) {
                return;
            }
            if (active_travels_number != null)
                active_travels_number.setText(userSession.getWaitingTravelsCount() + "");
            if (main_page_menu_btn_img != null)
                main_page_menu_btn_img.setImageDrawable((App.hasNewMessages) ?
                        VectorDrawableCompat.create(getParentActivity().getResources(), R.drawable.ic_menu_red, null)
                        : VectorDrawableCompat.create(getParentActivity().getResources(), R.drawable.ic_menu, null));
        } catch (Exception e) {

        }
    }

    /**
     * Dismisses and drops the plans dialog so it does not outlive the controller.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (plansDialog != null) {
                plansDialog.dismiss();
                plansDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only defers to the superclass; no extra state is saved.
     */
    @Override
    protected void onSaveViewState(@NonNull View view, @NonNull Bundle outState) {
        super.onSaveViewState(view, outState);
    }

    /**
     * Replaces the switch row with the try-again row. The outer status container is made visible,
     * so the row can be seen even if nothing was shown before.
     */
    public void showTryAgain() {

        if (try_again_row != null)
            try_again_row.setVisibility(View.VISIBLE);
        if (status_switcher_row != null)
            status_switcher_row.setVisibility(View.GONE);

        if (status_container != null)
            status_container.setVisibility(View.VISIBLE);
    }

    /**
     * Only checks the event's tag: a null tag throws NullPointerException, and any other event is
     * ignored.
     */
    @Override
    public void onUiEvents(ServiceRequest Event) {
        Objects.requireNonNull(Event.tag);
    }

    /**
     * The order matters. The retain mode is set, Dagger injects userSession, and only then are the
     * views bound. The switch is set from the stored status before setOnClickListeners, so that
     * first change cannot trigger a request. notificationHelper exists before the status load that
     * may call setOnlineStatus(false). Any exception is logged to Sentry and locally under
     * "mainPopUpExecption".
     */
    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);

        try {
            // RETAIN_DETACH keeps the view instance when the controller is detached, so bound
            // fields and listeners survive a detach.
            setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
            injectDependencies();
            setUnBinder(ButterKnife.bind(this, view));

            if (main_page_menu_btn_img != null)
                main_page_menu_btn_img.setImageDrawable((App.hasNewMessages) ?
                        VectorDrawableCompat.create(getParentActivity().getResources(), R.drawable.ic_menu_red, null)
                        : VectorDrawableCompat.create(getParentActivity().getResources(), R.drawable.ic_menu, null));

            // Both branches tint the spinner black. Below Lollipop the drawable is wrapped with
            // DrawableCompat and the unwrapped result is set back; newer versions apply an SRC_IN
            // color filter directly.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                Drawable mDrawable = DrawableCompat.wrap(map_overlay_fragment_income_loading.getIndeterminateDrawable());
                DrawableCompat.setTint(mDrawable, ContextCompat.getColor(getParentActivity(), android.R.color.black));
                map_overlay_fragment_income_loading.setIndeterminateDrawable(DrawableCompat.unwrap(mDrawable));
            } else {
                map_overlay_fragment_income_loading.getIndeterminateDrawable().setColorFilter(
                        ContextCompat.getColor(getParentActivity(), android.R.color.black), PorterDuff.Mode.SRC_IN);
            }

            // A stored status of 1 means online; any other value leaves the switch unchecked.
            setStatusSwitchChecked((userSession.getDriverStatus() == 1));
            notificationHelper = new NotificationHelper(getParentActivity());
            new NetworkChecker(getParentActivity());
            // The first load shows the spinner. The startup loading is hidden right after the
            // request starts, not after it returns.
            loadDriverStatus(true);

            if (getParentActivity() != null) {
                getParentActivity().hideStartupLoading();
            }
            setOnClickListeners();
            updateContainerVisibility();
        } catch (Exception e) {
            Sentry.captureException(e, "mainPopUpExecption");
            ErrorLogger.log(MainActivity.class.getSimpleName(), "mainPopUpExecption", e);
        }

    }

    /**
     * Chooses the subscription area from App.lastMessage. For "contract" with a debt of 0 it shows
     * the active layout with the contract message. With any debt, for example 25000, it forces
     * offline and shows the message in the expired color with the increaseCredit button.
     * "subscription" does the same using isActive() and the buy_subscription label. Any other
     * value shows the active layout with no message. A null lastMessage throws, because the switch
     * is on a String.
     */
    public void updateStatusView() {
        switch (App.lastMessage) {
            case "contract": {
                if (App.contract.getDebt() == 0) {
                    showSubscriptionActive(App.contract.getMessage());
                } else {
                    setOnlineStatus(false, false, "");
                    showSubscriptionExpired(App.contract.getMessage(), AndroidUtilities.getString(R.string.increaseCredit));
                }
                break;
            }
            case "subscription": {
                if (App.subscription.isActive()) {
                    showSubscriptionActive(App.subscription.getMessage());
                } else {
                    setOnlineStatus(false, false, "");
                    showSubscriptionExpired(App.subscription.getMessage(), AndroidUtilities.getString(R.string.buy_subscription));
                }
                break;
            }
            default: {
                showSubscriptionActive(null);
                break;
            }
        }
        if (status_container != null) {
            status_container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The message is drawn in a fixed color literal. Unlike the active layout, the remaining
     * container is always shown and the buy button is shown with the given label.
     */
    public void showSubscriptionExpired(String Massage, String btnTxt) {

        if (try_again_row != null) {
            try_again_row.setVisibility(View.GONE);
        }

        if (remaining_subscription_time_value != null) {
            remaining_subscription_time_value.setText(Massage);
            remaining_subscription_time_value.setTextColor(Color.parseColor("#ff3952"));
        }
        if (remaining_subscription_container != null) {
            remaining_subscription_container.setVisibility(View.VISIBLE);
        }
        if (statusSwitcherContainer != null) {
            statusSwitcherContainer.setVisibility(View.VISIBLE);
        }
        if (status_switcher_row != null) {
            status_switcher_row.setVisibility(View.VISIBLE);
        }
        if (buy_subscription_btn != null) {
            buy_subscription_btn.setText(btnTxt);
            buy_subscription_btn.setVisibility(View.VISIBLE);
        }
        if (status_container != null) {
            status_container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty message leaves the remaining container INVISIBLE, so it keeps its space. The
     * text color is reset because showSubscriptionExpired may have changed it. This block uses
     * remaining_subscription_time_value and remaining_subscription_container after checking only
     * status_switcher_row.
     */
    public void showSubscriptionActive(String massage) {
        if (try_again_row != null) {
            try_again_row.setVisibility(View.GONE);
        }
        if (statusSwitcherContainer != null) {
            statusSwitcherContainer.setVisibility(View.VISIBLE);
        }
        if (status_switcher_row != null) {
            remaining_subscription_time_value.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.textNormalColor));
            if (!TextUtils.isEmpty(massage)) {
                remaining_subscription_time_value.setText(massage);
                remaining_subscription_container.setVisibility(View.VISIBLE);
            } else {
                remaining_subscription_container.setVisibility(View.INVISIBLE);
            }
            status_switcher_row.setVisibility(View.VISIBLE);
        }
        if (buy_subscription_btn != null) {
            buy_subscription_btn.setVisibility(View.GONE);
        }
        if (status_container != null) {
            status_container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the status, broadcasts it and syncs the switch. Going offline also cancels the status
     * notification first, and notificationHelper must already be set by onViewBound. Only going online
     * posts the "change_state" event.
     */
    public void setOnlineStatus(boolean status_on, boolean NeedShow, String successUpdateStatus) {
        if (status_on) {
            if (NeedShow) {
                showMessage(successUpdateStatus);
            }
            App.getInstance().getPreferences().setDriverStatus(1);
            BroadcastSender.sendDriverOnBroadcast();
            setStatusSwitchChecked(true);
            EventBus.getDefault().post(new ServiceRequest("change_state", "null"));
        } else {
            notificationHelper.cancelNotification(true);
            if (NeedShow) {
                showMessage(successUpdateStatus);
            }
            App.getInstance().getPreferences().setDriverStatus(0);
            BroadcastSender.sendDriverOffBroadcast();
            setStatusSwitchChecked(false);
        }
    }

    /**
     * Unlike most methods here, it dereferences the views without null checks, so it may run only
     * after binding.
     */
    public void updateContainerVisibility() {

        // The heat map and the scheduled travels are shown only when the server's options turn
        // them on.
        heatMapContainer.setVisibility(App.isHeatMapEnabled ? View.VISIBLE : View.GONE);
        scheduled_travels_container.setVisibility(App.isReservationEnabled ? View.VISIBLE : View.GONE);
    }


    public void injectDependencies() {
        DaggerMainControllerComponent
                .builder()
                .presenterModule(new MainControllerModule(this))
                .appComponent(App.getAppFromActivity(getParentActivity()).appComponent)
                .build()
                .inject(this);
    }

    /**
     * Every view used here is dereferenced directly, so this must be called after
     * ButterKnife.bind.
     */
    @Override
    public void setOnClickListeners() {

        // Opens the waiting travel list through the drawer key "offline_request_list".
        active_travels_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParentActivity() != null) {
                    getParentActivity().onDrawerItemClicked("offline_request_list");

                }
            }
        });
        main_page_menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParentActivity() != null)
                    getParentActivity().openDrawer();
            }
        });
        main_page_update_btn.setOnClickListener(v -> onUpdateClick(v));
        main_page_get_last_travel.setOnClickListener(v -> onLastTravelClick(v));
        scheduled_travels_container.setOnClickListener(v -> onScheduledTravelClick(v));
        // Work is posted to the UI thread, and the new checked state is compared with
        // heatMapEnabled. Checked while off shows the loading dialog and fetches points. Unchecked
        // while on removes the layer. Any other combination only closes the loading dialog.
        main_page_heat_map_switch.setOnChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isChecked && !heatMapEnabled) {
                            heatMapHelper.createLoading(getParentActivity(), true);
                            heatMapHelper.showDialogs();
                            if (getPresenter() != null)
                                getPresenter().getHeatMapLatLng(new ApiCallback() {
                                    @Override
                                    public void onError(String message) {
                                        try {
                                            // On error, this code resets main_page_heat_map_switch
                                            // and closes the loading dialog.
                                            heatMapEnabled = false;
                                            heatMapHelper.dismissDialogs();
                                            if (main_page_heat_map_switch != null)
                                                main_page_heat_map_switch.setCheckedProgramility(false);
                                            showMessage(message);
                                        } catch (Exception e) {
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Object... args) {
                                        try {
                                            // The flag is set before the points are handed over,
                                            // and args[0] is passed as an untyped List to the
                                            // activity's addHeatMap.
                                            heatMapEnabled = true;
                                            heatMapHelper.dismissDialogs();
                                            if (getParentActivity() != null)
                                                getParentActivity().addHeatMap((List) args[0]);
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                        } else if (!isChecked && heatMapEnabled) {
                            try {
                                heatMapHelper.dismissDialogs();
                                heatMapEnabled = false;
                                if (getParentActivity() != null)
                                    getParentActivity().removeHeatMap();
                            } catch (Exception e) {
                            }
                        } else {
                            // The switch already matches the layer state, so only a possibly open
                            // loading dialog is closed.
                            try {
                                heatMapHelper.dismissDialogs();
                            } catch (Exception e) {
                            }
                        }


                    }
                });
            }
        });
        // The checked state is compared with the stored status from userSession, so only a real
        // change reaches the presenter. For example, checked while the stored status is 0 requests
        // going online. A failure puts the switch back and shows the server message.
        status_switcher_btn.setOnChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isChecked && userSession.getDriverStatus() == 0) {
                            if (getPresenter() != null)
                                getPresenter().setOnlineStatus(true, true, new ApiCallback() {
                                    @Override
                                    public void onError(String message) {
                                        if (status_switcher_btn != null)
                                            status_switcher_btn.setCheckedProgramility(false);
                                        showMessage(message);
                                    }

                                    @Override
                                    public void onSuccess(Object... args) {
                                        String message = AndroidUtilities.getString(R.string.successUpdateStatus);
                                        // The server's message wins when it is non-empty; a null
                                        // or "" value falls back to successUpdateStatus.
                                        if (args[0] != null && !((String) args[0]).isEmpty()) {
                                            message = (String) args[0];
                                        }
                                        setOnlineStatus(true, true, message);
                                    }
                                });
                        } else if (!isChecked && userSession.getDriverStatus() == 1) {
                            if (getPresenter() != null)
                                getPresenter().setOnlineStatus(true, false, new ApiCallback() {
                                    @Override
                                    public void onError(String message) {
                                        if (status_switcher_btn != null)
                                            status_switcher_btn.setCheckedProgramility(true);
                                        showMessage(message);
                                    }

                                    @Override
                                    public void onSuccess(Object... args) {
                                        String message = AndroidUtilities.getString(R.string.successUpdateStatus);
                                        if (args[0] != null && !((String) args[0]).isEmpty()) {
                                            message = (String) args[0];
                                        }
                                        // Going offline locally also cancels the status
                                        // notification, stores 0 and sends the off broadcast, as
                                        // setOnlineStatus does for false.
                                        setOnlineStatus(false, true, message);
                                    }
                                });
                        } else {
                            // The switch already matches the stored status, so no request is sent
                            // and only the loading dialog is dismissed.
                            showLoading(false);
                        }

                    }
                });


            }
        });
        // Shows the button spinner and checks connectivity first. In contract mode the spinner is
        // stopped at once and the debt payment dialog opens with the contract debt, the session
        // credit and the contract's minimum credit. Otherwise the plans list is loaded from the
        // presenter; without a presenter nothing is requested.
        buy_subscription_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBuySubscriptionLoading(true);
                if (App.getInstance().getHelper().isConnected()) {
                    if (App.lastMessage.equalsIgnoreCase("contract")) {

                        setBuySubscriptionLoading(false);

                        // Looking up the "payContractDebt" tag stops repeated taps from stacking a
                        // second payment dialog.
                        if (getParentActivity().getSupportFragmentManager().findFragmentByTag("payContractDebt") == null) {

                            payContractDebtDialog = new BankPaymentDialog(App.contract.getDebt(), userSession.getCredit(), App.contract.getMin_taxi_credit());
                            payContractDebtDialog.show(getParentActivity().getSupportFragmentManager(), "payContractDebt");

                        }
                    } else if (getPresenter() != null) {
                        getPresenter().loadSubscriptionsList(new ApiCallback() {
                            @Override
                            public void onError(String message) {
                                try {
                                    setBuySubscriptionLoading(false);
                                    showMessage(message);
                                } catch (Exception exception) {

                                }

                            }

                            @Override
                            public void onSuccess(Object... args) {
                                try {
                                    setBuySubscriptionLoading(false);
                                    AppCompatDialog dialog;
                                    // Any earlier plans dialog is dismissed and dropped, so a new
                                    // one is always built from the fresh list in args[0], with
                                    // this controller as its callback.
                                    if (plansDialog != null) {
                                        plansDialog.dismiss();
                                        plansDialog = null;
                                    }
                                    if (plansDialog == null) {
                                        plansDialog = new SubscribePlansDialog(getParentActivity(), R.style.BottomSheetDialogTheme, ((ArrayList) args[0]), MainController.this);
                                        plansDialog.show();
                                    } else {
                                        dialog = plansDialog;
                                        dialog.show();
                                    }
                                } catch (Exception exception) {

                                }
                            }
                        });
                    }
                } else {
                    setBuySubscriptionLoading(false);
                    showMessage(AndroidUtilities.getString(R.string.checkYourConnection));
                }
            }
        });

        try_again_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The try-again spinner is not turned off on the connected path here. It is left
                // to the status load callbacks.
                setTryAgainLoading(true);
                // Without a connection the spinner is stopped at once and the connection message
                // is shown; no request is made.
                if (App.getInstance().getHelper().isConnected()) {
                    if (getPresenter() != null)
                        loadDriverStatus(true);
                } else {
                    setTryAgainLoading(false);
                    showMessage(AndroidUtilities.getString(R.string.checkYourConnection));
                }
            }
        });


        // Centering the map is left to the activity's showCurrentLocation.
        main_page_my_location_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParentActivity() != null) {

                    getParentActivity().showCurrentLocation();
                }
            }
        });
    }


    /**
     * The non-cancelable dialog is created on first use and reused afterwards. Exceptions from
     * creating, showing or dismissing it are swallowed.
     */
    @Override
    public void showLoading(boolean show) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new CustomWaitLoading(getParentActivity()).cancelable(false);
            }
            if (show) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        } catch (Exception exception) {

        }

    }

}
