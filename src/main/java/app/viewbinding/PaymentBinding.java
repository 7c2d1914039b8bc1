/*
 * Binds the fragment_payment layout, whose root is a MotionLayout, to typed fields for a balance
 * text, a pay button, cash-in and cash-out buttons, a history RecyclerView, a Lottie loading
 * animation, a progress bar and a nested NotFoundBinding. inflate creates the tree and passes its
 * root to bind. bind looks up twelve child ids in a fixed order and wraps the notFound child in
 * its own binding. It throws with the resource name of the first id it cannot find.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.CustomButton;
import ir.hi.driver.utils.Components.BoldEditText;

public final class PaymentBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * Bound from the amountWallet id.
   */
  @NonNull
  public final TextView balanceText;

  /**
   * Bound from the btn_pay id.
   */
  @NonNull
  public final CustomButton payButton;

  /**
   * Bound from the historyCashIn id; cashOutButton below comes from historyCashOut.
   */
  @NonNull
  public final AppCompatButton cashInButton;

  @NonNull
  public final AppCompatButton cashOutButton;

  /**
   * Bound from the listHistoryService id.
   */
  @NonNull
  public final RecyclerView historyList;

  /**
   * Bound from the loading id.
   */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final NotFoundBinding notFound;

  /**
   * Bound from the progressCashOut id.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Arguments arrive in bind's lookup order, with the MotionLayout root passed again in fourth
   * place. Several share a type, so reordering the call still compiles but binds the wrong views.
   */
  private PaymentBinding(@NonNull MotionLayout rootView, @NonNull TextView balanceText,
      @NonNull CustomButton payButton, @NonNull MotionLayout root,
      @NonNull AppCompatButton cashInButton, @NonNull AppCompatButton cashOutButton,
      @NonNull CardView linearLayoutCompat, @NonNull RecyclerView listHistoryService,
      @NonNull LinearLayoutCompat listHistoryServiceRoot, @NonNull LottieAnimationView loading,
      @NonNull NotFoundBinding notFound, @NonNull ProgressBar progressCashOut,
      @NonNull BoldEditText rlEdtName, @NonNull RelativeLayout rootLoad) {
    this.rootView = rootView;
    this.balanceText = balanceText;
    this.payButton = payButton;
    this.cashInButton = cashInButton;
    this.cashOutButton = cashOutButton;
    this.historyList = listHistoryService;
    this.loadingAnimation = loading;
    this.notFound = notFound;
    this.progressBar = progressCashOut;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the MotionLayout root instead of parent, so bind
    // receives it; parent only provides layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that was not found.
    int id;
    missingId: {
      id = R.id.amountWallet;
      TextView amountWallet = ViewBindings.findChildViewById(rootView, id);
      if (amountWallet == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      CustomButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups, so a root that is not a MotionLayout
      // throws ClassCastException even when later ids are missing.
      MotionLayout root = (MotionLayout) rootView;

      id = R.id.historyCashIn;
      AppCompatButton historyCashIn = ViewBindings.findChildViewById(rootView, id);
      if (historyCashIn == null) {
        break missingId;
      }

      id = R.id.historyCashOut;
      AppCompatButton historyCashOut = ViewBindings.findChildViewById(rootView, id);
      if (historyCashOut == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      CardView linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.listHistoryService;
      RecyclerView listHistoryService = ViewBindings.findChildViewById(rootView, id);
      if (listHistoryService == null) {
        break missingId;
      }

      id = R.id.listHistoryServiceRoot;
      LinearLayoutCompat listHistoryServiceRoot = ViewBindings.findChildViewById(rootView, id);
      if (listHistoryServiceRoot == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.notFound;
      // Looked up as a plain View and passed to NotFoundBinding.bind, which builds the nested
      // binding from that subtree before the last three ids are checked.
      View notFound = ViewBindings.findChildViewById(rootView, id);
      if (notFound == null) {
        break missingId;
      }
      NotFoundBinding binding_notFound = NotFoundBinding.bind(notFound);

      id = R.id.progressCashOut;
      ProgressBar progressCashOut = ViewBindings.findChildViewById(rootView, id);
      if (progressCashOut == null) {
        break missingId;
      }

      id = R.id.rl_edt_name;
      BoldEditText rlEdtName = ViewBindings.findChildViewById(rootView, id);
      if (rlEdtName == null) {
        break missingId;
      }

      id = R.id.rootLoad;
      RelativeLayout rootLoad = ViewBindings.findChildViewById(rootView, id);
      if (rootLoad == null) {
        break missingId;
      }

      return new PaymentBinding((MotionLayout) rootView, amountWallet, btnPay, root, historyCashIn,
          historyCashOut, linearLayoutCompat, listHistoryService, listHistoryServiceRoot, loading,
          binding_notFound, progressCashOut, rlEdtName, rootLoad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if every id through loading is found but notFound is absent, id is R.id.notFound
    // here, and progressCashOut, rl_edt_name and rootLoad are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
