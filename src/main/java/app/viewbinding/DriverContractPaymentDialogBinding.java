/*
 * Binds the contract payment dialog layout to typed fields. inflate creates the layout from its
 * resource and hands the new root to bind. bind checks eleven child ids in a fixed order and
 * either builds the binding or throws, naming the first missing id. Only the close and confirm
 * controls, the three value texts and the root are kept; the title texts and divider lines must
 * exist but are not stored.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.CustomDynamicButton;

public final class DriverContractPaymentDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final CustomDynamicButton confirmButton;

  @NonNull
  public final BoldTextView creditValueTextView;

  @NonNull
  public final BoldTextView minCreditValueTextView;

  @NonNull
  public final BoldTextView payCostValueTextView;

  private DriverContractPaymentDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull CustomDynamicButton confirmButton,
      @NonNull BoldTextView creditTitleTextView, @NonNull BoldTextView creditValueTextView,
      @NonNull View line, @NonNull View line2, @NonNull BoldTextView minCreditTitleTextView,
      @NonNull BoldTextView minCreditValueTextView, @NonNull BoldTextView payCostTitleTextView,
      @NonNull BoldTextView payCostValueTextView, @NonNull BoldTextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.creditValueTextView = creditValueTextView;
    this.minCreditValueTextView = minCreditValueTextView;
    this.payCostValueTextView = payCostValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverContractPaymentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so inflate returns the new layout
    // root rather than parent; the parent's layout params still apply.
    View root = inflater.inflate(R.layout.driver_contract_payment_dialog, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverContractPaymentDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Breaking out of this block lands on the error path below, and the block can only be left
    // normally through its return.
    missingId: {
      id = R.id.closeBtn;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      CustomDynamicButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.creditTitleTextView;
      BoldTextView creditTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditTitleTextView == null) {
        break missingId;
      }

      id = R.id.creditValueTextView;
      BoldTextView creditValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditValueTextView == null) {
        break missingId;
      }

      // The divider lines are looked up as plain View, so a view of any type with these ids
      // satisfies the check.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.minCreditTitleTextView;
      BoldTextView minCreditTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (minCreditTitleTextView == null) {
        break missingId;
      }

      id = R.id.minCreditValueTextView;
      BoldTextView minCreditValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (minCreditValueTextView == null) {
        break missingId;
      }

      id = R.id.payCostTitleTextView;
      BoldTextView payCostTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (payCostTitleTextView == null) {
        break missingId;
      }

      id = R.id.payCostValueTextView;
      BoldTextView payCostValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (payCostValueTextView == null) {
        break missingId;
      }

      id = R.id.title;
      BoldTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout fails with
      // ClassCastException.
      return new DriverContractPaymentDialogBinding((ConstraintLayout) rootView, closeButton,
          confirmButton, creditTitleTextView, creditValueTextView, line, line2,
          minCreditTitleTextView, minCreditValueTextView, payCostTitleTextView, payCostValueTextView,
          title);
    }
    // getResourceName gives the full package:type/entry form, so when only the confirm button is
    // missing the message ends in id/confirmBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
