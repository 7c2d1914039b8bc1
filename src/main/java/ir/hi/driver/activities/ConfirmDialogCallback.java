/*
 * Dialog callback that, on accept, asks the main activity to cancel the travel with the stored
 * travel id. Cancelling the dialog keeps the interface default, and the host activity is the
 * travel callback's main activity.
 */
package ir.hi.driver.activities;

import ir.hi.driver.Arch.base.BaseActivity;
import ir.hi.driver.utils.TravelData;

import dialogs.DialogCallback;

class ConfirmDialogCallback implements DialogCallback {
    final TravelInfoCallback travelCallback;

    final TravelData travelData;

    ConfirmDialogCallback(TravelInfoCallback travelCallback, TravelData travelData) {
        this.travelCallback = travelCallback;
        this.travelData = travelData;
    }

    @Override
    public void onAccept(Object... data) {
        travelCallback.mainActivity.cancelTravelRequest(travelData.travelId);
    }

    @Override
    public BaseActivity getActivity() {
        return travelCallback.mainActivity;
    }

    @Override
    public void onCancel() {
        DialogCallback.super.onCancel();
    }
}
