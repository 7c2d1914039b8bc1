/*
 * Holds scheduled travel rows from "requestsList" and the int from "scheduledTravelsCount". The
 * row list starts empty, so an absent key gives an empty list.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewScheduleTravelListModel {


    @SerializedName("scheduledTravelsCount")
    @Expose
    public int final_travels_list_length;
    @SerializedName("requestsList")
    @Expose
    ArrayList<ScheduledTravelListModel> data = new ArrayList<>();

    public ArrayList<ScheduledTravelListModel> getData() {
        return data;
    }

    public int getFinal_travels_list_length() {
        return final_travels_list_length;
    }
}
