package ir.hi.driver.utils.Components.Dialogs;

import android.view.View;

import dialogs.DialogCallback;

/**
 * The Waze option of the route dialog: on click it closes the dialog under `tag` and opens the
 * route from (fromLat, fromLng) to (toLat, toLng) in Waze, through DialogsBuilder2.showWazeRoute.
 */
public class RouteClickListener implements View.OnClickListener {

    private final DialogsBuilder2 builder;
    private final String tag;
    private final DialogCallback dialogCallback;
    private final double toLat;
    private final double toLng;
    private final double fromLat;
    private final double fromLng;

    /**
     * Destination comes first, then origin. Swapping the pairs reverses the route.
     */
    public RouteClickListener(DialogsBuilder2 builder, String tag, DialogCallback dialogCallback,
                              double toLat, double toLng, double fromLat, double fromLng) {
        this.builder = builder;
        this.tag = tag;
        this.dialogCallback = dialogCallback;
        this.toLat = toLat;
        this.toLng = toLng;
        this.fromLat = fromLat;
        this.fromLng = fromLng;
    }

    @Override
    public void onClick(View v) {
        // All the work is done in the static helper, and the clicked view is passed on to it.
        DialogsBuilder2.showWazeRoute(builder, tag, dialogCallback, toLat, toLng, fromLat, fromLng, v);
    }
}
