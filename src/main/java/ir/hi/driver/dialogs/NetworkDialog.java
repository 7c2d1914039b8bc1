/*
 * Shows a title-less dialog that the back key and outside taps cannot close. Its single button
 * sends the user to the owning BaseActivity's openNetworkSettings.
 */
package ir.hi.driver.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import ir.hi.driver.Arch.base.BaseActivity;
import ir.hi.driver.R;

public class NetworkDialog extends Dialog implements View.OnClickListener {

    public Button noButton;
    public BaseActivity baseActivity;


    /**
     * The R.style.dialog theme is fixed at construction. The activity is kept because the button
     * click calls back into it.
     */
    public NetworkDialog(BaseActivity activity) {
        super(activity,R.style.dialog);
        this.baseActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_no) {
            baseActivity.openNetworkSettings();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_network);
        setCancelable(false);

        // The lookup has to follow setContentView, or the button would not be found.
        noButton = (Button) findViewById(R.id.btn_no);

        noButton.setOnClickListener(this);

    }

}
