/*
 * The builder stores the title, message, button texts and listeners in package-private fields.
 * onCreate, run on the first show, copies them into the question_travel_dialog views. After that,
 * only the message can still change on screen, through setMessage and the kept messageView. The
 * click handlers look up the listener fields at click time.
 */
package ir.hi.driver.utils.Components.Dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.hi.driver.R;

/**
 * A question with a title, a message and two buttons, ok (positive) and cancel (negative), on
 * layout question_travel_dialog. The button listeners can be set or replaced at any time, also
 * while the dialog is showing. Made through BinaryDialogBuilder.
 */
public class BinaryDialog extends CustomDialog {

    /**
     * The title and button texts are read only in onCreate, so changing them after the first show
     * has no visible effect.
     */
    String title;
    String message;
    String okText;
    String cancelText;
    View.OnClickListener positiveListener;
    View.OnClickListener negativeListener;

    /**
     * Null until onCreate runs.
     */
    private TextView messageView;

    public BinaryDialog(Context context) {
        super(context);
    }

    /** Replaces the message, also while the dialog is showing. */
    public void setMessage(String message) {
        this.message = message;
        // Before onCreate there is no view yet, so the text is only stored and onCreate applies it
        // later.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public BinaryDialog onPositiveBtnClickListener(View.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }

    public BinaryDialog onNegativeBtnClickListener(View.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because AppCompat rejects a window feature
        // requested after content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.question_travel_dialog);

        TextView titleView = findViewById(R.id.qtd_title);
        messageView = findViewById(R.id.qtd_message_txt);
        TextView okView = findViewById(R.id.qtd_ok_txt);
        TextView cancelView = findViewById(R.id.qtd_cancel_txt);
        titleView.setText(title);
        messageView.setText(message);
        // A null text keeps the button label from the layout; the same holds for cancelText below.
        if (okText != null) {
            okView.setText(okText);
        }
        if (cancelText != null) {
            cancelView.setText(cancelText);
        }
        // The lambda reads positiveListener when clicked, so a listener set after the show is
        // used. With none set, the click does nothing, and nothing here dismisses the dialog.
        findViewById(R.id.qtd_ok).setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
        });
        findViewById(R.id.qtd_cancel).setOnClickListener(v -> {
            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
        });
    }

    public static class BinaryDialogBuilder {
        private final BinaryDialog dialog;

        public BinaryDialogBuilder(Context context, String title, String message) {
            dialog = new BinaryDialog(context);
            dialog.title = title;
            dialog.message = message;
        }

        public BinaryDialogBuilder setTxtBtnOk(String text) {
            dialog.okText = text;
            return this;
        }

        public BinaryDialogBuilder setTxtBtnCancel(String text) {
            dialog.cancelText = text;
            return this;
        }

        public BinaryDialogBuilder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public BinaryDialogBuilder onPositiveBtnClickListener(View.OnClickListener listener) {
            dialog.positiveListener = listener;
            return this;
        }

        public BinaryDialogBuilder onNegativeBtnClickListener(View.OnClickListener listener) {
            dialog.negativeListener = listener;
            return this;
        }

        /**
         * Returns the same instance each time without showing it.
         */
        public BinaryDialog build() {
            return dialog;
        }
    }
}
