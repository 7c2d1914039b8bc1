/*
 * Shows a full-screen, non-cancelable fare breakdown from a ServerObj.FactorData: income, cost
 * after discount, commission, two messages, trip options and destination. From here the driver can
 * pay, go back or reload it. onCreate finds the views and makes the first bindFactor call.
 * refreshFactor fetches fresh data through MainActivity's travel API and rebinds it on success.
 * setLoadingVisible and setProgressVisible toggle the spinners, and do nothing for views not yet
 * found. bindFactor also writes the subscription data into the static App.subscription, so binding
 * here changes state outside this dialog.
 */
package ir.hi.driver.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TravelOptionsAdapter;

import com.squareup.picasso.Picasso;

import ir.hi.driver.R;
import ir.hi.driver.activities.MainActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.models.ServerObj;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.CustomWaitLoading;
import ir.hi.driver.utils.Components.RadialProgressView;
import ir.hi.driver.utils.RialTextView;

import api.ApiCallback;

public class TravelFactorDialog extends Dialog implements DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener {

    MainActivity activity;
    private TravelOptionsAdapter optionsAdapter;
    /**
     * This holds the factor last bound. Every bindFactor call replaces it, including a call with
     * null.
     */
    ServerObj.FactorData factorData;
    ProgressBar updateProgress;
    RadialProgressView loadingView;
    RelativeLayout updateButton;
    BoldTextView popupOkText;
    RialTextView commissionText;
    AppCompatImageView backButton;
    BoldTextView incomeText;
    BoldTextView costText;
    BoldTextView messageOne;
    RelativeLayout secondDestinationLayout;

    BoldTextView destinationAddress;
    /**
     * Rebuilt on each bind so the label prefix and the destination place stay together in one
     * span.
     */
    SpannableString destinationText;

    BoldTextView messageTwo;
    public FrameLayout okButton;
    RecyclerView optionsList;
    Picasso picasso;

