/*
 * Wraps a travel list reply. The "result" array fills data, and the separate
 * "scheduled_travels_count" number sits alongside it. data starts empty, so a missing array gives
 * an empty list.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TravelListModel {
    @Expose
    @SerializedName("result")
    ArrayList<TravelListRowModel> data = new ArrayList<>();
    @Expose
    @SerializedName("scheduled_travels_count")
    public int final_travels_list_length;

    public ArrayList<TravelListRowModel> getData() {
        return data;
    }

    public int getFinal_travels_list_length() {
        return final_travels_list_length;
    }
}
