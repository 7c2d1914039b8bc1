/*
 * Binds the affiliate home fragment layout to typed fields, including a nested NotFoundBinding.
 * inflate creates the layout and hands its root to bind. bind checks nine child ids in a fixed
 * order and either builds the binding or throws, naming the first absent id. The root is stored
 * twice, as rootView and as container, and the pay layout is checked but not kept.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.CustomButton;

public final class FragmentHomeAffiliateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountWallet;

  @NonNull
  public final CustomButton payButton;

  @NonNull
  public final FloatingActionButton historyButton;

  @NonNull
  public final RecyclerView itemsCategory;

  @NonNull
  public final RecyclerView listServices;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  /**
   * Built from the notFound child by NotFoundBinding.bind during this class's bind.
   */
  @NonNull
  public final NotFoundBinding notFoundBinding;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Same object as the private root returned by getRoot(), obtained by casting the root rather
   * than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * pay is accepted but not assigned, so the binding exposes no field for that layout.
   */
  private FragmentHomeAffiliateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountWallet, @NonNull CustomButton payButton,
      @NonNull FloatingActionButton historyButton, @NonNull RecyclerView itemsCategory,
      @NonNull RecyclerView listServices, @NonNull LottieAnimationView loadingAnimation,
      @NonNull NotFoundBinding notFoundBinding, @NonNull RelativeLayout pay,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.amountWallet = amountWallet;
    this.payButton = payButton;
    this.historyButton = historyButton;
    this.itemsCategory = itemsCategory;
    this.listServices = listServices;
    this.loadingAnimation = loadingAnimation;
    this.notFoundBinding = notFoundBinding;
    this.refreshLayout = refreshLayout;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeAffiliateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the fragment root, not parent; parent still
    // provides layout params, and attaching happens next.
    View root = inflater.inflate(R.layout.fragment_home_affiliate, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeAffiliateBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Breaking out of this block skips the return and falls to the error path, with id set to the
    // failing lookup.
    missingId: {
      id = R.id.amountWallet;
      TextView amountWallet = ViewBindings.findChildViewById(rootView, id);
      if (amountWallet == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      CustomButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.historyBtn;
      FloatingActionButton historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.itemsCategory;
      RecyclerView itemsCategory = ViewBindings.findChildViewById(rootView, id);
      if (itemsCategory == null) {
        break missingId;
      }

      id = R.id.listServices;
      RecyclerView listServices = ViewBindings.findChildViewById(rootView, id);
      if (listServices == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.notFound;
      View notFound = ViewBindings.findChildViewById(rootView, id);
      if (notFound == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates before pay and refresh_layout are
      // checked.
      NotFoundBinding binding_notFound = NotFoundBinding.bind(notFound);

      id = R.id.pay;
      RelativeLayout pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // This is a cast, not a lookup: a root that is not a ConstraintLayout throws
      // ClassCastException here, before the constructor call's own cast.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new FragmentHomeAffiliateBinding((ConstraintLayout) rootView, amountWallet, payButton,
          historyButton, itemsCategory, listServices, loadingAnimation, binding_notFound, pay,
          refreshLayout, container);
    }
    // Example: if only refresh_layout is missing, the eight earlier lookups and the nested bind
    // succeed, then the message names refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
