/*
 * Binds the fragment_service_history layout, whose root is a ConstraintLayout, to typed fields for
 * a history RecyclerView, a Lottie loading animation, a SwipeRefreshLayout and a nested
 * NotFoundBinding. inflate creates the tree and hands its root to bind. bind checks the ids
 * listHistoryService, loading, notFound and swipe in that order and builds the nested binding from
 * the notFound child. It throws with the resource name of the first absent id. The root is exposed
 * both through getRoot and through the container field.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ir.hi.driver.R;

public final class ServiceHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final NotFoundBinding notFound;

  /**
   * Holds the same object as rootView, so getRoot() and container return the same view.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Bound from the swipe id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ServiceHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listHistoryService, @NonNull LottieAnimationView loading,
      @NonNull NotFoundBinding notFound, @NonNull ConstraintLayout container,
      @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.historyList = listHistoryService;
    this.loadingAnimation = loading;
    this.notFound = notFound;
    this.container = container;
    this.swipeRefresh = swipe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the ConstraintLayout root rather than parent, which
    // bind needs; parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_service_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceHistoryBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that was not found.
    int id;
    missingId: {
      id = R.id.listHistoryService;
      RecyclerView listHistoryService = ViewBindings.findChildViewById(rootView, id);
      if (listHistoryService == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.notFound;
      View notFound = ViewBindings.findChildViewById(rootView, id);
      if (notFound == null) {
        break missingId;
      }
      // The nested binding is built before swipe is checked, so anything NotFoundBinding.bind
      // throws comes ahead of a missing-swipe error.
      NotFoundBinding binding_notFound = NotFoundBinding.bind(notFound);

      // The cast comes before the swipe lookup, so a root of another type throws
      // ClassCastException rather than the missing-view error, even if swipe is absent too.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      return new ServiceHistoryBinding((ConstraintLayout) rootView, listHistoryService, loading,
          binding_notFound, container, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with listHistoryService and loading present but notFound absent, id is
    // R.id.notFound here, and swipe is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
