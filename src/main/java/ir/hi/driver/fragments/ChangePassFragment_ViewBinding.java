/*
 * Fills ChangePassFragment's two password inputs, its confirm button and its content layout from
 * the inflated root, and nulls them on unbind. Each lookup requires the id to exist with the
 * stated class, or it throws. unbind throws if it is called a second time.
 */
package ir.hi.driver.fragments;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.CustomButton;
import ir.hi.driver.utils.Components.BoldEditText;

public class ChangePassFragment_ViewBinding implements Unbinder {
    private ChangePassFragment target;

    @UiThread
    public ChangePassFragment_ViewBinding(ChangePassFragment target, View source) {
        this.target = target;

        // These ids match the @BindView annotations in ChangePassFragment, so an id changed there
        // must change here too.
        target.change_pass_pass_input = Utils.findRequiredViewAsType(source, R.id.change_pass_pass_input, "field 'change_pass_pass_input'", BoldEditText.class);
        target.change_pass_repeat_pass_input = Utils.findRequiredViewAsType(source, R.id.change_pass_repeat_pass_input, "field 'change_pass_repeat_pass_input'", BoldEditText.class);
        target.change_pass_confirm_btn = Utils.findRequiredViewAsType(source, R.id.change_pass_confirm_btn, "field 'change_pass_confirm_btn'", CustomButton.class);
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking and clearing target first turns a repeated unbind into an IllegalStateException.
        ChangePassFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.change_pass_pass_input = null;
        target.change_pass_repeat_pass_input = null;
        target.change_pass_confirm_btn = null;
        target.content_layout = null;
    }
}
