/*
 * Connects LoginActivity's annotated view fields to the views under a given root for ButterKnife.
 * The constructor looks up each required id and casts the view to the field's type. unbind clears
 * the same fields and may run only once per binding.
 */
package ir.hi.driver.activities;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.CustomButton;
import ir.hi.driver.utils.Components.BoldEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name when the id is missing or the
        // view has a different type, so a mismatched layout fails at bind time.
        target.username_txt = Utils.findRequiredViewAsType(source, R.id.rl_edt_phone_number, "field 'username_txt'", BoldEditText.class);
        target.password_txt = Utils.findRequiredViewAsType(source, R.id.rl_edt_shaba, "field 'password_txt'", BoldEditText.class);
        target.loginLogoType = Utils.findRequiredViewAsType(source, R.id.loginLogoType, "field 'loginLogoType'", AppCompatImageView.class);
        target.login_btn = Utils.findRequiredViewAsType(source, R.id.rl_btn_register, "field 'login_btn'", CustomButton.class);
        target.forget_btn = Utils.findRequiredViewAsType(source, R.id.rl_btn_forget_pass, "field 'forget_btn'", CustomButton.class);
        target.change_languge_btn = Utils.findRequiredViewAsType(source, R.id.rl_change_languge_btn, "field 'change_languge_btn'", BoldTextView.class);
        target.parentBg=Utils.findRequiredViewAsType(source,R.id.bgView,"field 'parentBg'",ViewStub.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.username_txt = null;
        target.password_txt = null;
        target.loginLogoType = null;
        target.login_btn = null;
        target.forget_btn = null;
        target.change_languge_btn = null;
        target.parentBg=null;
    }
}
