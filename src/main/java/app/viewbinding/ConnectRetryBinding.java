/*
 * Wraps an already inflated layout rooted at a LinearLayout, finding its button and message text
 * once so callers hold typed references. There is no inflate method here; the caller inflates the
 * layout itself and passes the root to bind.
 */
package app.viewbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.CustomButton;

public final class ConnectRetryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton connectButton;

  @NonNull
  public final BoldTextView retryMessage;

  private ConnectRetryBinding(@NonNull LinearLayout rootView, @NonNull CustomButton connectButton,
      @NonNull LinearLayout retryContainer, @NonNull BoldTextView retryMessage) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.retryMessage = retryMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectRetryBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the ID just tried, so the
    // exception below names the first missing view in lookup order.
    missingId: {
      id = R.id.connect_btn;
      CustomButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      // The container is the root itself, cast rather than looked up, so it needs no ID and can't
      // raise the missing-view error; a root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout retryContainer = (LinearLayout) rootView;

      id = R.id.retry_message;
      BoldTextView retryMessage = ViewBindings.findChildViewById(rootView, id);
      if (retryMessage == null) {
        break missingId;
      }

      return new ConnectRetryBinding((LinearLayout) rootView, connectButton, retryContainer,
          retryMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
