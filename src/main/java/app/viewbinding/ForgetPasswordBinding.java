/*
 * Binds the forgot-password screen's views to typed fields, including a nested action-bar binding.
 * The one-argument inflate delegates to the three-argument form, which inflates the layout and
 * passes its root to bind. bind checks twenty-two child ids in a fixed order and binds the
 * included action bar as soon as it is found. It throws, naming the first id that is absent. Most
 * found views become public fields, but some are required by bind and not stored.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.CustomButton;
import ir.hi.driver.utils.Components.BoldEditText;
import ir.hi.driver.utils.CustomVersionViewApp;

/**
 * Instances come only from bind; every field is final and is set once from the views found there.
 */
public final class ForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A separate binding over the included action-bar view, created by ActionBarBinding.bind inside
   * this class's bind.
   */
  @NonNull
  public final ActionBarBinding actionBar;

  @NonNull
  public final CustomButton checkButton;

  @NonNull
  public final CustomButton editUserNameButton;

  @NonNull
  public final LinearLayout enterNationalCodeLayout;

  @NonNull
  public final BoldEditText nationalCode;

  @NonNull
  public final LinearLayout nationalCodeBackTab;

  @NonNull
  public final CardView nationalCodeTab;

  @NonNull
  public final BoldEditText otpCode;

  @NonNull
  public final BoldEditText otpCodeNational;

  @NonNull
  public final BoldEditText password;

  @NonNull
  public final BoldEditText passwordRepeat;

  @NonNull
  public final BoldEditText phoneNumber;

  @NonNull
  public final TextView retry;

  @NonNull
  public final TextView retryNationalCode;

  @NonNull
  public final BoldEditText rlEdtPhoneNumber;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout sendOtp;

  @NonNull
  public final LinearLayout sendPassword;

  @NonNull
  public final CardView userNameTab;

  /**
   * loginLogoType, rootView2 and versionView are accepted but not assigned to any field.
   */
  private ForgetPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarBinding actionBar, @NonNull CustomButton checkButton,
      @NonNull CustomButton editUserNameButton, @NonNull LinearLayout enterNationalCodeLayout,
      @NonNull AppCompatImageView loginLogoType, @NonNull BoldEditText nationalCode,
      @NonNull LinearLayout nationalCodeBackTab, @NonNull CardView nationalCodeTab,
      @NonNull BoldEditText otpCode, @NonNull BoldEditText otpCodeNational,
      @NonNull BoldEditText password, @NonNull BoldEditText passwordRepeat,
      @NonNull BoldEditText phoneNumber, @NonNull TextView retry,
      @NonNull TextView retryNationalCode, @NonNull BoldEditText rlEdtPhoneNumber,
      @NonNull LinearLayout rootView2, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout sendOtp, @NonNull LinearLayout sendPassword,
      @NonNull CardView userNameTab, @NonNull CustomVersionViewApp versionView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.checkButton = checkButton;
    this.editUserNameButton = editUserNameButton;
    this.enterNationalCodeLayout = enterNationalCodeLayout;
    this.nationalCode = nationalCode;
    this.nationalCodeBackTab = nationalCodeBackTab;
    this.nationalCodeTab = nationalCodeTab;
    this.otpCode = otpCode;
    this.otpCodeNational = otpCodeNational;
    this.password = password;
    this.passwordRepeat = passwordRepeat;
    this.phoneNumber = phoneNumber;
    this.retry = retry;
    this.retryNationalCode = retryNationalCode;
    this.rlEdtPhoneNumber = rlEdtPhoneNumber;
    this.rootLayout = rootLayout;
    this.sendOtp = sendOtp;
    this.sendPassword = sendPassword;
    this.userNameTab = userNameTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root into
   * a view hierarchy itself.
   */
  @NonNull
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns the layout root itself, which is what
    // bind needs, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Any break below leaves this block and reaches the error path, where id names the lookup that
    // failed.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Binding the action bar here also checks its own required children; a missing one throws
      // from ActionBarBinding.bind, naming that inner id, before any later lookup in this method
      // runs.
      ActionBarBinding binding_actionBar = ActionBarBinding.bind(actionBar);

      // findChildViewById returns a generic type, so a view of another class under this id fails
      // with ClassCastException at this assignment.
      id = R.id.btn_check;
      CustomButton checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.edit_user_name;
      CustomButton editUserNameButton = ViewBindings.findChildViewById(rootView, id);
      if (editUserNameButton == null) {
        break missingId;
      }

      id = R.id.enter_national_code;
      LinearLayout enterNationalCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterNationalCodeLayout == null) {
        break missingId;
      }

      // This view must exist even though the constructor does not store it; if it is absent, bind
      // still fails.
      id = R.id.loginLogoType;
      AppCompatImageView loginLogoType = ViewBindings.findChildViewById(rootView, id);
      if (loginLogoType == null) {
        break missingId;
      }

      id = R.id.nationalCode;
      BoldEditText nationalCode = ViewBindings.findChildViewById(rootView, id);
      if (nationalCode == null) {
        break missingId;
      }

      id = R.id.nationalCodeBackTab;
      LinearLayout nationalCodeBackTab = ViewBindings.findChildViewById(rootView, id);
      if (nationalCodeBackTab == null) {
        break missingId;
      }

      id = R.id.nationalCodeTab;
      CardView nationalCodeTab = ViewBindings.findChildViewById(rootView, id);
      if (nationalCodeTab == null) {
        break missingId;
      }

      id = R.id.otp_code;
      BoldEditText otpCode = ViewBindings.findChildViewById(rootView, id);
      if (otpCode == null) {
        break missingId;
      }

      id = R.id.otp_code_national;
      BoldEditText otpCodeNational = ViewBindings.findChildViewById(rootView, id);
      if (otpCodeNational == null) {
        break missingId;
      }

      id = R.id.password;
      BoldEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_repeat;
      BoldEditText passwordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (passwordRepeat == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      BoldEditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.retry_national_code;
      TextView retryNationalCode = ViewBindings.findChildViewById(rootView, id);
      if (retryNationalCode == null) {
        break missingId;
      }

      id = R.id.rl_edt_phone_number;
      BoldEditText rlEdtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (rlEdtPhoneNumber == null) {
        break missingId;
      }

      // R.id.rootView is a child id, distinct from the rootView parameter, hence the local name
      // rootView2.
      id = R.id.rootView;
      LinearLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      id = R.id.send_otp;
      LinearLayout sendOtp = ViewBindings.findChildViewById(rootView, id);
      if (sendOtp == null) {
        break missingId;
      }

      id = R.id.send_password;
      LinearLayout sendPassword = ViewBindings.findChildViewById(rootView, id);
      if (sendPassword == null) {
        break missingId;
      }

      id = R.id.userNameBackTab;
      LinearLayout userNameBackTab = ViewBindings.findChildViewById(rootView, id);
      if (userNameBackTab == null) {
        break missingId;
      }

      id = R.id.userNameTab;
      CardView userNameTab = ViewBindings.findChildViewById(rootView, id);
      if (userNameTab == null) {
        break missingId;
      }

      // versionView is the last lookup, so a missing one fails bind only after every earlier id
      // has been found.
      id = R.id.versionView;
      CustomVersionViewApp versionView = ViewBindings.findChildViewById(rootView, id);
      if (versionView == null) {
        break missingId;
      }

      // The outer root is cast, so a layout whose root is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      return new ForgetPasswordBinding((RelativeLayout) rootView, binding_actionBar, checkButton,
          editUserNameButton, enterNationalCodeLayout, loginLogoType, nationalCode,
          nationalCodeBackTab, nationalCodeTab, otpCode, otpCodeNational, password, passwordRepeat,
          phoneNumber, retry, retryNationalCode, rlEdtPhoneNumber, rootView2, sendOtp, sendPassword,
          userNameBackTab, userNameTab, versionView);
    }
    // Example: if every view is present except retry and versionView, the break occurs at retry,
    // so the message names retry only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
