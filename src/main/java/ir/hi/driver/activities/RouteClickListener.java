package ir.hi.driver.activities;

import android.view.View;

import ir.hi.driver.Map.mapModel.Coordinates;

/**
 * Click handler for the route button: fits the map to the trip's points, reading coordinates from
 * the travel data of the callback it was built with.
 */
class RouteClickListener implements View.OnClickListener {
    final TravelInfoCallback travelCallback;

    RouteClickListener(TravelInfoCallback travelCallback) {
        this.travelCallback = travelCallback;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens until the map exists. A second destination is passed only when
        // secondDestinationLat is non-zero; zero is taken to mean there is no second stop.
        if (travelCallback.mainActivity.isMapCreated())
            travelCallback.mainActivity.zoomToMarkers(200, 150,
                    new Coordinates(travelCallback.travelData.originLat, travelCallback.travelData.originLng),
                    new Coordinates(travelCallback.travelData.destinationLat, travelCallback.travelData.destinationLng),
                    (travelCallback.travelData.secondDestinationLat != 0) ? new Coordinates(travelCallback.travelData.secondDestinationLat, travelCallback.travelData.secondDestinationLng) : null);

    }
}
