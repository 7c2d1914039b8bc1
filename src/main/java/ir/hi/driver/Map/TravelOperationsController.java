/*
 * Holds public, mutable UI flags for travel operations that other code reads and writes directly;
 * resetAllFlags sets them all back to false.
 */
package ir.hi.driver.Map;

public class TravelOperationsController
{
    public boolean[] routeDrawFlages = new boolean[]{false, false, false};
    public boolean[] zoomToMarkersFlag = new boolean[]{false, false};
    public boolean stopUiChanges = false;
    public boolean is_hide_btn_clicked = false;
    public boolean is_setOnClickListeners_fired = false;

    public void resetAllFlags()
    {
        // New arrays are assigned here rather than the old ones being cleared, so any code still
        // holding the previous array objects will keep seeing their old values.
        this.routeDrawFlages = new boolean[]{false, false, false};
        this.zoomToMarkersFlag = new boolean[]{false, false};
        this.stopUiChanges = false;
        this.is_hide_btn_clicked = false;
        this.is_setOnClickListeners_fired = false;

    }
}
