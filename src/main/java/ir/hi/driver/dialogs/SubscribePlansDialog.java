/*
 * A bottom sheet that lists subscription plans and starts payment for the selected one through the
 * host MainActivity's travel API, acting itself as the SubscribePlansListener for the outcome.
 * Confirm shows a loading state and calls requestSubscriptionPayment. The reply is onPaymentError
 * (message shown, loading cleared), openPaymentGateway (URL opened, merchant id stored on the
 * activity, sheet closed) or onSubscriptionActivated (model stored globally, caller refreshed,
 * sheet closed). The sheet opens fully expanded, and the SubscribeCallback is released in onStop.
 */
package ir.hi.driver.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.adapters.PlanListAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.hi.driver.R;
import ir.hi.driver.activities.MainActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.models.SubscribePlanModel;
import ir.hi.driver.models.SubscriptionModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.CustomDynamicButton;
import ir.hi.driver.utils.SpacingItemDecoration;

import java.util.ArrayList;

import ui.SubscribeCallback;
import listeners.SubscribePlansListener;

public class SubscribePlansDialog extends BottomSheetDialog implements SubscribePlansListener{
    @BindView(R.id.spd_list)
    RecyclerView list;
    private PlanListAdapter planAdapter;
    private LinearLayoutManager layoutManager;
    ArrayList<SubscribePlanModel> plans = new ArrayList<SubscribePlanModel>();

    @BindView(R.id.spd_close_btn)
    AppCompatImageView closeBtn;
    @BindView(R.id.spd_confirm_btn)
    CustomDynamicButton confirmBtn;
    SubscribeCallback listener;
    public SubscribePlansDialog(@NonNull Context context, int themeResId, ArrayList<SubscribePlanModel> plans, SubscribeCallback listener) {
        super(context, themeResId);
        this.plans = plans;
        this.listener = listener;
        // The cast makes a non-MainActivity context throw ClassCastException. getHostActivity
        // relies on this owner.
        setOwnerActivity((MainActivity) context);
    }

    @Override
    public void onPaymentError(String error) {
        // Also reached from onClick when offline, so both paths reset the button in the same way.
        setConfirmLoading(false);
        AndroidUtilities.showMessage(error,getHostActivity());
    }

    @Override
    public void openPaymentGateway(String url, String merchantId) {
        try {
            if (getHostActivity() != null) {
                try {
                    // ACTION_VIEW lets whatever app handles the URL open it. When none exists, a
                    // bank error message is shown instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getHostActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AndroidUtilities.showMessage(AndroidUtilities.getString(R.string.bankErr), getHostActivity());
                }
                // Stored even when no app could open the URL, and the sheet still closes.
                getHostActivity().pendingTravelId = merchantId;
                setConfirmLoading(false);
                dismiss();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onSubscriptionActivated(SubscriptionModel model) {
        setConfirmLoading(false);
        // Stored in App's static field before the caller refreshes, so refreshData can read the
        // new subscription.
        App.subscription = model;
        if(listener != null){
            listener.refreshData();
        }
        dismiss();
    }

    public MainActivity getHostActivity() {
        // Returns null when no owner activity is set. Otherwise it casts the owner to
        // MainActivity.
        return getOwnerActivity() != null ? (MainActivity) getOwnerActivity() : null;
    }

    public void setupList() {
        planAdapter = new PlanListAdapter(plans,0);
        layoutManager = new LinearLayoutManager(getOwnerActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(layoutManager);
        list.setAdapter(planAdapter);
        list.setHasFixedSize(true);
        SpacingItemDecoration h_spacingItemDecoration = new SpacingItemDecoration(getOwnerActivity(), 0, 0, 0, 10);
        list.addItemDecoration(h_spacingItemDecoration);

    }

    public void setConfirmLoading(boolean state) {
        try {
            if (confirmBtn != null) {
                confirmBtn.setLoading(state);
            }
        } catch (Exception e) {

        }

    }
    @OnClick({R.id.spd_close_btn, R.id.spd_confirm_btn})
    public void onClick(View view) {
        // The bindings route both buttons here with debouncing, so rapid repeat taps are dropped.
        switch (view.getId()) {
            case R.id.spd_close_btn:
                dismiss();
                break;

            case R.id.spd_confirm_btn:
                // Checks connectivity first. Offline, no loading state is shown and only the error
                // message appears.
                if (App.getInstance().getHelper().isConnected()) {
                    setConfirmLoading(true);
                    // When the host, its API or the adapter is missing, no request is sent and the
                    // button stays in its loading state.
                    if(getHostActivity() !=null && getHostActivity().getTravelApi() !=null && planAdapter != null)
                    getHostActivity().getTravelApi().requestSubscriptionPayment(planAdapter.getSelectedPlan().getId(),this);
                } else {
                    onPaymentError(AndroidUtilities.getString(R.string.checkYourConnection));
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the content is set. On show it finds the design_bottom_sheet container
        // and expands it fully so the whole list is visible without dragging.
        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;

                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.subscription_plans_dialog);
        ButterKnife.bind(this);
        // Full width, with height sized to the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setupList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After this, onSubscriptionActivated still stores the model and closes, but skips
        // refreshData.
        listener = null;

    }
}
