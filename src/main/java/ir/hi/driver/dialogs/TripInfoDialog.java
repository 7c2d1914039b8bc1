/*
 * Shows a full-screen, non-cancelable card with a delivery's receiver name, phone number, address,
 * optional description, who pays, and the fare. The constructor only stores the data; onCreate
 * inflates the ReceiverDialogBinding and calls bindDetails. refresh swaps in new data and rebinds
 * it. Each labelled line is built as the label, a space and the value, with only the label tinted
 * textNormalColor. Both buttons just dismiss.
 */
package ir.hi.driver.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.viewbinding.ReceiverDialogBinding;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.Dialogs.CustomDialog;
import ir.hi.driver.utils.DeliveryInfo;

public class TripInfoDialog extends CustomDialog implements DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener {

    ReceiverDialogBinding binding;
    DeliveryInfo info;
    boolean payByReceiver;
    String fare = "";
    /**
     * Used for the colour lookups in bindDetails. refresh can replace it.
     */
    Context context;

    /**
     * The data is only stored here, because the views are bound later in onCreate.
     */
    public TripInfoDialog(@NonNull Context context, DeliveryInfo info, String fare, boolean payByReceiver) {
        super(context);
        this.context = context;
        this.info = info;
        this.payByReceiver = payByReceiver;
        this.fare = fare;
    }

    @Override public void cancel() {
        super.cancel();
    }


    /**
     * This calls bindDetails directly, so it must only be called after onCreate has created
     * binding.
     */
    public void refresh(@NonNull Context context, DeliveryInfo info, String fare,
                        boolean payByReceiver) {
        this.context = context;
        this.info = info;
        this.payByReceiver = payByReceiver;
        this.fare = fare;
        bindDetails();
    }

    /**
     * The span covers indices 0 up to the label's length. For a 4-character label and the value
     * "ABC", the text "xxxx ABC" has indices 0–3 tinted, while the space and "ABC" keep the
     * default colour. Every value comes from info, which must be non-null.
     */
    public void bindDetails() {
        SpannableString fullName =
                new SpannableString(String.format("%s %s", AndroidUtilities.getString(R.string.name), info.getName()));
        fullName.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.textNormalColor)), 0,
                String.valueOf(AndroidUtilities.getString(R.string.name)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (binding.fullNameText != null) binding.fullNameText.setText(fullName);

        SpannableString phoneNumber = new SpannableString(
                String.format("%s %s", AndroidUtilities.getString(R.string.phoneNumber), info.getPhoneNumber()));
        phoneNumber.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.textNormalColor)), 0,
                String.valueOf(AndroidUtilities.getString(R.string.phoneNumber)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (binding.phoneNumberText != null) binding.phoneNumberText.setText(phoneNumber);

        SpannableString address =
                new SpannableString(String.format("%s %s", AndroidUtilities.getString(R.string.address), info.getAddress()));
        address.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.textNormalColor)), 0,
                String.valueOf(AndroidUtilities.getString(R.string.address)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (binding.addressText != null) binding.addressText.setText(address);

        // Throws if the description is null. When it is empty, infoText is hidden, so a refresh
        // from a described trip to one without a description does not show the old text.
        if (!info.getDescription().equals("")) {
            if (binding.infoText != null) binding.infoText.setVisibility(View.VISIBLE);
            SpannableString receiverDescription =
                    new SpannableString(String.format("%s %s", AndroidUtilities.getString(R.string.description), info.getDescription()));
            receiverDescription.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
                            R.color.textNormalColor)), 0, String.valueOf(AndroidUtilities.getString(R.string.description)).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (binding.addressText != null) binding.addressText.setText(address);
            if (binding.infoText != null) binding.infoText.setText(receiverDescription);
        } else if (binding.infoText != null) {
            binding.infoText.setVisibility(View.GONE);
        }
        SpannableString payType;
        // payByReceiver picks which of the two pay labels is shown.
        if (payByReceiver) {
            payType = new SpannableString(AndroidUtilities.getString(R.string.payByReceiver));
        } else {
            payType = new SpannableString(AndroidUtilities.getString(R.string.payBySender));
        }
        payType.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.textNormalColor)), 0,
                String.valueOf(AndroidUtilities.getString(R.string.payBy)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (binding.payUserTypeText != null) binding.payUserTypeText.setText(payType);
        // The cost text shows the fare argument as given.
        if (binding.costText != null) binding.costText.setText(fare);
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The binding is inflated before setContentView and before bindDetails, since both read
        // the views through it.
        binding = ReceiverDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);
        // Stretches the window to the full screen. The null background drops the window's default
        // frame.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(null);
        setOnShowListener(this);
        setOnDismissListener(this);
        // The first bind runs here, after the content view is set, using the constructor's data.
        bindDetails();

        // OK and back both just dismiss. Neither button reports a result.
        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override public void onShow(DialogInterface dialog) {

    }

    /**
     * Both listeners are detached on the first dismiss. onCreate does not run again for the same
     * instance, so they stay detached on any later show.
     */
    @Override public void onDismiss(DialogInterface dialog) {
        setOnShowListener(null);
        setOnDismissListener(null);
    }
}
