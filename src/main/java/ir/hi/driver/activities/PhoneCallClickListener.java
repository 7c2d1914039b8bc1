/*
 * Click listener that opens the main activity's bottom sheet with the passenger's name and phone
 * number, read from the travel data when the click happens.
 */
package ir.hi.driver.activities;

import android.view.View;

class PhoneCallClickListener implements View.OnClickListener {
    final TravelInfoCallback travelCallback;

    PhoneCallClickListener(TravelInfoCallback travelCallback) {
        this.travelCallback = travelCallback;
    }

    @Override
    public void onClick(View view) {
        travelCallback.mainActivity.showBottomSheet(travelCallback.travelData.passenger().name, travelCallback.travelData.passenger().phone_number);

    }
}
