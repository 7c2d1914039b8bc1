/*
 * Holds the schedule block of a trip as Gson reads it: cancellation and pick-up dates kept as raw
 * strings, plus a scheduled flag that stays false when the key is absent.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScheduledTravelModel implements Serializable{
    @Expose
    @SerializedName("cancellation_date")
    private String cancellation_date;

    @Expose
    @SerializedName("pick_up_date")
    private String pick_up_date;

    @Expose
    @SerializedName("scheduled")
    private boolean scheduled;

    public String getCancellation_date() {
        return cancellation_date;
    }

    public String getPick_up_date() {
        return pick_up_date;
    }

    public boolean isScheduled() {
        return scheduled;
    }

}
