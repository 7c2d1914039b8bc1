/*
 * Holds one scheduled trip row parsed by Gson, with the trip fields of RequestListRowModel plus a
 * reservation warning message, a discount amount and a reservation timer, but without customer,
 * payment type or two-way fields. configTravelListItem resets itemType to 0 and turns the raw
 * state into a localized label in showing_travel_state, which list code reads along with the other
 * values through getters. Setters let code change locations, state and display fields after
 * parsing.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.DeliveryInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ScheduledTravelListModel implements Serializable{
   @Expose
    @SerializedName("_id")
   private String travel_id;

    @Expose
    @SerializedName("travel_code")
    private String travel_code;

    /**
     * Text from taxi_reservation_warning_message, exposed only through a getter; null if the key
     * is absent.
     */
    @Expose
    @SerializedName("taxi_reservation_warning_message")
    private String taxi_reservation_warning_message;

    @Expose
    @SerializedName("service_type")
    private String service_type;

    @Expose
    @SerializedName("source_place")
    private String source_place;

    @Expose
    @SerializedName("source_lat")
    private double sourceLat;

    @Expose
    @SerializedName("source_lan")
    private double sourceLan;

    @Expose
    @SerializedName("destination_place")
    private String destination_place;

    @Expose
    @SerializedName("destination_lat")
    private double destinationLat;

    @Expose
    @SerializedName("destination_lan")
    private double destinationLan;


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
     * Kept as the raw JSON string, unlike cost, which is an int; no number parsing happens here.
     */
    @Expose
    @SerializedName("discount_amount")
    private String discount_amount;

    @Expose
    @SerializedName("options")
    private ArrayList<TravelOptionsModel> itemModelList;

    @Expose
    @SerializedName("receiver")
    private DeliveryInfo reciver;

    /**
     * getCost returns it as decimal text, e.g. 18000 becomes "18000"; an absent key gives "0".
     */
    @Expose
    @SerializedName("cost")
    private int cost;

    @Expose
    @SerializedName("full_date")
    private String full_date;

    /**
     * Whole number from reservation_timer; this class sets no unit for it, and it reads 0 if the
     * key is missing.
     */
    @Expose
    @SerializedName("reservation_timer")
    private int reservation_timer;


    /**
     * Must be non-null before configTravelListItem runs, since switching on a null String throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("state")
    private String travel_state;

    /**
     * Nested object from the schedule key, parsed into ScheduledTravelModel; null if absent.
     */
    @Expose
    @SerializedName("schedule")
    private ScheduledTravelModel scheduledTravelModel;

    /**
     * Display label with no JSON key, filled by configTravelListItem or the setter; it is public,
     * so it can also be set directly.
     */
    public String showing_travel_state;


    /**
     * Never parsed; it starts at 0 and configTravelListItem resets it to 0.
     */
    private int itemType = 0;



    /**
     * Picks a string resource for each known state through AndroidUtilities.getString. For example
     * taxi_canceled yields the driverCancelTravel text, while an unlisted state leaves the label
     * unchanged.
     */
    public void configTravelListItem(){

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

            // Gets the same label as finished.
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
     * Same value as getTravel_code.
     */
    public String getCode() {
        return travel_code;
    }

    public String getCost() {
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

    public String getDiscount_amount() {
        return discount_amount;
    }

    public String getFull_date() {
        return full_date;
    }

    /**
     * Hands back the stored list reference, so edits by the caller change this object.
     */
    public ArrayList<TravelOptionsModel> getItemModelList() {
        return itemModelList;
    }

    public int getItemType() {
        return itemType;
    }

    public DeliveryInfo getReciver() {
        return reciver;
    }

    public int getReservation_timer() {
        return reservation_timer;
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

    public String getTaxi_reservation_warning_message() {
        return taxi_reservation_warning_message;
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

    public void setItemType(int itemType) {
        this.itemType = itemType;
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
     * Does not refresh showing_travel_state; run configTravelListItem afterwards to update the
     * label.
     */
    public void setTravel_state(String travel_state) {
        this.travel_state = travel_state;
    }
}
