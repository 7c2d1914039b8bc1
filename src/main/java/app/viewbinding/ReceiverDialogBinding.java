/*
 * Turns the dialog layout, rooted at a ConstraintLayout, into a holder of typed references: the
 * back and OK buttons plus the cost, address, full-name, info, payer-type and phone-number texts.
 * The inflate overloads build the view tree and pass its root to bind. bind checks twelve children
 * in a fixed sequence and either returns the holder or stops at the first absent child with a
 * NullPointerException that names it. Once built, the holder never changes its references.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.RadialProgressView;

public final class ReceiverDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final BoldTextView costText;

  /**
   * okButton is a FrameLayout rather than a Button, so any click listener goes through the plain
   * View API.
   */
  @NonNull
  public final FrameLayout okButton;

  @NonNull
  public final BoldTextView addressText;

  @NonNull
  public final BoldTextView fullNameText;

  @NonNull
  public final BoldTextView infoText;

  @NonNull
  public final BoldTextView payUserTypeText;

  @NonNull
  public final BoldTextView phoneNumberText;

  private ReceiverDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull BoldTextView costText,
      @NonNull FrameLayout okButton, @NonNull RadialProgressView loading,
      @NonNull BoldTextView okButtonText, @NonNull BoldTextView addressText,
      @NonNull BoldTextView fullNameText, @NonNull BoldTextView infoText,
      @NonNull BoldTextView payUserTypeText, @NonNull BoldTextView phoneNumberText,
      @NonNull FrameLayout travelFactorActionbar, @NonNull LinearLayout travelFactorPopupInfo) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.costText = costText;
    this.okButton = okButton;
    this.addressText = addressText;
    this.fullNameText = fullNameText;
    this.infoText = infoText;
    this.payUserTypeText = payUserTypeText;
    this.phoneNumberText = phoneNumberText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiverDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiverDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done separately below so that bind
    // always gets the layout's own root.
    View root = inflater.inflate(R.layout.receiver_dialog_test, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiverDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves this block with id set to the ID just tried. The lookups run in the
    // order below, so when several views are absent, that order decides which one is reported.
    missingId: {
      id = R.id.rd_back_btn;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.rd_cost_txt;
      BoldTextView costText = ViewBindings.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.rd_ok_btn;
      FrameLayout okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.rd_ok_btn_loading;
      // The loading indicator, the OK label and the two travel-factor containers are required just
      // like the stored views, even though they get no field.
      RadialProgressView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rd_ok_btn_txt;
      BoldTextView okButtonText = ViewBindings.findChildViewById(rootView, id);
      if (okButtonText == null) {
        break missingId;
      }

      id = R.id.reciver_dialog_address;
      BoldTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.reciver_dialog_fullname;
      BoldTextView fullNameText = ViewBindings.findChildViewById(rootView, id);
      if (fullNameText == null) {
        break missingId;
      }

      id = R.id.reciver_dialog_info;
      BoldTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.reciver_dialog_pay_user_type;
      BoldTextView payUserTypeText = ViewBindings.findChildViewById(rootView, id);
      if (payUserTypeText == null) {
        break missingId;
      }

      id = R.id.reciver_dialog_phonenumber;
      BoldTextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.travel_factor_actionbar;
      FrameLayout travelFactorActionbar = ViewBindings.findChildViewById(rootView, id);
      if (travelFactorActionbar == null) {
        break missingId;
      }

      id = R.id.travel_factor_popup_info;
      LinearLayout travelFactorPopupInfo = ViewBindings.findChildViewById(rootView, id);
      if (travelFactorPopupInfo == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported first; a
      // wrong root type throws ClassCastException instead.
      return new ReceiverDialogBinding((ConstraintLayout) rootView, backButton, costText, okButton,
          loading, okButtonText, addressText, fullNameText, infoText, payUserTypeText,
          phoneNumberText, travelFactorActionbar, travelFactorPopupInfo);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
