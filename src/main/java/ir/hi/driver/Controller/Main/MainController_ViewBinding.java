/*
 * Binds MainController's view fields to views found in a layout by ID, and clears them again on
 * unbind. The constructor looks up each required view and casts it to the field's type. unbind
 * nulls the same fields so the controller no longer holds the views. Each binding binds once in
 * its constructor and can be unbound a single time.
 */
package ir.hi.driver.Controller.Main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.CustomSwitch;
import ir.hi.driver.utils.CustomDynamicButton;

public class MainController_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks a binding that has already
   * been unbound.
   */
  private MainController target;

  @UiThread
  public MainController_ViewBinding(MainController target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an ID is absent from source or the
    // view is not of the given class. Every field here must therefore exist in the layout with a
    // matching type. The quoted text names the field in that message.
    target.status_container = Utils.findRequiredViewAsType(source, R.id.status_container, "field 'status_container'", FrameLayout.class);
    target.status_switcher_row = Utils.findRequiredViewAsType(source, R.id.status_switcher_row, "field 'status_switcher_row'", ConstraintLayout.class);
    // The field and ID names differ here: try_again_row is read from R.id.no_aboneman_row, so
    // renaming either side must keep this pairing.
    target.try_again_row = Utils.findRequiredViewAsType(source, R.id.no_aboneman_row, "field 'try_again_row'", LinearLayout.class);
    target.remaining_subscription_time_value = Utils.findRequiredViewAsType(source, R.id.remaining_subscription_time_value, "field 'remaining_subscription_time_value'", BoldTextView.class);
    target.status_switcher_btn = Utils.findRequiredViewAsType(source, R.id.status_switcher_btn, "field 'status_switcher_btn'", CustomSwitch.class);
    target.buy_subscription_btn = Utils.findRequiredViewAsType(source, R.id.buy_subscription_btn, "field 'buy_subscription_btn'", CustomDynamicButton.class);
    target.try_again_btn = Utils.findRequiredViewAsType(source, R.id.try_again_btn, "field 'try_again_btn'", CustomDynamicButton.class);
    target.creditValue = Utils.findRequiredViewAsType(source, R.id.creditValue, "field 'creditValue'", BoldTextView.class);
    target.scheduled_travels_container = Utils.findRequiredViewAsType(source, R.id.scheduled_travels_container, "field 'scheduled_travels_container'", RelativeLayout.class);
    target.scheduled_travels_number = Utils.findRequiredViewAsType(source, R.id.scheduled_travels_number, "field 'scheduled_travels_number'", BoldTextView.class);
    target.active_travels_number = Utils.findRequiredViewAsType(source, R.id.active_travels_number, "field 'active_travels_number'", BoldTextView.class);
    target.heatMapContainer = Utils.findRequiredViewAsType(source, R.id.heatMapContainer, "field 'heatMapContainer'", ConstraintLayout.class);
    target.map_overlay_fragment_income_loading = Utils.findRequiredViewAsType(source, R.id.map_overlay_fragment_income_loading, "field 'map_overlay_fragment_income_loading'", ProgressBar.class);
    target.main_page_my_location_btn = Utils.findRequiredViewAsType(source, R.id.main_page_my_location_btn, "field 'main_page_my_location_btn'", FrameLayout.class);
    target.main_page_heat_map_switch = Utils.findRequiredViewAsType(source, R.id.main_page_heat_map_switch, "field 'main_page_heat_map_switch'", CustomSwitch.class);
    target.main_page_update_btn = Utils.findRequiredViewAsType(source, R.id.main_page_update_btn, "field 'main_page_update_btn'", FrameLayout.class);
    // Here too the field name differs from its ID: active_travels_btn holds the RelativeLayout
    // with ID active_travels_container.
    target.active_travels_btn = Utils.findRequiredViewAsType(source, R.id.active_travels_container, "field 'active_travels_btn'", RelativeLayout.class);
    target.remaining_subscription_container = Utils.findRequiredViewAsType(source, R.id.remaining_subscription_container, "field 'remaining_subscription_container'", ConstraintLayout.class);
    target.statusSwitcherContainer = Utils.findRequiredViewAsType(source, R.id.statusSwitcherContainer, "field 'statusSwitcherContainer'", FrameLayout.class);
    target.main_page_menu_btn = Utils.findRequiredViewAsType(source, R.id.main_page_menu_btn, "field 'main_page_menu_btn'", FrameLayout.class);
    target.main_page_menu_btn_img = Utils.findRequiredViewAsType(source, R.id.main_page_menu_btn_img, "field 'main_page_menu_btn_img'", AppCompatImageView.class);
    target.main_page_get_last_travel = Utils.findRequiredViewAsType(source, R.id.main_page_get_last_travel, "field 'main_page_get_last_travel'", FrameLayout.class);
  }

  /**
   * Marked CallSuper, so any subclass that overrides unbind must call this method to release these
   * fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainController target = this.target;
    // A second unbind throws here, because the first call sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor. A field added to the binding must also be added
    // here, or the controller keeps a reference to its view.
    target.status_container = null;
    target.status_switcher_row = null;
    target.try_again_row = null;
    target.remaining_subscription_time_value = null;
    target.status_switcher_btn = null;
    target.buy_subscription_btn = null;
    target.try_again_btn = null;
    target.creditValue = null;
    target.scheduled_travels_container = null;
    target.scheduled_travels_number = null;
    target.active_travels_number = null;
    target.heatMapContainer = null;
    target.map_overlay_fragment_income_loading = null;
    target.main_page_my_location_btn = null;
    target.main_page_heat_map_switch = null;
    target.main_page_update_btn = null;
    target.active_travels_btn = null;
    target.remaining_subscription_container = null;
    target.statusSwitcherContainer = null;
    target.main_page_menu_btn = null;
    target.main_page_menu_btn_img = null;
    target.main_page_get_last_travel = null;
  }
}
