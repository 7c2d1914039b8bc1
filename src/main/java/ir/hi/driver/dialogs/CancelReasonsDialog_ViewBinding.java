/*
 * Connects CancelReasonsDialog's annotated fields to views found under a given root view, and
 * clears them again on unbind. ButterKnife.bind(this) in the dialog's onCreate is what constructs
 * it. Each lookup uses findRequiredViewAsType, which throws when the id is missing or the view has
 * another type. unbind works once; a second call throws IllegalStateException.
 */
package ir.hi.driver.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldEditText;
import ir.hi.driver.utils.Components.RadialProgressView;
import ir.hi.driver.utils.CustomDynamicButton;

/**
 * Provides direct field references for a view.
 *
 */
public class CancelReasonsDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. It is set to null by unbind, which marks the bindings as cleared.
   */
  private CancelReasonsDialog target;

  @UiThread
  public CancelReasonsDialog_ViewBinding(CancelReasonsDialog target, View view) {
    this.target = target;

    // The string argument names the field in the exception message when a view is missing or
    // mistyped.
    target.cancel_dialog_accept = Utils.findRequiredViewAsType(view, R.id.cancel_dialog_accept, "field 'cancel_dialog_accept'", CustomDynamicButton.class);
    target.relative_network = Utils.findRequiredViewAsType(view, R.id.relative_network, "field 'relative_network'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.cancel_dialog_list, "field 'recyclerView'", RecyclerView.class);
    target.cancel_dialog_input = Utils.findRequiredViewAsType(view, R.id.cancel_dialog_input, "field 'cancel_dialog_input'", BoldEditText.class);
    target.listLoading=Utils.findRequiredViewAsType(view,R.id.listLoading, "field 'listLoading'", RadialProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelReasonsDialog target = this.target;
    // Guards against a second unbind, which would otherwise null fields on a dialog that may have
    // been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel_dialog_accept = null;
    target.relative_network = null;
    target.recyclerView = null;
    target.cancel_dialog_input = null;
    target.listLoading=null;
  }
}
