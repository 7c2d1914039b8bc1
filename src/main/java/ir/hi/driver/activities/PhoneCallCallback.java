/*
 * Dialog callback that places a call through the main activity. Accepting uses the travel's
 * customer phone, and cancelling uses the delivery contact's phone. In both cases a trimmed number
 * starting with 98 gets a leading plus, so 98123 becomes +98123, before it goes to
 * callPassengerViaServer.
 */
package ir.hi.driver.activities;

import ir.hi.driver.Arch.base.BaseActivity;
import ir.hi.driver.utils.TravelData;

import dialogs.DialogCallback;

class PhoneCallCallback implements DialogCallback {
    final TravelInfoCallback travelCallback;
    final TravelData travelData;

    PhoneCallCallback(TravelInfoCallback travelCallback, TravelData travelData) {
        this.travelCallback = travelCallback;
        this.travelData = travelData;
    }

    @Override
    public void onAccept(Object... data) {
        String phone = travelData.customerPhone.trim();
        if (phone.trim().startsWith("98"))
            phone = "+" + phone.trim();

        travelCallback.mainActivity.callPassengerViaServer(phone);
    }

    @Override
    public BaseActivity getActivity() {
        return travelCallback.mainActivity;
    }

    @Override
    public void onCancel() {
        // Same prefix rule as onAccept, but applied to the contact's phone number.
        if (travelData != null) {
            // Runs only when travelData is not null; a null deliveryInfo or phone number would
            // throw here.
            String contactPhone = travelData.deliveryInfo.getPhoneNumber().trim();
            if (contactPhone.startsWith("98"))
                contactPhone = "+" + contactPhone.trim();
            travelCallback.mainActivity.callPassengerViaServer(contactPhone);
        }
    }
}
