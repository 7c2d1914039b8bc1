/*
 * Binds the fragment_new_scheduled_travel layout, a RelativeLayout root, to typed fields: a
 * RecyclerView list, its SwipeRefreshLayout, a loading indicator, an empty-state text and a nested
 * ConnectRetryBinding for the notConnectionView child. inflate creates the tree and hands its root
 * to bind. bind checks five ids in order and throws with the resource name of the first absent
 * one. The nested binding is created inside bind as soon as its container view is found, so
 * anything ConnectRetryBinding.bind throws surfaces before the loading indicator and empty text
 * are looked up.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;

public final class NewScheduledTravelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Wraps the notConnectionView child; the views inside it are reached through this nested
   * binding, not through fields of this class.
   */
  @NonNull
  public final ConnectRetryBinding notConnection;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final BoldTextView emptyText;

  private NewScheduledTravelBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ConnectRetryBinding notConnection, @NonNull AVLoadingIndicatorView loadingIndicator,
      @NonNull BoldTextView emptyText) {
    this.rootView = rootView;
    this.listView = listView;
    this.swipeRefresh = swipeRefresh;
    this.notConnection = notConnection;
    this.loadingIndicator = loadingIndicator;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewScheduledTravelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's RelativeLayout root rather than
    // parent, which is what bind needs; parent only supplies layout params, and attaching is done
    // below.
    View root = inflater.inflate(R.layout.fragment_new_scheduled_travel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewScheduledTravelBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that was not found.
    int id;
    missingId: {
      id = R.id.new_scheduled_travel_listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.new_scheduled_travel_swipe_top;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.notConnectionView;
      // Found as a plain View because ConnectRetryBinding.bind takes that subtree's root and
      // resolves its children itself.
      View notConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (notConnectionView == null) {
        break missingId;
      }
      ConnectRetryBinding notConnection = ConnectRetryBinding.bind(notConnectionView);

      // The lookups after the nested bind still run in order, so a missing tl_loding is reported
      // before a missing travels_empty.
      id = R.id.tl_loding;
      AVLoadingIndicatorView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.travels_empty;
      BoldTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast requires the fragment root to be a RelativeLayout.
      return new NewScheduledTravelBinding((RelativeLayout) rootView, listView, swipeRefresh,
          notConnection, loadingIndicator, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with the list and swipe layout found but notConnectionView absent, id is
    // R.id.notConnectionView here and ConnectRetryBinding.bind is never called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
