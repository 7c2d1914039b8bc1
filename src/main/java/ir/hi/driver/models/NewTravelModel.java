/*
 * Holds a list of travel records that Gson parses from the "result" array. Each JsonObjectModel
 * carries a date, a source and up to two destinations with place text and coordinates, a payment
 * type, a paid flag, a code, a state, stop time fields, a cost and a two-way flag. Most getters
 * return the stored field, but getCost and getIs_paid turn their values into display strings.
 * Setters exist for the places, coordinates, code, state, payment type, stop fields and two-way
 * flag, but not for the date, cost or paid flag, which come only from parsing.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewTravelModel {

    /**
     * Starts empty, so a response without a "result" key gives an empty list rather than null.
     */
    @SerializedName("result")
    @Expose
    ArrayList<JsonObjectModel> data = new ArrayList<>();

    public ArrayList<JsonObjectModel> getData() {
        return data;
    }

    public class JsonObjectModel {
        @SerializedName("full_date")
        @Expose
        private String full_date;
        @SerializedName("source_place")
        @Expose
        private String source_place;
        @SerializedName("destination_place")
        @Expose
        private String destination_place;
        @SerializedName("second_destination_place")
        @Expose
        private String second_destination_place;
        @SerializedName("source_lan")
        @Expose
        private double sourceLan;
        @SerializedName("source_lat")
        @Expose
        private double sourceLat;
        @SerializedName("destination_lan")
        @Expose
        private double destinationLan;
        @SerializedName("destination_lat")
        @Expose
        private double destinationLat;
        /**
         * The second destination coordinates are 0.0 when their keys are absent. A 0.0 pair alone
         * therefore does not show that a second destination exists.
         */
        @SerializedName("second_destination_lan")
        @Expose
        private double second_destination_lan;
        @SerializedName("second_destination_lat")
        @Expose
        private double second_destination_lat;
        @SerializedName("payment_type")
        @Expose
        private String pay_type;
        /**
         * Read from "travel_code" and reached through getCode and setCode rather than by its field
         * name.
         */
        @SerializedName("travel_code")
        @Expose
        private String travel_code;
        @SerializedName("is_paid")
        @Expose
        private boolean is_paid;

        /**
         * Read from the "state" key and held as free text; no allowed values are checked.
         */
        @SerializedName("state")
        @Expose
        private String travel_state;

        /**
         * The two stop fields come from separate keys, stop_time_value as an int and stop_time as
         * a string. Nothing here keeps them consistent.
         */
        @SerializedName("stop_time_value")
        @Expose
        private int stop_time_value;

        @SerializedName("stop_time")
        @Expose
        private String stop_time;
        @SerializedName("cost")
        @Expose
        private int cost;

        @SerializedName("is_two_way")
        @Expose
        private boolean is_two_way;

        public String getCode() {
            return travel_code;
        }

        public String getCost() {
            // Converts the int cost to its decimal string. For example, 15000 becomes "15000", and
            // an absent cost gives "0".
            return String.valueOf(cost);
        }

        public double getDestinationLan() {
            return destinationLan;
        }

        public double getDestinationLat() {
            return destinationLat;
        }

        public String getDestination_place() {
            return destination_place;
        }

        public String getFull_date() {
            return full_date;
        }

        public String getIs_paid() {
            // Returns one of two fixed Persian labels: the first when is_paid is true, the second
            // otherwise. An absent key reads as false, and no getter returns the raw boolean.
            return is_paid?"پرداخت شده":"پرداخت نشده";
        }

        public String getPay_type() {
            return pay_type;
        }


        public double getSecond_destination_lan() {
            return second_destination_lan;
        }

        public double getSecond_destination_lat() {
            return second_destination_lat;
        }

        public String getSecond_destination_place() {
            return second_destination_place;
        }

        public double getSourceLan() {
            return sourceLan;
        }

        public double getSourceLat() {
            return sourceLat;
        }
        public String getSource_place() {
            return source_place;
        }


        public String getStop_time() {
            return stop_time;
        }

        public int getStop_time_value() {
            return stop_time_value;
        }

        public String getTravel_state() {
            return travel_state;
        }

        /**
         * The only getter for the flag; it returns false when the is_two_way key is absent.
         */
        public boolean is_two_way() {
            return is_two_way;
        }

        public void setCode(String code) {
            this.travel_code = code;
        }

        public void setDestinationLan(double destinationLan) {
            this.destinationLan = destinationLan;
        }

        public void setDestinationLat(double destinationLat) {
            this.destinationLat = destinationLat;
        }

        public void setDestination_place(String destination_place) {
            this.destination_place = destination_place;
        }

        public void setIs_two_way(boolean is_two_way) {
            this.is_two_way = is_two_way;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public void setSecond_destination_lan(double second_destination_lan) {
            this.second_destination_lan = second_destination_lan;
        }

        public void setSecond_destination_lat(double second_destination_lat) {
            this.second_destination_lat = second_destination_lat;
        }

        public void setSecond_destination_place(String second_destination_place) {
            this.second_destination_place = second_destination_place;
        }

        public void setSourceLan(double sourceLan) {
            this.sourceLan = sourceLan;
        }

        public void setSourceLat(double sourceLat) {
            this.sourceLat = sourceLat;
        }

        public void setSource_place(String source_place) {
            this.source_place = source_place;
        }

        public void setStop_time(String stop_time) {
            this.stop_time = stop_time;
        }

        public void setStop_time_value(int stop_time_value) {
            this.stop_time_value = stop_time_value;
        }

        public void setTravel_state(String travel_state) {
            this.travel_state = travel_state;
        }
    }
}
