/*
 * Butter Knife binding for ChangeLanguageFragment. The constructor finds the confirm button and
 * the language list inside the given root view and assigns them to the fragment's fields. Clicks
 * on the button are routed to the fragment's onClick. unbind reverses all of this so the
 * fragment's view fields go back to null.
 */
package ir.hi.driver.ChangeLanguage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.hi.driver.R;
import ir.hi.driver.utils.CustomDynamicButton;

public class ChangeLanguageFragment_ViewBinding implements Unbinder {
  private ChangeLanguageFragment target;

  private View confirmButtonView;

  @UiThread
  public ChangeLanguageFragment_ViewBinding(final ChangeLanguageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout. The message names the field
    // and the method so the failure is traceable.
    view = Utils.findRequiredView(source, R.id.cl_confirm_btn, "field 'confirm_btn' and method 'onClick'");
    target.confirm_btn = Utils.castView(view, R.id.cl_confirm_btn, "field 'confirm_btn'", CustomDynamicButton.class);
    confirmButtonView = view;
    // Butter Knife's debouncing listener suppresses rapid repeated clicks, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.language_list = Utils.findRequiredViewAsType(source, R.id.cl_language_list, "field 'language_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLanguageFragment target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirm_btn = null;
    target.language_list = null;

    // Removing the listener stops the button from keeping a reference to the fragment after
    // unbinding.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
