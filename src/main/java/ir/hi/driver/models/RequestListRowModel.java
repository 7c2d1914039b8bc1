/*
 * Holds one trip row as Gson reads it from a JSON object: ids, service type, a source, a
 * destination and a second destination with coordinates, customer contact, options, cost, date,
 * state, payment type, schedule and receiver. After parsing, a caller runs configTravelListItem,
 * which sets itemType to 0 and turns the raw state string into a localized label stored in
 * showing_travel_state. List code then reads that label and the other values through getters.
 * Setters let code adjust locations, state and display fields after parsing.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.DeliveryInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestListRowModel implements Serializable{

   /**
    * Gson fills this from the JSON key _id; the class has no setter for it, so its value comes
    * from parsing.
    */
   @Expose
    @SerializedName("_id")
   private String  travel_id;

    @Expose
    @SerializedName("travel_code")
    private String  travel_code;

    @Expose
    @SerializedName("service_type")
    private String  service_type;

    @Expose
    @SerializedName("source_place")
    private String  source_place;

    /**
     * Coordinates are doubles; when a key is missing from the JSON they stay 0.0, which looks the
     * same as a real zero.
     */
    @Expose
    @SerializedName("source_lat")
    private double  sourceLat;

    @Expose
    @SerializedName("source_lan")
    private double  sourceLan;

    @Expose
    @SerializedName("destination_place")
    private String  destination_place;

    @Expose
    @SerializedName("destination_lat")
    private double  destinationLat;

    @Expose
    @SerializedName("destination_lan")
    private double  destinationLan;


    /**
     * The second destination fields are plain values too, so when their keys are absent the place
     * stays null and both numbers stay 0.0.
     */
    @Expose
    @SerializedName("second_destination_place")
    private String  second_destination_place;

    @Expose
    @SerializedName("second_destination_lat")
    private double  second_destination_lat;

    @Expose
    @SerializedName("second_destination_lan")
    private double  second_destination_lan;

    @Expose
    @SerializedName("customer_name")
    private String  customer_name;

    @Expose
    @SerializedName("customer_family")
    private String  customer_family;

    @Expose
    @SerializedName("customer_phone_number")
    private String  customer_phone_number;

    /**
     * The JSON key options maps to this list; it is null, not empty, when the key is absent.
     */
    @Expose
    @SerializedName("options")
    private ArrayList<TravelOptionsModel> itemModelList;

    /**
     * Kept as an int; getCost hands it out as text.
     */
    @Expose
    @SerializedName("cost")
    private int  cost;

    @Expose
    @SerializedName("full_date")
    private String  full_date;

    /**
     * Raw state string from the server; configTravelListItem switches on it, so it must be
     * non-null by the time that method runs.
     */
    @Expose
    @SerializedName("state")
    private String  travel_state;


    @Expose
    @SerializedName("is_two_way")
    private boolean is_two_way;

    @Expose
    @SerializedName("payment_type")
    private String  pay_type;

    @Expose
    @SerializedName("schedule")
    private ScheduledTravelModel scheduledTravelModel;


    /**
     * Filled from the receiver object in the JSON; null when that key is absent.
     */
    @Expose
    @SerializedName("receiver")
    private DeliveryInfo reciver;


    /**
     * Not tied to any JSON key; it is null until configTravelListItem or setShowing_travel_state
     * fills it, and being public it can also be written directly.
     */
    public String showing_travel_state;


    /**
     * Not read from JSON; it starts at 0 and configTravelListItem puts it back to 0, so a caller
     * that needs another value must set it after that call.
     */
    private int itemType = 0;



    /**
     * Maps the raw state to a display label, picking a string resource through
     * AndroidUtilities.getString for each listed state. A state not listed, say "arrived", matches
     * no case and leaves showing_travel_state as it was, null on a fresh object. A null state
     * makes the String switch throw NullPointerException.
     */
    public void configTravelListItem(){

        // Runs before the switch, so the item type is reset even when the state matches no case or
        // the switch throws.
        setItemType(0);

        switch (getTravel_state()){
            case "customer_waiting":
                setShowing_travel_state(AndroidUtilities.getString(R.string.customerWaiting));
                break;

            case "taxi_confirmed":
                setShowing_travel_state(AndroidUtilities.getString(R.string.taxiOnWay));
                break;

            case "finished":
                setShowing_travel_state(AndroidUtilities.getString(R.string.successTravel));
                break;

            // Shares the successTravel label with finished, so both states show the same text.
            case "finish_commented":
                setShowing_travel_state(AndroidUtilities.getString(R.string.successTravel));
                break;

            case "customer_canceled":
                setShowing_travel_state(AndroidUtilities.getString(R.string.passengerCancelTravel1));
                break;

            case "taxi_canceled":
                setShowing_travel_state(AndroidUtilities.getString(R.string.driverCancelTravel));
                break;

            case "support_canceled":
                setShowing_travel_state(AndroidUtilities.getString(R.string.supportCancelTravel1));
                break;

            case "travel_started":
                setShowing_travel_state(AndroidUtilities.getString(R.string.travelStart));
                break;

            case "taxi_not_found":
                setShowing_travel_state(AndroidUtilities.getString(R.string.taxiNotFound));
                break;
        }




    }



    /**
     * Returns the same field as getTravel_code; either can be used.
     */
    public String getCode() {
        return travel_code;
    }

    /**
     * Converts the int cost to decimal text, e.g. 25000 gives "25000"; a missing cost key leaves
     * 0, giving "0".
     */
    public String getCost() {
        return String.valueOf(cost);
    }

    public String getCustomer_family() {
        return customer_family;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_phone_number() {
        return customer_phone_number;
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

    /**
     * Returns the stored list reference, not a copy, so changes made by the caller show up in this
     * object.
     */
    public ArrayList<TravelOptionsModel> getItemModelList() {
        return itemModelList;
    }

    public int getItemType() {
        return itemType;
    }

    public String getPay_type() {
        return pay_type;
    }

    public DeliveryInfo getReciver() {
        return reciver;
    }

    public ScheduledTravelModel getScheduledTravelModel() {
        return scheduledTravelModel;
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

    public String getService_type() {
        return service_type;
    }

    public String getShowing_travel_state() {
        return showing_travel_state;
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

    public String getTravel_code() {
        return travel_code;
    }

    public String getTravel_id() {
        return travel_id;
    }

    public String getTravel_state() {
        return travel_state;
    }

    /**
     * is_two_way and isIs_two_way both return the same flag.
     */
    public boolean is_two_way() {
        return is_two_way;
    }

    public boolean isIs_two_way() {
        return is_two_way;
    }

    /**
     * Writes travel_code, the field that both getCode and getTravel_code read.
     */
    public void setCode(String travel_code) {
        this.travel_code = travel_code;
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

    public void setItemType(int itemType) {
        this.itemType = itemType;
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

    public void setShowing_travel_state(String showing_travel_state) {
        this.showing_travel_state = showing_travel_state;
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

    /**
     * Changing the state does not update showing_travel_state; call configTravelListItem again to
     * refresh the label.
     */
    public void setTravel_state(String travel_state) {
        this.travel_state = travel_state;
    }
}
