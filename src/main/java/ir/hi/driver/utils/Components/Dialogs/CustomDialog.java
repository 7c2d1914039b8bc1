package ir.hi.driver.utils.Components.Dialogs;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import callbacks.DismissListener;

/**
 * Base of the app's dialogs. Each instance carries the time it was made (timeStamp), and a
 * close listener set with onCloseDialogListener is told that timeStamp whenever the dialog is
 * dismissed (a cancel dismisses too). The listener is called from dismiss() itself, so subclasses
 * stay free to use setOnDismissListener.
 */
public class CustomDialog extends AppCompatDialog {

    /**
     * Taken when the instance is made. It is a nanoTime value, useful for telling dialogs apart or
     * ordering them, not as clock time.
     */
    public long timeStamp = System.nanoTime();

    private DismissListener closeListener;

    public CustomDialog(Context context) {
        super(context);
    }

    public void onCloseDialogListener(DismissListener listener) {
        closeListener = listener;
    }

    @Override
    public void dismiss() {
        // The listener runs after the window is closed, on every dismiss() call, so a cancel
        // reaches it too.
        super.dismiss();
        if (closeListener != null) {
            closeListener.onDismiss(timeStamp);
        }
    }
}
