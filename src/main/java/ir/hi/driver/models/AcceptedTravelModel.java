/*
 * Gson-mapped list of travel records under the JSON key "result", each an inner JsonObjectModel
 * with a date, state, code, places, coordinates, cost, payment details and a stop time. The
 * constructor starts data as an empty list, so when Gson uses that constructor and the key is
 * missing, getData returns an empty list rather than null; an explicit JSON null still sets it to
 * null.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AcceptedTravelModel {
    @Expose
    @SerializedName("result")
    ArrayList<JsonObjectModel> data;

    public AcceptedTravelModel() {
        this.data = new ArrayList<>();
    }

    public ArrayList<JsonObjectModel> getData() {
        return data;
    }

    /**
     * One travel record; several Java names differ from their JSON keys, such as "state" for
     * travel_state and "payment_type" for pay_type, so renaming a field does not change which key
     * it reads.
     */
    public class JsonObjectModel {
        @Expose
        @SerializedName("full_date")
        private String full_date;


        @Expose
        @SerializedName("state")
        private String travel_state;

        @Expose
        @SerializedName("travel_code")
        private String travel_code;

        /**
         * Kept as an int; getCost is the only way out and converts it to text.
         */
        @Expose
        @SerializedName("cost")
        private int cost;

        @Expose
        @SerializedName("is_two_way")
        private boolean is_two_way;

        @Expose
        @SerializedName("destination_place")
        private String destination_place;

        /**
         * The four coordinates are doubles and read 0.0 when their keys are absent, so a missing
         * point cannot be told apart from the origin.
         */
        @Expose
        @SerializedName("destination_lat")
        private double destinationLat;

        @Expose
        @SerializedName("destination_lan")
        private double destinationLan;

        @Expose
        @SerializedName("source_lat")
        private double sourceLat;

        @Expose
        @SerializedName("source_lan")
        private double sourceLan;

        @Expose
        @SerializedName("source_place")
        private String source_place;

        @Expose
        @SerializedName("payment_type")
        private String pay_type;

        @Expose
        @SerializedName("second_destination_place")
        private String second_destination_place;

        @Expose
        @SerializedName("second_destination_lat")
        private double second_destination_lat;

        @Expose
        @SerializedName("second_destination_lan")
        private double second_destination_lan;

        /**
         * Exposed only as a label through getIs_paid, never as a boolean.
         */
        @Expose
        @SerializedName("is_paid")
         private boolean is_paid;

        @Expose
        @SerializedName("stop_time")
        private String stop_time;

        /**
         * Stored beside the stop_time string; this class does not relate the two values.
         */
        @Expose
        @SerializedName("stop_time_value")
        private int stop_time_value;

        /**
         * getCode and setCode read and write travel_code, the field behind the "travel_code" key.
         */
        public String getCode() {
            return travel_code;
        }

        public void setCode(String code) {
            this.travel_code = code;
        }

        public boolean is_two_way() {
            return is_two_way;
        }

        public void setIs_two_way(boolean is_two_way) {
            this.is_two_way = is_two_way;
        }

        /**
         * Returns the integer cost as plain text with no formatting: 15000 becomes "15000", and a
         * missing key gives "0".
         */
        public String getCost() {
            return String.valueOf(cost);
        }

        public double getDestinationLan() {
            return destinationLan;
        }

        public void setDestinationLan(double destinationLan) {
            this.destinationLan = destinationLan;
        }

        public double getDestinationLat() {
            return destinationLat;
        }

        public void setDestinationLat(double destinationLat) {
            this.destinationLat = destinationLat;
        }

        public String getDestination_place() {
            return destination_place;
        }

        public void setDestination_place(String destination_place) {
            this.destination_place = destination_place;
        }

        public String getFull_date() {
            return full_date;
        }

        public String getTravel_state() {

            return travel_state;
        }

        public double getSourceLan() {
            return sourceLan;
        }

        public void setSourceLan(double sourceLan) {
            this.sourceLan = sourceLan;
        }

        public double getSourceLat() {
            return sourceLat;
        }

        public void setSourceLat(double sourceLat) {
            this.sourceLat = sourceLat;
        }

        public String getSource_place() {
            return source_place;
        }

        public void setSource_place(String source_place) {
            this.source_place = source_place;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public void setTravel_state(String state) {
            this.travel_state = state;
        }

        public String getSecond_destination_place() {
            return second_destination_place;
        }

        public void setSecond_destination_place(String second_destination_place) {
            this.second_destination_place = second_destination_place;
        }

        public double getSecond_destination_lat() {
            return second_destination_lat;
        }

        public void setSecond_destination_lat(double second_destination_lat) {
            this.second_destination_lat = second_destination_lat;
        }

        public double getSecond_destination_lan() {
            return second_destination_lan;
        }

        public void setSecond_destination_lan(double second_destination_lan) {
            this.second_destination_lan = second_destination_lan;
        }

        /**
         * Turns the paid flag into one of two fixed Persian labels, the first when is_paid is
         * true; a missing key reads as false and gives the second.
         */
        public String getIs_paid() {
            return is_paid ?"پرداخت شده":"پرداخت نشده";
        }

        public String getStop_time() {
            return stop_time;
        }

        public void setStop_time(String stop_time) {
            this.stop_time = stop_time;
        }

        public int getStop_time_value() {
            return stop_time_value;
        }

        public void setStop_time_value(int stop_time_value) {
            this.stop_time_value = stop_time_value;
        }
    }



}
