/*
 * Holds one loading dialog and one plain dialog and shows or dismisses them together, skipping
 * both while the owning activity is finishing. The activity is recorded only by createLoading, so
 * that call must come before showDialogs or dismissDialogs can act on either dialog.
 */
package ir.hi.driver.utils;

import android.app.Activity;
import android.app.Dialog;

import ir.hi.driver.utils.Components.CustomWaitLoading;

public class DialogManager {

    CustomWaitLoading loadingDialog;
    Dialog dialog;
    Activity activity;

    public void dismissDialogs() {
        // Any exception from the checks or the dismiss calls is caught and ignored, leaving the
        // dialogs in whatever state they reached.
        try {
            if (this.loadingDialog != null)
                if (this.loadingDialog.isShowing() && !activity.isFinishing()) {
                    loadingDialog.dismiss();
                }

            if (this.dialog != null)
                if (this.dialog.isShowing() && !activity.isFinishing()) {
                    dialog.dismiss();
                }

        } catch (Exception e) {
        }
    }

    public CustomWaitLoading createLoading(Activity activity, boolean cancellable) {
        loadingDialog = new CustomWaitLoading(activity).cancelable(cancellable);
        this.activity = activity;
        return loadingDialog;
    }

    public void showDialogs() {
        try {
            if (this.loadingDialog != null)
                if (!activity.isFinishing()) {

                    loadingDialog.show();
                }

            if (this.dialog != null)
                if (!activity.isFinishing()) {

                    dialog.show();
                }

        } catch (Exception e) {
        }
    }



}
