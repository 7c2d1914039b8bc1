/*
 * Collects a credit top-up amount, checks it, and asks MainActivity's travel API to start a
 * payment. The outcome comes back through showServerError, showError or openGateway. The
 * constructor builds the view and wires every listener, so the dialog is ready before it is shown.
 * On a valid amount the dialog cancels itself and shows a CustomWaitLoading. Each result method
 * dismisses that loader, so it relies on the OK path having run first. The Context must be a
 * MainActivity, since the toasts and the payment request cast it.
 */
package ir.hi.driver.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import ir.hi.driver.R;
import ir.hi.driver.activities.MainActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.CustomWaitLoading;
import ir.hi.driver.utils.RialTextView;

public class PaymentDialog extends Dialog {
    private Context context;
    // widgets
    private InputMethodManager imm;
    private RialTextView cashText;
    private FrameLayout closeButton;
    private FrameLayout okButton;
    private EditText costInput;
    CustomWaitLoading loading;


    /**
     * When prefill is false, cost is not used and the input starts empty.
     */
    public PaymentDialog(Context context, boolean prefill, float cost) {
        super(context);
        this.context = context;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow()
                .getDecorView()
                .setBackgroundResource(android.R.color.transparent);
        setContentView(R.layout.payment_dialog);


        // initialize widgets
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        cashText = (RialTextView) findViewById(R.id.pd_cash_txt);
        closeButton = (FrameLayout) findViewById(R.id.pd_close_btn);
        okButton = (FrameLayout) findViewById(R.id.pd_ok_btn);
        costInput = (EditText) findViewById(R.id.pd_cost_input);

        // Typed digits align to the start edge of the current reading direction and are centred
        // vertically.
        costInput.setGravity((AndroidUtilities.isRTL() ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);

        if (prefill) {
            costInput.setText(AndroidUtilities.getFormatedText(AndroidUtilities.formatedFloatString(cost)));
        }

        // The balance is read from stored preferences once, at construction. It is not updated
        // while the dialog stays open.
        cashText.setText(AndroidUtilities.getFormatedText(String.valueOf(App.getInstance().getPreferences().getCredit())));

        costInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                costInput.removeTextChangedListener(this);
                costInput.addTextChangedListener(this);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imm.isActive())
                    imm.hideSoftInputFromWindow(costInput.getWindowToken(), 0);
                // Commas are stripped before every check and before the request. A grouped entry
                // such as "1,500" becomes 1500, which passes the minimum of 100. An empty or
                // comma-only field only produces the prompt to enter an amount.
                if (costInput.getText().toString().replaceAll(",", "").equals(""))
                    App.getInstance().showToast(AndroidUtilities.getString(R.string.enterAmountIncreaseCredit), (MainActivity) context);
                else if (Integer.parseInt(costInput.getText().toString().replaceAll(",", "")) < 100)
                    App.getInstance().showToast(String.format(AndroidUtilities.getString(R.string.minCredit), cashText.formatNumber("100").toString()), (MainActivity) context);
                else if (App.getInstance().getHelper().isConnected()) {
                    // The dialog is cancelled before the request is sent. The loader created next
                    // is the one the result methods later dismiss.
                    PaymentDialog.this.cancel();
                    loading = new CustomWaitLoading(context);
                    loading.show();
                    ((MainActivity) context).getTravelApi().requestPayment(PaymentDialog.this, Integer.valueOf(costInput.getText().toString().replaceAll(",", "")));

                } else {
                    App.getInstance().showToast(AndroidUtilities.getString(R.string.checkYourConnection), (MainActivity) context);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imm.isActive())
                    imm.hideSoftInputFromWindow(costInput.getWindowToken(), 0);
                // Closing only dismisses; no payment request exists at this point.
                PaymentDialog.this.dismiss();
            }
        });
    }


    @Override public void cancel() {
        super.cancel();
    }


    /**
     * Shows the generic server error, then closes both the loader and the dialog.
     */
    public void showServerError() {
        if (context != null) {
            App.getInstance().showToast(AndroidUtilities.getString(R.string.err_server), (MainActivity) context);
            loading.dismiss();
            dismiss();
        }
    }

    /**
     * A null message falls back to the bank error text. The loader and dialog close either way.
     */
    public void showError(String e) {
        if (context != null) {
            App.getInstance().showToast(e == null ? AndroidUtilities.getString(R.string.bankErr) : e, (MainActivity) context);
            loading.dismiss();
            dismiss();
        }
    }

    /**
     * The url is opened with ACTION_VIEW. If no app handles it, a bank error toast is shown.
     * Either way, id is still stored as MainActivity's pendingTravelId, and the loader and dialog
     * are closed.
     */
    public void openGateway(String url, String id) {
        if (context != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                App.getInstance().showToast(AndroidUtilities.getString(R.string.bankErr), (MainActivity) context);
            }
            ((MainActivity) context).pendingTravelId = id;
            loading.dismiss();
            dismiss();
        }
    }

}
