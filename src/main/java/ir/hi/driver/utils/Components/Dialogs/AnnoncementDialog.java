/*
 * Reuses BinaryDialog's layout and fields, and only hides the cancel button once the parent's
 * onCreate has set up the views. The builder writes the title, message, ok text and positive
 * listener straight into the inherited fields, which onCreate reads when the dialog is first
 * shown.
 */
package ir.hi.driver.utils.Components.Dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import ir.hi.driver.R;

/**
 * A notice with a title, a message and one button: a BinaryDialog whose cancel button is hidden.
 * Made through AnnoncementDialogBuilder.
 */
public class AnnoncementDialog extends BinaryDialog {

    public AnnoncementDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must follow super.onCreate, which sets the content view; before that, findViewById
        // would find nothing. With the whole qtd_cancel view gone, the negative listener cannot be
        // reached.
        findViewById(R.id.qtd_cancel).setVisibility(View.GONE);
    }

    public static class AnnoncementDialogBuilder {
        private final AnnoncementDialog dialog;

        public AnnoncementDialogBuilder(Context context, String title, String message) {
            dialog = new AnnoncementDialog(context);
            dialog.title = title;
            dialog.message = message;
        }

        public AnnoncementDialogBuilder setTxtBtn(String text) {
            dialog.okText = text;
            return this;
        }

        public AnnoncementDialogBuilder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public AnnoncementDialogBuilder onAcceptBtnClickListener(View.OnClickListener listener) {
            dialog.positiveListener = listener;
            return this;
        }

        /**
         * Returns the same instance on every call, unshown; the caller must call show().
         */
        public AnnoncementDialog build() {
            return dialog;
        }
    }
}
