/*
 * Binds ChangeLangugeDialog's language_list field to the cld_list view under the given root, and
 * nulls it on unbind. A second unbind throws IllegalStateException.
 */
package ir.hi.driver.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ir.hi.driver.R;

/**
 * Provides direct field references for a view.
 *
 */
public class ChangeLangugeDialog_ViewBinding implements Unbinder {
  private ChangeLangugeDialog target;

  @UiThread
  public ChangeLangugeDialog_ViewBinding(ChangeLangugeDialog target, View view) {
    this.target = target;

    // Throws if cld_list is absent or not a RecyclerView.
    target.language_list = Utils.findRequiredViewAsType(view, R.id.cld_list, "field 'language_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLangugeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast at the check above.
    this.target = null;

    target.language_list = null;
  }
}
