/*
 * Binds the action-bar layout's child views to typed fields, and bind is the only factory. bind
 * looks up each required child by id in a fixed order and returns a binding only when every one is
 * found. The first missing child aborts the call with an exception that names its resource. The
 * private constructor receives every found view plus the root.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;

/**
 * Binding for the action bar layout; only three of the looked-up views are kept as fields.
 */
public final class ActionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView logoutIcon;

  @NonNull
  public final BoldTextView title;

  @NonNull
  public final AppCompatImageView updateCreditButton;

  /**
   * Takes every looked-up view; root and rootView are the same object, because bind casts the one
   * root view for both.
   */
  private ActionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView logoutIcon, @NonNull AppCompatImageView notificationButton,
      @NonNull BoldTextView title, @NonNull AppCompatImageView updateCreditButton,
      @NonNull RelativeLayout root, @NonNull FrameLayout rightButtons,
      @NonNull FrameLayout cancelButton) {
    this.rootView = rootView;
    this.logoutIcon = logoutIcon;
    this.title = title;
    this.updateCreditButton = updateCreditButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // A break out of this block skips the return and falls through to the error below, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.ab_logout_icon;
      AppCompatImageView logoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoutIcon == null) {
        break missingId;
      }

      id = R.id.ab_notification_btn;
      AppCompatImageView notificationButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationButton == null) {
        break missingId;
      }

      id = R.id.ab_title;
      BoldTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.ab_update_credit_btn;
      AppCompatImageView updateCreditButton = ViewBindings.findChildViewById(rootView, id);
      if (updateCreditButton == null) {
        break missingId;
      }

      // This is a cast of rootView itself, not a lookup, so a root that is not a RelativeLayout
      // throws ClassCastException here instead of the missing-view error.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.actionbar_right_btns;
      FrameLayout rightButtons = ViewBindings.findChildViewById(rootView, id);
      if (rightButtons == null) {
        break missingId;
      }

      id = R.id.travel_info_popup_cancel_btn;
      FrameLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      return new ActionBarBinding((RelativeLayout) rootView, logoutIcon, notificationButton, title,
          updateCreditButton, root, rightButtons, cancelButton);
    }
    // Example: if ab_title and actionbar_right_btns are both absent, the break happens at ab_title
    // first, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
