/*
 * Holds travel source coordinates that Gson reads from the "travels" array, as a list of Places
 * points.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HeatMapModel {

    /**
     * Null when the travels key is absent, because no default list is set.
     */
    @SerializedName("travels")
    @Expose
    public ArrayList<Places> places;

    public static class Places {
        @SerializedName("source_lan")
        @Expose
        double source_lan;
        @SerializedName("source_lat")
        @Expose
        double source_lat;

        public double getSource_lan() {
            return source_lan;
        }

        public double getSource_lat() {
            return source_lat;
        }
    }

    public ArrayList<Places> getPlaces() {
        return places;
    }
}
