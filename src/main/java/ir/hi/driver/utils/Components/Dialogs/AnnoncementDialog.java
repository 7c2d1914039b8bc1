package ir.hi.driver.utils.Components.Dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.hi.driver.R;

/**
 * A notice with a title, a message and one button (layout question_travel_dialog, with its
 * cancel button hidden). Made through AnnoncementDialogBuilder.
 */
public class AnnoncementDialog extends CustomDialog {

    private String title;
    private String message;
    private String buttonText;
    private View.OnClickListener acceptListener;

    private TextView messageView;

    public AnnoncementDialog(Context context) {
        super(context);
    }

    /** Replaces the message, also while the dialog is showing. */
    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.question_travel_dialog);

        TextView titleView = findViewById(R.id.qtd_title);
        messageView = findViewById(R.id.qtd_message_txt);
        TextView okText = findViewById(R.id.qtd_ok_txt);
        titleView.setText(title);
        messageView.setText(message);
        if (buttonText != null) {
            okText.setText(buttonText);
        }
        findViewById(R.id.qtd_cancel).setVisibility(View.GONE);
        findViewById(R.id.qtd_ok).setOnClickListener(v -> {
            if (acceptListener != null) {
                acceptListener.onClick(v);
            }
        });
    }

    public static class AnnoncementDialogBuilder {
        private final AnnoncementDialog dialog;

        public AnnoncementDialogBuilder(Context context, String title, String message) {
            dialog = new AnnoncementDialog(context);
            dialog.title = title;
            dialog.message = message;
        }

        public AnnoncementDialogBuilder setTxtBtn(String text) {
            dialog.buttonText = text;
            return this;
        }

        public AnnoncementDialogBuilder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public AnnoncementDialogBuilder onAcceptBtnClickListener(View.OnClickListener listener) {
            dialog.acceptListener = listener;
            return this;
        }

        public AnnoncementDialog build() {
            return dialog;
        }
    }
}
