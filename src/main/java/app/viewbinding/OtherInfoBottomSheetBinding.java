/*
 * Inflates or wraps a bottom-sheet layout rooted at a ConstraintLayout and gathers its call button
 * and passenger-name text into a typed holder. Both inflate overloads lead to bind. bind checks
 * five child views in a fixed order, then either builds the holder or throws, naming the first
 * view that is absent. After construction the holder only hands back these views and keeps no
 * other state.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;

public final class OtherInfoBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout callButton;

  @NonNull
  public final BoldTextView passengerName;

  private OtherInfoBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout callButton, @NonNull AppCompatImageView headerImageView,
      @NonNull BoldTextView passengerName, @NonNull BoldTextView passengerNameTitle,
      @NonNull BoldTextView travelPopupCallBtnTxt) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.passengerName = passengerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is no container to turn the root's layout attributes into layout
    // params, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; a given parent still supplies layout
    // params, and attaching is done below so that bind always gets the layout's own root rather
    // than the parent the inflater would return.
    View root = inflater.inflate(R.layout.other_info_bottom_sheet, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherInfoBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.callBtn;
      FrameLayout callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      // The header image and the two title texts get no fields, but their lookups still make them
      // required, so taking any of them out of the layout makes bind throw.
      id = R.id.headerImageView;
      AppCompatImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.passengerName;
      BoldTextView passengerName = ViewBindings.findChildViewById(rootView, id);
      if (passengerName == null) {
        break missingId;
      }

      id = R.id.travel_info_popup_passenger_name_title;
      BoldTextView passengerNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (passengerNameTitle == null) {
        break missingId;
      }

      id = R.id.travel_popup_call_btn_txt;
      BoldTextView travelPopupCallBtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (travelPopupCallBtnTxt == null) {
        break missingId;
      }

      return new OtherInfoBottomSheetBinding((ConstraintLayout) rootView, callButton,
          headerImageView, passengerName, passengerNameTitle, travelPopupCallBtnTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
