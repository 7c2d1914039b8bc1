/*
 * Dialog callback that, when accepted, asks the main activity to put off the travel with the
 * stored id. Cancel uses the interface default, and the host activity is the travel callback's
 * main activity.
 */
package ir.hi.driver.activities;

import ir.hi.driver.Arch.base.BaseActivity;
import ir.hi.driver.utils.TravelData;

import dialogs.DialogCallback;

class QuestionDialogCallback implements DialogCallback {
    final TravelInfoCallback travelCallback;

    final TravelData travelData;

    QuestionDialogCallback(TravelInfoCallback travelCallback, TravelData travelData) {
        this.travelCallback = travelCallback;
        this.travelData = travelData;
    }

    @Override
    public void onAccept(Object... data) {
        travelCallback.mainActivity.putOffTravel(travelData.travelId);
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
