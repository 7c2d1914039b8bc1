/*
 * ButterKnife binding for GoogleMapController: the constructor finds the MapView with id map in
 * the bound view and stores it in map_view, and unbind clears that field.
 */
package ir.hi.driver.Map.mapController.google;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.gms.maps.MapView;

import butterknife.internal.Utils;

import ir.hi.driver.R;

public class GoogleMapController_ViewBinding implements Unbinder {
  private GoogleMapController target;

  @UiThread
  public GoogleMapController_ViewBinding(GoogleMapController target, View source) {
    this.target = target;

    target.map_view = Utils.findRequiredViewAsType(source, R.id.map, "field 'map_view'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleMapController target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map_view = null;
  }
}
