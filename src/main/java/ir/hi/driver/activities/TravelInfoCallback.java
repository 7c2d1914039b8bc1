/*
 * API callback that, on success, fills the main screen's travel panel from one TravelData and
 * wires up its buttons. onSuccess sets visibility, text and click handlers, copies coordinates
 * into the activity, and then updates route info, markers and the map view. The handlers it
 * installs read the same TravelData and MainActivity. For confirmations they hand off to the
 * dialog callback classes, which call back into the activity to cancel, put off or call. The
 * panel's layout depends on the session's travel status and on the activity's arrivedAtPickup
 * flag, so both must be current before onSuccess runs.
 */
package ir.hi.driver.activities;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import ir.hi.driver.Arch.base.BaseActivity;
import ir.hi.driver.R;
import ir.hi.driver.application.App;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.TravelData;

import api.ApiCallback;

class TravelInfoCallback implements ApiCallback {

    /**
     * Activity whose views and fields every method here reads and writes.
     */
    final MainActivity mainActivity;
    final TravelData travelData;

    TravelInfoCallback(MainActivity activity, TravelData travelData) {
        this.mainActivity = activity;
        this.travelData = travelData;
    }

    @Override
    public void onSuccess(Object... data) {
        // The note button appears only when isIs_from is true and a non-empty note exists;
        // onNoteClick repeats the same test.
        if (travelData.dispatchInfo.isIs_from() &&
                travelData.hasNote() && !TextUtils.isEmpty(travelData.note())) {
            mainActivity.noteBtn.setVisibility(View.VISIBLE);
        } else {
            mainActivity.noteBtn.setVisibility(View.GONE);
        }
        // The flag lives on travelOperations, so the delivery details button is set up only on the
        // first success, even if onSuccess runs again. Delivery trips and any type containing
        // truck show the button; other types hide it.
        if (!mainActivity.travelOperations.is_setOnClickListeners_fired) {
            mainActivity.travelOperations.is_setOnClickListeners_fired = true;
            if (mainActivity.travelType.equalsIgnoreCase("delivery") ||
                    mainActivity.travelType.contains("truck")) {
                mainActivity.deliveryDetailsBtn.setOnClickListener(this::onDeliveryDetailsClick);
                mainActivity.deliveryDetailsBtn.setVisibility(View.VISIBLE);
            } else {
                mainActivity.deliveryDetailsBtn.setVisibility(View.GONE);
            }
        }

        // These listeners are replaced on every success, so they point at whichever callback ran
        // last.
        mainActivity.zoomBtn.setOnClickListener(new RouteClickListener(this));

        mainActivity.putOffBtn.setOnClickListener(view -> onPutOffClick(travelData, view));

        mainActivity.session.setPassengerName(travelData.passengerName());

        // otherInfoBtn may be null, so it is checked first; the other views are used directly.
        if (mainActivity.otherInfoBtn != null) {
            if (travelData.passenger().is_active) {
                mainActivity.otherInfoBtn.setVisibility(View.VISIBLE);
            } else {
                mainActivity.otherInfoBtn.setVisibility(View.GONE);
            }
            mainActivity.otherInfoBtn.setOnClickListener(new PhoneCallClickListener(this));
        }

        mainActivity.cancelBtn.setOnClickListener(view -> onCancelClick(travelData, view));

        mainActivity.callBtn.setOnClickListener(view -> onCallClick(travelData, view));
        mainActivity.startStopBtn.setOnClickListener(view -> onStartClick(travelData, view));
        mainActivity.noteBtn.setOnClickListener(view -> onNoteClick(travelData, view));

        // With a second stop, the top map padding grows from 100 to 155.
        if (mainActivity.isMapCreated()) {
            if (travelData.secondDestinationLat != 0.0)
                mainActivity.setMapPadding(0, 155, 0, 160);
            else
                mainActivity.setMapPadding(0, 100, 0, 160);
        }

        mainActivity.walletTxtOne.setText(mainActivity.travelMessages.during_travel_message_one);

        mainActivity.passengerNameTxt.setText(travelData.passengerName());
        // The title reads requester for an active passenger. Otherwise it reads sender for
        // delivery or truck trips and passenger for all others.
        if (travelData.passenger().is_active) {
            mainActivity.passengerTitleTxt.setText(AndroidUtilities.getString(R.string.requester));
        } else {
            mainActivity.passengerTitleTxt.setText(AndroidUtilities.getString(
                    (mainActivity.travelType.equalsIgnoreCase("delivery") ||
                            mainActivity.travelType.contains("truck")) ? R.string.sender : R.string.passenger));
        }

        mainActivity.updateSecondDestination(travelData.originLat, travelData.originLng,
                travelData.destinationLat, travelData.destinationLng, travelData.secondDestinationLat,
                travelData.secondDestinationLng, travelData.secondDestinationAddress);

        mainActivity.walletTxtTwo.setText(mainActivity.travelMessages.during_travel_message_two);

        // The origin1 prefix is tinted with textLightColor. The span covers exactly the prefix's
        // length, so the address after it keeps the default color.
        SpannableString sourceAddress = new SpannableString(AndroidUtilities.getString(R.string.origin1) + travelData.sourceAddress);
        sourceAddress.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mainActivity, R.color.textLightColor)), 0, AndroidUtilities.getString(R.string.origin1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mainActivity.sourceAddressTxt.setSelected(true);
        mainActivity.sourceAddressTxt.setText(sourceAddress);

        // An empty sourceDetails hides the details line; any other value is shown.
        if (travelData.sourceDetails.equals("")) {
            mainActivity.sourceDetailsTxt.setVisibility(View.GONE);
        } else {
            mainActivity.sourceDetailsTxt.setText(travelData.sourceDetails);
            mainActivity.sourceDetailsTxt.setVisibility(View.VISIBLE);
        }
        // The destination label changes when there is a second stop (secondDestinationLat non-zero).
        if (travelData.secondDestinationLat != 0.0) {
            SpannableString destinationAddress = new SpannableString(AndroidUtilities.getString(R.string.destination1) + travelData.destinationAddress);
            destinationAddress.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mainActivity, R.color.textLightColor)), 0, AndroidUtilities.getString(R.string.destination1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mainActivity.destinationTxt.setText(destinationAddress);
        } else {

            SpannableString destinationAddress = new SpannableString(AndroidUtilities.getString(R.string.destination) + travelData.destinationAddress);
            destinationAddress.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mainActivity, R.color.textLightColor)), 0, AndroidUtilities.getString(R.string.destination).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mainActivity.destinationTxt.setText(destinationAddress);
        }

        // Once the travel has started, the panel shows the destination and state details, hides
        // the source, the cancel text and put off, and the main button shows showFactor. Before
        // that, it shows the source and cancel, hides the details and the second stop, and the
        // button shows arrived until arrivedAtPickup is set. After that it shows catchBox for an
        // exact delivery type and passengerArrived for any other type.
        if (mainActivity.session.getTravelStatus() != null && mainActivity.session.getTravelStatus().equalsIgnoreCase("travel_started")) {
            mainActivity.sourceLayout.setVisibility(View.GONE);
            mainActivity.destinationLayout.setVisibility(View.VISIBLE);
            mainActivity.stateDetailLayout.setVisibility(View.VISIBLE);
            if (travelData.secondDestinationLat != 0.0) {
                mainActivity.secondDestinationLayout.setVisibility(View.VISIBLE);
            } else {
                mainActivity.secondDestinationLayout.setVisibility(View.GONE);
            }

            mainActivity.stateDetailLayout.setVisibility(View.VISIBLE);

            mainActivity.startStopBtnTxt.setText(AndroidUtilities.getString(R.string.showFactor));
            mainActivity.cancelBtnTxt.setVisibility(View.GONE);

            mainActivity.putOffBtn.setVisibility(View.GONE);

            mainActivity.stateDetailLayout.setVisibility(View.VISIBLE);

            mainActivity.sourceLayout.setVisibility(View.GONE);

            mainActivity.destinationLayout.setVisibility(View.VISIBLE);
            mainActivity.stateDetailLayout.setVisibility(View.VISIBLE);
        } else {
            mainActivity.sourceLayout.setVisibility(View.VISIBLE);
            mainActivity.destinationLayout.setVisibility(View.GONE);
            mainActivity.stateDetailLayout.setVisibility(View.GONE);
            if (!mainActivity.arrivedAtPickup)
                mainActivity.startStopBtnTxt.setText(AndroidUtilities.getString(R.string.arrived));
            else {
                if (mainActivity.travelType.equals("delivery"))
                    mainActivity.startStopBtnTxt.setText(AndroidUtilities.getString(R.string.catchBox));
                else
                    mainActivity.startStopBtnTxt.setText(AndroidUtilities.getString(R.string.passengerArrived));
            }

            mainActivity.cancelBtnTxt.setVisibility(View.VISIBLE);
            mainActivity.cancelBtn.setVisibility(View.VISIBLE);
            if (mainActivity.isBlockedPackage("ir.hi.driver"))
                mainActivity.putOffBtn.setVisibility(View.INVISIBLE);
            else mainActivity.putOffBtn.setVisibility(View.INVISIBLE);
            mainActivity.stateDetailLayout.setVisibility(View.GONE);
            mainActivity.secondDestinationLayout.setVisibility(View.GONE);
        }

        // Price is turned into a string and formatted; the cost unit becomes the extra
        // span content.
        mainActivity.updateStatusTxt(mainActivity.priceTxt, mainActivity.formatPrice(travelData.price + ""),
                travelData.serviceInfo.costInfo.unit, R.string.travelCostInfo
        );

        // The gift row appears only for a positive gift, formatted like the price but with an
        // empty unit.
        if (travelData.gift > 0) {
            mainActivity.giftLayout.setVisibility(View.VISIBLE);
            mainActivity.updateStatusTxt(mainActivity.giftTxt, mainActivity.formatPrice(travelData.gift + ""), "", R.string.textGiftString);
        } else
            mainActivity.giftLayout.setVisibility(View.GONE);


        // The activity's coordinate holders are set before updateRouteInfo and the marker updates
        // run. Without a second stop, its holder receives the zero values.
        mainActivity.originLatLng.setLatitude(travelData.originLat);
        mainActivity.originLatLng.setLongitude(travelData.originLng);

        mainActivity.destinationLatLng.setLatitude(travelData.destinationLat);
        mainActivity.destinationLatLng.setLongitude(travelData.destinationLng);

        mainActivity.secondDestinationLatLng.setLatitude(travelData.secondDestinationLat);
        mainActivity.secondDestinationLatLng.setLongitude(travelData.secondDestinationLng);
        mainActivity.updateRouteInfo();

        mainActivity.updateMarker("ORIGIN", travelData.originLat, travelData.originLng);
        mainActivity.updateMarker("DESTINATION", travelData.destinationLat, travelData.destinationLng);

        // Like the padding, route drawing and zoom happen only once the map exists; the second
        // stop values are passed even when they are zero.
        if (mainActivity.isMapCreated())
            mainActivity.showRouteWithZoom(200, 150,
                    travelData.originLat, travelData.originLng,
                    travelData.destinationLat, travelData.destinationLng,
                    travelData.secondDestinationLat, travelData.secondDestinationLng
            );
    }

    /**
     * Errors are ignored, so the screen keeps whatever it showed before.
     */
    @Override
    public void onError(String errorMessage) {
    }

    private BaseActivity getActivity() {
        return mainActivity;
    }

    /**
     * Static access to the private getActivity, used by MainDialogCallback.
     */
    public static BaseActivity getActivityOf(TravelInfoCallback callback) {
        return callback.getActivity();
    }

    /**
     * Applies the same note test as onSuccess and shows the dialog only when dialogBuilder exists.
     * The dialog gets a MainDialogCallback, whose accept and cancel use the interface defaults.
     */
    private void onNoteClick(TravelData travelData, View view) {
        if (travelData.dispatchInfo.isIs_from() &&
                travelData.hasNote() && !TextUtils.isEmpty(travelData.note())) {
            if (mainActivity.dialogBuilder != null) {
                mainActivity.dialogBuilder.ShowNoteDialog(
                        travelData.note(),
                        new MainDialogCallback(this)
                );
            }
        }
    }

    /**
     * Before arrival, it needs a connected socket and then sends notifyArrived. After arrival, it
     * needs the app helper to report online; it then loads the factor if the travel has started,
     * or requests the start otherwise. The button is disabled while a request is out, and within
     * this method only the offline branch re-enables it.
     */
    private void onStartClick(TravelData travelData, View view) {
        if (!mainActivity.arrivedAtPickup) {
            if (App.socketConnected) {
                mainActivity.startStopBtn.setEnabled(false);

                mainActivity.notifyArrived(travelData.travelId);
            } else {
                mainActivity.showToast(AndroidUtilities.getString(R.string.checkYourConnection));
            }
        } else {
            if (App.getInstance().getHelper().isOnline()) {
                if (mainActivity.session.getTravelStatus() != null && mainActivity.session.getTravelStatus().equalsIgnoreCase("travel_started")) {
                    mainActivity.startStopBtn.setEnabled(false);
                    mainActivity.loadTravelFactor();
                } else {
                    mainActivity.startStopBtn.setEnabled(false);
                    mainActivity.startTravelRequest(travelData.travelId);
                }
            } else {
                mainActivity.startStopBtn.setEnabled(true);
                mainActivity.showToast(AndroidUtilities.getString(R.string.checkYourConnection));
            }
        }
    }

    /**
     * Delivery and truck trips open a call dialog handled by PhoneCallCallback. Other trips call
     * the customer phone at once, adding a plus before a leading 98, so 98123 becomes +98123.
     */
    private void onCallClick(TravelData travelData, View view) {
        if (mainActivity.travelType.equalsIgnoreCase("delivery") ||
                mainActivity.travelType.contains("truck")) {
            mainActivity.dialogBuilder.ShowCallWithPassengerDialog(
                    new PhoneCallCallback(this, travelData)
            );
        } else {
            String phone = travelData.customerPhone.trim();
            if (phone.startsWith("98")) phone = "+" + phone.trim();

            mainActivity.callPassengerViaServer(phone);
        }
    }

    /**
     * Without a stored token, a message box is shown instead. With a connected socket, the
     * question dialog opens with 2 and a ConfirmDialogCallback, which cancels the travel on
     * accept. The button stays disabled only while the dialog opens or the toast is shown.
     */
    private void onCancelClick(TravelData travelData, View view) {
        if (App.getInstance().getPreferences().getToken() != null) {
            mainActivity.cancelBtn.setEnabled(false);

            if (App.socketConnected) {
                mainActivity.dialogBuilder.ShowQuestionDialog(
                        travelData.travelId, 2,
                        new ConfirmDialogCallback(this, travelData)
                );
                mainActivity.cancelBtn.setEnabled(true);
            } else {
                mainActivity.showToast(AndroidUtilities.getString(R.string.checkYourConnection) + "::");
                mainActivity.cancelBtn.setEnabled(true);
            }
        } else {
            mainActivity.showMessage("message_box");
        }
    }


    /**
     * Follows the same pattern as cancel but without the token check: the dialog is passed 4, and
     * QuestionDialogCallback puts off the travel on accept.
     */
    private void onPutOffClick(TravelData travelData, View view) {
        mainActivity.putOffBtn.setEnabled(false);
        if (App.socketConnected) {
            mainActivity.dialogBuilder.ShowQuestionDialog(
                    travelData.travelId, 4,
                    new QuestionDialogCallback(this, travelData)
            );
            mainActivity.putOffBtn.setEnabled(true);
        } else {
            mainActivity.putOffBtn.setEnabled(true);
            mainActivity.showToast(AndroidUtilities.getString(R.string.checkYourConnection));
        }
    }

    /**
     * Installed only for delivery and truck types, on the first success.
     */
    private void onDeliveryDetailsClick(View view) {
        mainActivity.showDeliveryDialog();
    }
}
