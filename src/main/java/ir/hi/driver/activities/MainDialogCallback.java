/*
 * Dialog callback tied to a TravelInfoCallback. Accept and cancel defer to the interface defaults,
 * and the host activity comes from TravelInfoCallback.getActivityOf, which returns that callback's
 * main activity.
 */
package ir.hi.driver.activities;

import ir.hi.driver.Arch.base.BaseActivity;

import dialogs.DialogCallback;

public final class MainDialogCallback implements DialogCallback {
    public final TravelInfoCallback travelCallback;

    public MainDialogCallback(TravelInfoCallback travelCallback) {
        this.travelCallback = travelCallback;
    }

    @Override
    public void onAccept(Object... data) {
        DialogCallback.super.onAccept(data);
    }

    @Override
    public final BaseActivity getActivity() {
        return TravelInfoCallback.getActivityOf(travelCallback);
    }

    @Override
    public void onCancel() {
        DialogCallback.super.onCancel();
    }
}
