/*
 * Holds a driver status response that Gson fills: taxi and support data, plus counts of scheduled
 * and waiting travels.
 */
package ir.hi.driver.models;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverStatusModel {


    @SerializedName("taxi_data")
    @Expose
    TaxiData taxiData;
    @SerializedName("support_data")
    @Expose
    SupportData support_data;
    /**
     * Both counts stay 0 when their keys are absent from the JSON.
     */
    @SerializedName("scheduled_travels_count")
    @Expose
    int scheduled_travels_count=0;
    @SerializedName("waiting_travels_count")
    @Expose
    int waiting_travels_count=0;

    public int getScheduled_travels_count() {
        return scheduled_travels_count;
    }

    public SupportData getSupport_data() {
        return support_data;
    }

    public TaxiData getTaxiData() {
        return taxiData;
    }

    public int getWaiting_travels_count() {
        return waiting_travels_count;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing DriverStatusModel. Its
     * driver_support field defaults to an empty string.
     */
    public class SupportData {
        @SerializedName("driver_support")
        @Expose
        String driver_support = "";

        public String getDriver_support() {
            return driver_support;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Returns Object's default class name and hash text, not the field values.
        return super.toString();
    }
}
