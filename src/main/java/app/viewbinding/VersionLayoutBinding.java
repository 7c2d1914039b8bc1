/*
 * Wraps a small layout rooted at a ConstraintLayout and exposes its two text views, lastVersion
 * and versionApp, as fields. inflate creates the tree and hands its root to bind, which requires
 * both texts and throws, naming the first one it finds missing.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;

public final class VersionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BoldTextView lastVersion;

  @NonNull
  public final BoldTextView versionApp;

  private VersionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BoldTextView lastVersion, @NonNull BoldTextView versionApp) {
    this.rootView = rootView;
    this.lastVersion = lastVersion;
    this.versionApp = versionApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; attaching happens below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.version_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // lastVersion is checked before versionApp, so if both are absent the error names
      // lastVersion.
      id = R.id.lastVersion;
      BoldTextView lastVersion = ViewBindings.findChildViewById(rootView, id);
      if (lastVersion == null) {
        break missingId;
      }

      id = R.id.versionApp;
      BoldTextView versionApp = ViewBindings.findChildViewById(rootView, id);
      if (versionApp == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both children
      // were found.
      return new VersionLayoutBinding((ConstraintLayout) rootView, lastVersion, versionApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
