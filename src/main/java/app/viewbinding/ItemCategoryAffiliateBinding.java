/*
 * Binds the item_category_affilliate layout, a ConstraintLayout root with a card, a logo image and
 * a title, to typed fields. inflate creates the item view and hands its root to bind. bind checks
 * the ids backCategory, logo and title in that order and builds a binding only when all three are
 * found. Otherwise it throws with the resource name of the first absent one.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.hi.driver.R;

public final class ItemCategoryAffiliateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView backCategory;

  /**
   * Bound from the title id, which is an AppCompatTextView in this layout.
   */
  @NonNull
  public final AppCompatTextView titleText;

  private ItemCategoryAffiliateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView backCategory, @NonNull AppCompatImageView logo,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backCategory = backCategory;
    this.titleText = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryAffiliateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item root itself rather than parent, so bind receives
    // the item layout; parent is still used for its layout params.
    View root = inflater.inflate(R.layout.item_category_affilliate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryAffiliateBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that was not found.
    int id;
    missingId: {
      id = R.id.backCategory;
      CardView backCategory = ViewBindings.findChildViewById(rootView, id);
      if (backCategory == null) {
        break missingId;
      }

      // The logo must be present for bind to succeed, so a layout without this id makes every bind
      // call throw.
      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the item root to be a ConstraintLayout.
      return new ItemCategoryAffiliateBinding((ConstraintLayout) rootView, backCategory, logo,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with backCategory present and logo absent, id holds R.id.logo here and title is
    // never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
