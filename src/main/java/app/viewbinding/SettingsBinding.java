/*
 * Exposes eight views of the settings layout to screen code: mostly BoldTextView option texts,
 * plus a close image and a help ConstraintLayout. The inflate method builds the view tree and
 * passes its root to bind. bind walks the required children in one fixed order and either hands
 * them all to the private constructor or throws for the first one it can't find. Each instance is
 * fixed after construction and holds nothing beyond the root and its view references.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;

/**
 * Binds R.layout.settings, whose root is a ScrollView. Twenty-one child views are required, but only
 * eight are stored as public fields.
 */
public final class SettingsBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This ID is distinct from the settingOptimizeBattery view checked later in bind; only this one
   * is exposed as a field.
   */
  @NonNull
  public final BoldTextView btnSettingOptimizeBattery;

  @NonNull
  public final AppCompatImageView closeHelpBtn;

  /**
   * helpLayout is a ConstraintLayout child inside the screen, not the root; the root is the
   * ScrollView in rootView.
   */
  @NonNull
  public final ConstraintLayout helpLayout;

  @NonNull
  public final BoldTextView settingAdminBtn;

  @NonNull
  public final BoldTextView settingNewTravelOver;

  @NonNull
  public final BoldTextView settingNewTravelSoundBtn;

  @NonNull
  public final BoldTextView settingProtectedBtn;

  @NonNull
  public final BoldTextView settingProtectedDescTextView;

  /**
   * Private, so bind is the only way to build an instance. The arguments must match the call in
   * bind position for position, because many neighbouring parameters share the type BoldTextView,
   * and a swap would compile yet bind the wrong views.
   */
  private SettingsBinding(@NonNull ScrollView rootView,
      @NonNull BoldTextView btnSettingOptimizeBattery, @NonNull AppCompatImageView closeHelpBtn,
      @NonNull ConstraintLayout helpLayout, @NonNull View lineOne, @NonNull View lineOptimize,
      @NonNull View lineThree, @NonNull View lineTwo, @NonNull BoldTextView settingAdminBtn,
      @NonNull BoldTextView settingAdminDescTextView,
      @NonNull BoldTextView settingAdminTitleTextView,
      @NonNull BoldTextView settingNewTravelOver,
      @NonNull BoldTextView settingNewTravelSoundBtn,
      @NonNull BoldTextView settingNewTravelSoundDescTextView,
      @NonNull BoldTextView settingNewTravelSoundTitleTextView,
      @NonNull BoldTextView settingNewTravelThreeDescTextView,
      @NonNull BoldTextView settingNewTravelThreeTitleTextView,
      @NonNull BoldTextView settingOptimizeBattery,
      @NonNull BoldTextView settingOptimizeBatteryDescTextView,
      @NonNull BoldTextView settingProtectedBtn,
      @NonNull BoldTextView settingProtectedDescTextView,
      @NonNull BoldTextView settingProtectedTitleTextView) {
    this.rootView = rootView;
    this.btnSettingOptimizeBattery = btnSettingOptimizeBattery;
    this.closeHelpBtn = closeHelpBtn;
    this.helpLayout = helpLayout;
    this.settingAdminBtn = settingAdminBtn;
    this.settingNewTravelOver = settingNewTravelOver;
    this.settingNewTravelSoundBtn = settingNewTravelSoundBtn;
    this.settingProtectedBtn = settingProtectedBtn;
    this.settingProtectedDescTextView = settingProtectedDescTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument inflate exists here; callers without a parent pass null and false.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the step below, so the value handed to bind is the inflated
    // ScrollView and not the parent.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    // Serves as a single exit for every failed lookup: each break skips the constructor call and
    // falls through to the error path with id naming the view that failed.
    missingId: {
      id = R.id.btn_setting_optimize_battery;
      // The target type comes from the assignment; if the view with this ID has another class, the
      // implicit cast throws ClassCastException instead of reaching the missing-view error.
      BoldTextView btnSettingOptimizeBattery = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingOptimizeBattery == null) {
        break missingId;
      }

      id = R.id.closeHelpBtn;
      AppCompatImageView closeHelpBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeHelpBtn == null) {
        break missingId;
      }

      id = R.id.helpLayout;
      ConstraintLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      // The four line views are looked up as plain View, so any view class under these IDs is
      // accepted, but they are as mandatory as the text views.
      id = R.id.lineOne;
      View lineOne = ViewBindings.findChildViewById(rootView, id);
      if (lineOne == null) {
        break missingId;
      }

      id = R.id.lineOptimize;
      View lineOptimize = ViewBindings.findChildViewById(rootView, id);
      if (lineOptimize == null) {
        break missingId;
      }

      id = R.id.lineThree;
      View lineThree = ViewBindings.findChildViewById(rootView, id);
      if (lineThree == null) {
        break missingId;
      }

      id = R.id.lineTwo;
      View lineTwo = ViewBindings.findChildViewById(rootView, id);
      if (lineTwo == null) {
        break missingId;
      }

      id = R.id.setting_admin_btn;
      BoldTextView settingAdminBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingAdminBtn == null) {
        break missingId;
      }

      id = R.id.setting_admin_desc_textView;
      BoldTextView settingAdminDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingAdminDescTextView == null) {
        break missingId;
      }

      id = R.id.setting_admin_title_textView;
      BoldTextView settingAdminTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingAdminTitleTextView == null) {
        break missingId;
      }

      id = R.id.setting_newTravel_over;
      BoldTextView settingNewTravelOver = ViewBindings.findChildViewById(rootView, id);
      if (settingNewTravelOver == null) {
        break missingId;
      }

      id = R.id.setting_newTravel_sound_btn;
      BoldTextView settingNewTravelSoundBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingNewTravelSoundBtn == null) {
        break missingId;
      }

      id = R.id.setting_newTravel_sound_desc_textView;
      BoldTextView settingNewTravelSoundDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingNewTravelSoundDescTextView == null) {
        break missingId;
      }

      id = R.id.setting_newTravel_sound_title_textView;
      BoldTextView settingNewTravelSoundTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingNewTravelSoundTitleTextView == null) {
        break missingId;
      }

      id = R.id.setting_newTravel_three_desc_textView;
      BoldTextView settingNewTravelThreeDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingNewTravelThreeDescTextView == null) {
        break missingId;
      }

      id = R.id.setting_newTravel_three_title_textView;
      BoldTextView settingNewTravelThreeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingNewTravelThreeTitleTextView == null) {
        break missingId;
      }

      // settingOptimizeBattery has a separate ID from btn_setting_optimize_battery at the top of
      // the list; both must exist in the layout.
      id = R.id.setting_optimize_battery;
      BoldTextView settingOptimizeBattery = ViewBindings.findChildViewById(rootView, id);
      if (settingOptimizeBattery == null) {
        break missingId;
      }

      id = R.id.setting_optimize_battery_desc_textView;
      BoldTextView settingOptimizeBatteryDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingOptimizeBatteryDescTextView == null) {
        break missingId;
      }

      id = R.id.setting_protected_btn;
      BoldTextView settingProtectedBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingProtectedBtn == null) {
        break missingId;
      }

      id = R.id.setting_protected_desc_textView;
      BoldTextView settingProtectedDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingProtectedDescTextView == null) {
        break missingId;
      }

      id = R.id.setting_protected_title_textView;
      BoldTextView settingProtectedTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingProtectedTitleTextView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The ScrollView cast runs only
      // after all lookups succeed, so a wrong root type shows up as ClassCastException, while a
      // missing child shows up as the NullPointerException below.
      return new SettingsBinding((ScrollView) rootView, btnSettingOptimizeBattery, closeHelpBtn,
          helpLayout, lineOne, lineOptimize, lineThree, lineTwo, settingAdminBtn,
          settingAdminDescTextView, settingAdminTitleTextView, settingNewTravelOver,
          settingNewTravelSoundBtn, settingNewTravelSoundDescTextView,
          settingNewTravelSoundTitleTextView, settingNewTravelThreeDescTextView,
          settingNewTravelThreeTitleTextView, settingOptimizeBattery,
          settingOptimizeBatteryDescTextView, settingProtectedBtn, settingProtectedDescTextView,
          settingProtectedTitleTextView);
    }
    // Reached only through a break. For example, if lineTwo were the first absent view, the
    // message would end in ir.hi.driver:id/lineTwo, pointing straight at the layout entry to
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
