/*
 * Connects MyBankFragment's view fields to views in its layout. The constructor looks up each id
 * in the source view, checks its type and assigns it to the matching field, and unbind sets the
 * same fields back to null. Each lookup is required, so a missing id or a view of another type
 * throws at bind time with the quoted field name in the message.
 */
package ir.hi.driver.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.percentlayout.widget.PercentFrameLayout;

import butterknife.Unbinder;

import com.wang.avi.AVLoadingIndicatorView;

import butterknife.internal.Utils;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.CustomButton;
import ir.hi.driver.utils.Components.BoldEditText;

public class MyBankFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the bindings as cleared.
     */
    private MyBankFragment target;

    @UiThread
    public MyBankFragment_ViewBinding(MyBankFragment target, View source) {
        this.target = target;

        target.my_bank_shaba_number_input = Utils.findRequiredViewAsType(source, R.id.my_bank_shaba_number_input, "field 'my_bank_shaba_number_input'", BoldEditText.class);
        target.my_bank_driver_name = Utils.findRequiredViewAsType(source, R.id.my_bank_driver_name, "field 'my_bank_driver_name'", BoldEditText.class);
        target.ei_avatar_uploader_layout_img = Utils.findRequiredViewAsType(source, R.id.ei_avatar_uploader_layout_img, "field 'ei_avatar_uploader_layout_img'", AppCompatImageView.class);
        target.my_bank_account_bank_input = Utils.findRequiredViewAsType(source, R.id.my_bank_account_bank_input, "field 'my_bank_account_bank_input'", BoldEditText.class);
        target.my_bank_confirm_btn = Utils.findRequiredViewAsType(source, R.id.my_bank_confirm_btn, "field 'my_bank_confirm_btn'", CustomButton.class);
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", PercentFrameLayout.class);
        target.relative_network = Utils.findRequiredViewAsType(source, R.id.relative_network, "field 'relative_network'", LinearLayout.class);
        // The view with id ei_loding goes into the progressDialog field, so the field name and the
        // id differ here.
        target.progressDialog = Utils.findRequiredViewAsType(source, R.id.ei_loding, "field 'progressDialog'", AVLoadingIndicatorView.class);
        target.languageEdittext = Utils.findRequiredViewAsType(source, R.id.chooseLanguageEditText, "field 'languageEdittext'", BoldTextView.class);
        target.languageBtn = Utils.findRequiredViewAsType(source, R.id.chooseLangParent, "field 'languageBtn'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyBankFragment target = this.target;
        // A second unbind call throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views, so the fragment holds none of them after its view
        // is destroyed.
        target.my_bank_shaba_number_input = null;
        target.my_bank_driver_name = null;
        target.ei_avatar_uploader_layout_img = null;
        target.my_bank_account_bank_input = null;
        target.my_bank_confirm_btn = null;
        target.content_layout = null;
        target.relative_network = null;
        target.progressDialog = null;
        target.languageEdittext = null;
        target.languageBtn = null;
    }
}
