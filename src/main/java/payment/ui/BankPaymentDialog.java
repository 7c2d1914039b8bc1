/*
 * Bottom-sheet dialog that shows three amounts. On confirm, it asks the presenter for a first
 * payment and opens the returned address with an ACTION_VIEW intent. onAttach builds a
 * PaymentComponent that injects the presenter and the UserSession. onCreateView then inflates the
 * binding, and onActivityCreated fills the text views and wires the buttons, so the binding exists
 * before any click. The presenter's ApiCallback toggles the confirm button's loading state and, on
 * success, stores a pending id on the parent MainActivity.
 */
package payment.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.viewbinding.DriverContractPaymentDialogBinding;

import api.ApiCallback;
import mvp.PaymentMvpPresenter;
import session.UserSession;
import views.PaymentView;

import ir.hi.driver.Arch.base.PresenterBottomSheetFragment;
import ir.hi.driver.R;
import ir.hi.driver.activities.MainActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.CustomDynamicButton;

public class BankPaymentDialog extends PresenterBottomSheetFragment<MainActivity, PaymentMvpPresenter>
        implements PaymentView {
    /**
     * Null until onCreateView runs; setLoading tolerates an earlier call by catching the resulting
     * exception.
     */
    DriverContractPaymentDialogBinding binding;
    /**
     * Only unitPrice is sent with the payment request; serviceFee and commission are displayed but
     * not sent.
     */
    private final double unitPrice;
    private final double serviceFee;
    private final double commission;
    /**
     * Written by DialogInjector during inject, which is why it is package-private.
     */
    UserSession viewModel;

    public BankPaymentDialog(double unitPrice,
                             double serviceFee,
                             double commission
    ) {
        this.unitPrice = unitPrice;
        this.serviceFee = serviceFee;
        this.commission = commission;
    }

    /**
     * The callback reads data[0] as the address to open and data[1] as the travel id, casting both
     * to String. A wrong type or a short array throws inside the outer try and is dropped there.
     */
    private void onPayClicked(View view) {
        setLoading(true);
        if (getPresenter() != null) {
            getPresenter().requestFirstPayment(unitPrice, new ApiCallback() {
                @Override
                public void onError(String errorString) {
                    setLoading(false);
                    showMessage(errorString);
                }

                @Override
                public void onSuccess(Object... data) {
                    setLoading(false);
                    try {
                        if (getParentActivity() != null) {
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse((String) data[0]));
                                getParentActivity().startActivity(i);
                            } catch (ActivityNotFoundException e) {
                                showMessage(AndroidUtilities.getString(R.string.bankErr));
                            }
                            getParentActivity().pendingTravelId = ((String) data[1]);
                            setLoading(false);
                            dismiss();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
        // Runs as soon as the request is issued, so the dialog closes without waiting for the
        // callback.
        dismiss();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void bindClickListeners() {
        binding.confirmButton.setOnClickListener(this::onPayClicked);
        binding.closeButton.setOnClickListener(this::onCancelClicked);
    }

    public void setLoading(boolean isShow) {
        try {
            CustomDynamicButton button = binding.confirmButton;
            if (button != null)
                button.setLoading(isShow);
        } catch (Exception e) {
        }
    }

    /**
     * Each amount goes through the cst_by_unit template: creditValue shows serviceFee, payCost
     * shows unitPrice and minCreditValue shows commission.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.creditValueTextView.setText(String.format(AndroidUtilities.getString(R.string.cst_by_unit),
                AndroidUtilities.getFormatedText(Double.valueOf(serviceFee))));
        binding.payCostValueTextView.setText(String.format(AndroidUtilities.getString(R.string.cst_by_unit),
                AndroidUtilities.getFormatedText(Double.valueOf(unitPrice))));

        binding.minCreditValueTextView.setText(String.format(AndroidUtilities.getString(R.string.cst_by_unit),
                AndroidUtilities.getFormatedText(Double.valueOf(commission))));
        bindClickListeners();

    }

    /**
     * Injection happens here, before onCreateView, so the presenter is already set when the pay
     * button gets wired.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        PaymentComponent.builder()
                .module(new PaymentModule(this))
                .appComponent(App.getAppFromActivity(getParentActivity()).appComponent)
                .build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DriverContractPaymentDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
