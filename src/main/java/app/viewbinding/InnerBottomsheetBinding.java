/*
 * Binds the views of the inner_bottomsheet_by_msg layout, a LinearLayout root holding a close
 * image, a list and a bold title, to typed fields. inflate builds the view tree and passes its
 * root to bind. bind looks up each child id in a fixed order, then either returns a binding
 * holding the views or throws naming the first id it could not find. Callers reach the views
 * through the public fields and the layout root through getRoot.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;

public final class InnerBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the closeBtn id.
   */
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ListView innerList;

  @NonNull
  public final BoldTextView titleText;

  private InnerBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView closeBtn, @NonNull ListView innerList,
      @NonNull BoldTextView title) {
    this.rootView = rootView;
    this.closeButton = closeBtn;
    this.innerList = innerList;
    this.titleText = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InnerBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root's XML layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InnerBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root instead of parent, which is
    // the view bind needs; parent still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.inner_bottomsheet_by_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InnerBottomsheetBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that was not found.
    int id;
    missingId: {
      id = R.id.closeBtn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.inner_list;
      ListView innerList = ViewBindings.findChildViewById(rootView, id);
      if (innerList == null) {
        break missingId;
      }

      id = R.id.title;
      BoldTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or a ClassCastException is thrown
      // instead of the missing-view error.
      return new InnerBottomsheetBinding((LinearLayout) rootView, closeBtn, innerList, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if closeBtn is found but inner_list is not, id still holds R.id.inner_list, the
    // title is never looked up, and the message ends with inner_list's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
