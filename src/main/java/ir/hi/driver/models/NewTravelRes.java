/*
 * Holds four values that Gson reads from JSON: _id, taxi_id, state and taxi_timer_time. All four
 * have getters, but only the taxi id has a setter.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewTravelRes implements Serializable {

    @SerializedName("_id")
    @Expose
    String id;
    @SerializedName("taxi_id")
    @Expose
    String taxiId;
    @SerializedName("state")
    @Expose
    String state;
    /**
     * Stays 0 when the taxi_timer_time key is absent.
     */
    @SerializedName("taxi_timer_time")
    @Expose
    int taxiTimerTime;

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }
    public String getTaxiId() {
        return taxiId;
    }

    public int getTaxiTimerTime() {
        return taxiTimerTime;
    }

    public void setTaxiId(String taxi_id) {
        this.taxiId = taxi_id;
    }
}
