/*
 * ButterKnife binding for OsmMapController: finds the Mapbox MapView with id map in the bound
 * view, stores it in map_view, and clears that field on unbind.
 */
package ir.hi.driver.Map.mapController.osm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.mapbox.mapboxsdk.maps.MapView;

import butterknife.internal.Utils;

import ir.hi.driver.R;

public class OsmMapController_ViewBinding implements Unbinder {
  private OsmMapController target;

  @UiThread
  public OsmMapController_ViewBinding(OsmMapController target, View source) {
    this.target = target;

    target.map_view = Utils.findRequiredViewAsType(source, R.id.map, "field 'map_view'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OsmMapController target = this.target;
    // Unbinding twice throws, because the first unbind clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map_view = null;
  }
}
