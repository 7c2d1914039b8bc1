/*
 * Connects SubscribePlansDialog's list, close button and confirm button to views under the source
 * view. Clicks on both buttons go to the dialog's onClick through DebouncingOnClickListener, which
 * drops clicks arriving in quick succession. The two button views are kept so unbind can detach
 * their click listeners as well as null the dialog's fields. unbind works once; a second call
 * throws IllegalStateException.
 */
package ir.hi.driver.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.hi.driver.R;
import ir.hi.driver.utils.CustomDynamicButton;

public class SubscribePlansDialog_ViewBinding implements Unbinder {
  private SubscribePlansDialog target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View closeBtnView;

  private View confirmBtnView;

  @UiThread
  public SubscribePlansDialog_ViewBinding(final SubscribePlansDialog target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.spd_list, "field 'list'", RecyclerView.class);
    // The view is looked up once and then cast, so the same instance fills the field and receives
    // the listener. The message names both the field and the method for a missing id.
    view = Utils.findRequiredView(source, R.id.spd_close_btn, "field 'closeBtn' and method 'onClick'");
    target.closeBtn = Utils.castView(view, R.id.spd_close_btn, "field 'closeBtn'", AppCompatImageView.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.spd_confirm_btn, "field 'confirmBtn' and method 'onClick'");
    // castView throws when spd_confirm_btn is not a CustomDynamicButton.
    target.confirmBtn = Utils.castView(view, R.id.spd_confirm_btn, "field 'confirmBtn'", CustomDynamicButton.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribePlansDialog target = this.target;
    // Fails fast on a repeated unbind, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.closeBtn = null;
    target.confirmBtn = null;

    // Removing the listeners drops their references to the dialog, so the button views no longer
    // call back into it.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
