/*
 * Binds the item_history_send_code layout, whose root is a CardView, to typed fields. bind looks
 * up eighteen child ids in a fixed order and builds the binding only if every one of them is
 * found. The first absent id is reported by resource name in a NullPointerException. The
 * constructor receives all eighteen views in that same order, and the public fields expose seven
 * of them, several under names that differ from their ids.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;

public final class ItemHistorySendCodeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Bound from the expiredate id.
   */
  @NonNull
  public final BoldTextView expiryDate;

  @NonNull
  public final BoldTextView name;

  @NonNull
  public final BoldTextView numberPhone;

  /**
   * Bound from the reserve_code_root id.
   */
  @NonNull
  public final LinearLayout reserveCodeRow;

  /**
   * Bound from the tlr_date_txt id.
   */
  @NonNull
  public final BoldTextView travelDateText;

  /**
   * Bound from the tlr_travel_code_txt id.
   */
  @NonNull
  public final BoldTextView travelCodeText;

  @NonNull
  public final BoldTextView usedDate;

  /**
   * Parameters follow the lookup order in bind. Many share a type, so swapping two in the call
   * still compiles but binds the wrong view to a field.
   */
  private ItemHistorySendCodeBinding(@NonNull CardView rootView,
      @NonNull LinearLayout belowLay, @NonNull AppCompatImageView circle1,
      @NonNull AppCompatImageView circle2, @NonNull AppCompatImageView circle3,
      @NonNull BoldTextView expireDate, @NonNull BoldTextView name,
      @NonNull BoldTextView newScheduledTravelDetailBtn, @NonNull BoldTextView numberPhone,
      @NonNull LinearLayout reserveCodeRoot, @NonNull BoldTextView tlrDateTxt,
      @NonNull BoldTextView tlrTravelCodeTxt,
      @NonNull LinearLayout travelIstRowDestination,
      @NonNull BoldTextView travelIstRowDestinationTxt,
      @NonNull LinearLayout travelIstRowSecondDestination,
      @NonNull BoldTextView travelIstRowSecondDestinationTxt,
      @NonNull LinearLayout travelIstRowSource, @NonNull BoldTextView travelIstRowSourceTxt,
      @NonNull BoldTextView usedDate) {
    this.rootView = rootView;
    this.expiryDate = expireDate;
    this.name = name;
    this.numberPhone = numberPhone;
    this.reserveCodeRow = reserveCodeRoot;
    this.travelDateText = tlrDateTxt;
    this.travelCodeText = tlrTravelCodeTxt;
    this.usedDate = usedDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistorySendCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the CardView root rather than parent, which bind
    // needs; parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_history_send_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistorySendCodeBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that was not found.
    int id;
    missingId: {
      // This is the first lookup, so if below_lay is absent the error names it even when later ids
      // are missing as well.
      id = R.id.below_lay;
      LinearLayout belowLay = ViewBindings.findChildViewById(rootView, id);
      if (belowLay == null) {
        break missingId;
      }

      id = R.id.circle1;
      AppCompatImageView circle1 = ViewBindings.findChildViewById(rootView, id);
      if (circle1 == null) {
        break missingId;
      }

      id = R.id.circle2;
      AppCompatImageView circle2 = ViewBindings.findChildViewById(rootView, id);
      if (circle2 == null) {
        break missingId;
      }

      id = R.id.circle3;
      AppCompatImageView circle3 = ViewBindings.findChildViewById(rootView, id);
      if (circle3 == null) {
        break missingId;
      }

      id = R.id.expiredate;
      BoldTextView expiredate = ViewBindings.findChildViewById(rootView, id);
      if (expiredate == null) {
        break missingId;
      }

      id = R.id.name;
      BoldTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Required for bind to succeed like every other id here, so removing this view from the
      // layout makes each bind call throw.
      id = R.id.new_scheduled_travel_detail_btn;
      BoldTextView newScheduledTravelDetailBtn = ViewBindings.findChildViewById(rootView, id);
      if (newScheduledTravelDetailBtn == null) {
        break missingId;
      }

      id = R.id.numberPhone;
      BoldTextView numberPhone = ViewBindings.findChildViewById(rootView, id);
      if (numberPhone == null) {
        break missingId;
      }

      id = R.id.reserve_code_root;
      LinearLayout reserveCodeRoot = ViewBindings.findChildViewById(rootView, id);
      if (reserveCodeRoot == null) {
        break missingId;
      }

      id = R.id.tlr_date_txt;
      BoldTextView tlrDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (tlrDateTxt == null) {
        break missingId;
      }

      id = R.id.tlr_travel_code_txt;
      BoldTextView tlrTravelCodeTxt = ViewBindings.findChildViewById(rootView, id);
      if (tlrTravelCodeTxt == null) {
        break missingId;
      }

      // The source, destination and second-destination rows are each checked as a LinearLayout
      // followed by its text view, so every row needs both of its ids present.
      id = R.id.travel_ist_row_destination;
      LinearLayout travelIstRowDestination = ViewBindings.findChildViewById(rootView, id);
      if (travelIstRowDestination == null) {
        break missingId;
      }

      id = R.id.travel_ist_row_destination_txt;
      BoldTextView travelIstRowDestinationTxt = ViewBindings.findChildViewById(rootView, id);
      if (travelIstRowDestinationTxt == null) {
        break missingId;
      }

      id = R.id.travel_ist_row_second_destination;
      LinearLayout travelIstRowSecondDestination = ViewBindings.findChildViewById(rootView, id);
      if (travelIstRowSecondDestination == null) {
        break missingId;
      }

      id = R.id.travel_ist_row_second_destination_txt;
      BoldTextView travelIstRowSecondDestinationTxt = ViewBindings.findChildViewById(rootView, id);
      if (travelIstRowSecondDestinationTxt == null) {
        break missingId;
      }

      id = R.id.travel_ist_row_source;
      LinearLayout travelIstRowSource = ViewBindings.findChildViewById(rootView, id);
      if (travelIstRowSource == null) {
        break missingId;
      }

      id = R.id.travel_ist_row_source_txt;
      BoldTextView travelIstRowSourceTxt = ViewBindings.findChildViewById(rootView, id);
      if (travelIstRowSourceTxt == null) {
        break missingId;
      }

      id = R.id.usedDate;
      BoldTextView usedDate = ViewBindings.findChildViewById(rootView, id);
      if (usedDate == null) {
        break missingId;
      }

      // The cast requires the item root to be a CardView; any other root type throws
      // ClassCastException after all lookups have passed.
      return new ItemHistorySendCodeBinding((CardView) rootView, belowLay, circle1, circle2,
          circle3, expiredate, name, newScheduledTravelDetailBtn, numberPhone, reserveCodeRoot,
          tlrDateTxt, tlrTravelCodeTxt, travelIstRowDestination, travelIstRowDestinationTxt,
          travelIstRowSecondDestination, travelIstRowSecondDestinationTxt, travelIstRowSource,
          travelIstRowSourceTxt, usedDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with every id up to numberPhone found and reserve_code_root absent, id is
    // R.id.reserve_code_root when the block is left, so that name appears in the message and the
    // later ids are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