    /**
     * true hides the pay button's label and shows the radial spinner in its place; false does the
     * reverse. Views still null before onCreate are skipped, and any exception is ignored.
     */
    public void setLoadingVisible(boolean isVisible) {
        try {
            if (!isVisible) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (popupOkText != null) {
                    popupOkText.setVisibility(View.VISIBLE);
                }
            } else {
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                if (popupOkText != null) {
                    popupOkText.setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Shows or hides the bar beside the update button. Before onCreate, updateProgress is null and
     * the call changes nothing.
     */
    public void setProgressVisible(boolean isVisible) {
        try {
            if (!isVisible) {
                if (updateProgress != null) updateProgress.setVisibility(View.GONE);
            } else {
                if (updateProgress != null) {
                    updateProgress.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * isVisible only decides whether the bar appears when the request starts; both outcomes hide
     * it again. Without a connection, no request is made, the bar is hidden and a message is
     * shown. On success, result[0] must be a FactorData, which is passed straight to bindFactor.
     */
    public void refreshFactor(boolean isVisible) {
        if (App.getInstance().getHelper().isConnected()) {
            if (isVisible) {
                setProgressVisible(true);
            }
            activity.getTravelApi().loadTravelFactor(new ApiCallback() {
                @Override public void onError(String message) {
                    setProgressVisible(false);
                    activity.showMessage(AndroidUtilities.getString(R.string.defaultErr));
                }

                @Override public void onSuccess(Object... result) {
                    setProgressVisible(false);
                    bindFactor((ServerObj.FactorData) result[0]);
                }
            });
        } else {
            setProgressVisible(false);
            activity.showMessage(AndroidUtilities.getString(R.string.checkYourConnection));
        }
    }


    /**
     * The data is only stored here; the views do not exist until onCreate.
     */
    public TravelFactorDialog(MainActivity activity, @NonNull ServerObj.FactorData factorData,
                              Picasso picasso) {
        super(activity);
        this.activity = activity;
        this.factorData = factorData;
        this.picasso = picasso;
    }


    @Override public void cancel() {
        super.cancel();
    }

    /**
     * The texts are written only when the data is non-null, and each one is skipped if its view is
     * missing. The cost shown is cost minus discount: a cost of 50000 with 5000 off is shown as
     * 45000 in the cst_by_unit format. Everything after the null block needs onCreate to have set
     * optionsAdapter, optionsList and destinationAddress.
     */
    public void bindFactor(ServerObj.FactorData factorData) {
        this.factorData = factorData;
        if (factorData != null) {
            if (messageOne != null) messageOne.setText(factorData.getMessages().factor_message_one);
            if (messageTwo != null) messageTwo.setText(factorData.getMessages().factor_message_two);
            if (incomeText != null) incomeText.setText(String.format(
                    AndroidUtilities.getString(R.string.cst_by_unit),
                    AndroidUtilities.getFormatedText(factorData.getIncome())));
            if (costText != null) costText.setText(String.format(
                    AndroidUtilities.getString(R.string.cst_by_unit),
                    AndroidUtilities.getFormatedText(
                            factorData.getCost() - factorData.getDiscount_amount())));
            // App.subscription is static, so each bind changes it for the rest of the app.
            App.subscription = factorData.getSubscriptionData();
            // The check ignores case, so "Subscription" also matches. In that case the second
            // destination layout is hidden and the commission text is left untouched. Otherwise
            // the commission amount is filled in and the layout keeps its current visibility.
            if (App.lastMessage.equalsIgnoreCase("subscription")) {
                if (secondDestinationLayout != null) {
                    secondDestinationLayout.setVisibility(View.GONE);
                }
            } else {
                if (commissionText != null) commissionText.setText(String.format(
                        AndroidUtilities.getString(R.string.cst_by_unit),
                        AndroidUtilities.getFormatedText(factorData.getCommission_amount())));
            }
        }
        optionsAdapter.setOptions(factorData.optionsModelArrayList);
        optionsList.setHasFixedSize(true);
        optionsList.setAdapter(optionsAdapter);

        // Only the label prefix is coloured with textLightColor. Its end index is the label's
        // length, so the destination place keeps the default text colour.
        destinationText = new SpannableString(
                AndroidUtilities.getString(R.string.destination1) + factorData.destination_place);
        destinationText.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getContext(), R.color.textLightColor)), 0,
                AndroidUtilities.getString(R.string.destination1).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        destinationAddress.setText(destinationText);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.travel_factor);
        setCancelable(false);
        // Stretches the window to the full screen. The null background removes the window's
        // default frame, so the layout draws its own.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(null);
        // The dialog acts as its own show and dismiss listener; onDismiss detaches both again.
        setOnShowListener(this);
        setOnDismissListener(this);

        // Failures while tinting, finding views, binding or wiring clicks are swallowed; the
        // click listeners are wired even when tinting or binding fails.
        try {
            new CustomWaitLoading(activity).cancelable(true);

            updateProgress = (ProgressBar) findViewById(R.id.travel_factor_update_loading);
            try {
            // Below Lollipop, the drawable is wrapped with DrawableCompat to be tinted. From
            // Lollipop on, a SRC_IN colour filter recolours it directly. Both paths use
            // secondaryColor. The inner try keeps a tint failure from skipping the view lookups
            // that follow.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                Drawable wrapDrawable = DrawableCompat.wrap(updateProgress.getIndeterminateDrawable());
                DrawableCompat.setTint(wrapDrawable,
                        ContextCompat.getColor(activity, R.color.secondaryColor));
                updateProgress.setIndeterminateDrawable(DrawableCompat.unwrap(wrapDrawable));
            } else {
                updateProgress.getIndeterminateDrawable()
                        .setColorFilter(ContextCompat.getColor(activity, R.color.secondaryColor),
                                PorterDuff.Mode.SRC_IN);
            }
            } catch (Exception ignored) {}
            loadingView = (RadialProgressView) findViewById(R.id.travel_factor_popup_loading);
            popupOkText = (BoldTextView) findViewById(R.id.travel_factor_popup_ok_btn_txt);
            updateButton = (RelativeLayout) findViewById(R.id.travel_factor_update_btn);
            messageOne = (BoldTextView) findViewById(R.id.travel_factor_message_one);
            backButton = (AppCompatImageView) findViewById(R.id.travel_factor_back_btn);
            messageTwo = (BoldTextView) findViewById(R.id.travel_factor_message_two);
            secondDestinationLayout = (RelativeLayout) findViewById(
                    R.id.travel_factor_popup_second_destination_layout);
            commissionText = (RialTextView) findViewById(
                    R.id.travel_factor_layout_commission_amount_txt);
            incomeText = (BoldTextView) findViewById(R.id.travel_factor_layout_income_txt);
            costText = (BoldTextView) findViewById(R.id.travel_factor_layout_cost_txt);
            okButton = (FrameLayout) findViewById(R.id.travel_factor_ok_btn);
            optionsList = (RecyclerView) findViewById(R.id.travel_popup_options_list);
            destinationAddress = (BoldTextView) findViewById(R.id.mf_destination_address);
            BoldTextView secondDestinationAddress =
                    (BoldTextView) findViewById(R.id.mf_second_destination_address);

            // The adapter has to exist before bindFactor, which hands it the options and attaches
            // it to the list.
            optionsAdapter = new TravelOptionsAdapter(picasso);
            // The first bind uses the data passed to the constructor, now that every view has been
            // found.
            bindFactor(factorData);
        } catch (Exception ignore) {}
        try {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The button is disabled before MainActivity is asked to pay, so further taps
                    // do nothing. Nothing in this class enables it again.
                    okButton.setEnabled(false);
                    activity.payFactor(5);
                }
            });

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // MainActivity's startStopBtn is re-enabled before the factor closes.
                    activity.startStopBtn.setEnabled(true);
                    TravelFactorDialog.this.dismiss();
                }
            });

            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Reloads the factor with the update bar shown while the request is in flight.
                    refreshFactor(true);
                }
            });
        } catch (Exception ignore) {}
    }

    /**
     * Both listeners are detached on the first dismiss. onCreate runs once per dialog instance, so
     * showing the same dialog again leaves them detached.
     */
    @Override public void onDismiss(DialogInterface dialog) {
        setOnShowListener(null);
        setOnDismissListener(null);
    }

    @Override public void onShow(DialogInterface dialog) {
    }
}
