/*
 * Binds one transaction row, rooted at a RelativeLayout, for code that fills in its credit image,
 * date, description, wallet description and state texts. inflate creates the row and passes its
 * root to bind. bind checks seven children in a fixed order, then either builds the holder or
 * throws, naming the first child that is absent.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.RialTextView;

public final class TransactionRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView creditImage;

  @NonNull
  public final BoldTextView dateText;

  /**
   * Three of the texts are RialTextView while the date is a BoldTextView; each field type must
   * match the class used in the layout, or bind fails with ClassCastException.
   */
  @NonNull
  public final RialTextView descriptionText;

  @NonNull
  public final RialTextView walletDescriptionText;

  /**
   * Backed by the ID R.id.state, not a row_transaction_ name like its neighbours.
   */
  @NonNull
  public final RialTextView stateText;

  private TransactionRowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout containerDetail, @NonNull FrameLayout rowTransactionContainerImg,
      @NonNull AppCompatImageView creditImage, @NonNull BoldTextView dateText,
      @NonNull RialTextView descriptionText, @NonNull RialTextView walletDescriptionText,
      @NonNull RialTextView stateText) {
    this.rootView = rootView;
    this.creditImage = creditImage;
    this.dateText = dateText;
    this.descriptionText = descriptionText;
    this.walletDescriptionText = walletDescriptionText;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with false for attaching gives the row the parent's layout
    // params, while the returned view stays the row itself, which bind requires.
    View root = inflater.inflate(R.layout.transaction_list_marketer_row, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The two container views are checked first and get no fields; if either is missing, bind
      // reports it before any of the stored views.
      id = R.id.container_detail;
      LinearLayout containerDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
        break missingId;
      }

      id = R.id.row_transaction_container_img;
      FrameLayout rowTransactionContainerImg = ViewBindings.findChildViewById(rootView, id);
      if (rowTransactionContainerImg == null) {
        break missingId;
      }

      id = R.id.row_transaction_credit_image;
      AppCompatImageView creditImage = ViewBindings.findChildViewById(rootView, id);
      if (creditImage == null) {
        break missingId;
      }

      id = R.id.row_transaction_date;
      BoldTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.row_transaction_description;
      RialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.row_transaction_wallet_description;
      RialTextView walletDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (walletDescriptionText == null) {
        break missingId;
      }

      id = R.id.state;
      RialTextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all seven children are found.
      return new TransactionRowBinding((RelativeLayout) rootView, containerDetail,
          rowTransactionContainerImg, creditImage, dateText, descriptionText,
          walletDescriptionText, stateText);
    }
    // id still holds the last ID tried, which is the missing one, so its resource name identifies
    // the child to put back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
