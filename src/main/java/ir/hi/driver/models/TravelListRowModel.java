/*
 * Represents one travel row from the server. Source, both destinations and the taxi position are
 * stored as lan/lat pairs, beside cost, state, customer, payment, options, schedule, receiver and
 * message blocks. configTravelListItem turns the raw state code into a localized label in
 * showing_travel_state and resets itemType. It must therefore run after the state is set and
 * before a view reads the label. Several getters read one field under two names, and getIs_paid
 * and getCost return display text rather than raw values.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.DeliveryInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class TravelListRowModel implements Serializable {

    /**
     * Server id under "_id"; this is separate from travel_code, which getCode and getTravel_code
     * return.
     */
    @Expose
    @SerializedName("_id")
    private String               travel_id;
    /**
     * Each point is a pair of doubles. A pair missing from the reply reads as 0.0, which cannot be
     * told apart from a zero that was actually sent.
     */
    @Expose
    @SerializedName("source_lan")
    private double               sourceLan;
    @Expose
    @SerializedName("source_lat")
    private double               sourceLat;
    @Expose
    @SerializedName("destination_lan")
    private double               destinationLan;
    @Expose
    @SerializedName("destination_lat")
    private double               destinationLat;
    @Expose
    @SerializedName("second_destination_lan")
    private double               second_destination_lan;
    @Expose
    @SerializedName("second_destination_lat")
    private double               second_destination_lat;
    /**
     * Both place names default to the empty string, so replies that omit them still give non-null
     * text to callers.
     */
    @Expose
    @SerializedName("destination_place")
    private String               destination_place      = "";
    @Expose
    @SerializedName("second_destination_place")
    private String               second_destination_place          = "";

    @Expose
    @SerializedName("time_travel")
    private String               time_travel;
    /**
     * stop_time is text and stop_time_value is an int; each has its own setter and neither is
     * derived from the other.
     */
    @Expose
    @SerializedName("stop_time")
    private String               stop_time;
    @Expose
    @SerializedName("stop_time_value")
    private int                  stop_time_value;
    /**
     * Kept as an int; it is turned into text only in getCost.
     */
    @Expose
    @SerializedName("cost")
    private int                  cost;
    /**
     * Raw state code that configTravelListItem maps to a label; it must be non-null before that
     * call.
     */
    @Expose
    @SerializedName("state")
    private String               travel_state;
    /**
     * Name parts default to the empty string, so getFullCustomerName never prints "null" for an
     * omitted part.
     */
    @Expose
    @SerializedName("customer_name")
    private String               customer_name          = "";
    @Expose
    @SerializedName("customer_family")
    private String               customer_family        = "";
    @Expose
    @SerializedName("customer_phone_number")
    private String               customer_phone_number;
    @Expose
    @SerializedName("is_paid")
    private boolean              is_paid;
    @Expose
    @SerializedName("payment_type")
    private String               pay_type;
    @Expose
    @SerializedName("travel_code")
    private String               travel_code;
    @Expose
    @SerializedName("full_date")
    private String               full_date;
    /**
     * False unless the reply sends "is_two_way" as true.
     */
    @Expose
    @SerializedName("is_two_way")
    private boolean              is_two_way = false;
    /**
     * No default list is assigned, so this is null when "options" is absent.
     */
    @Expose
    @SerializedName("options")
    private ArrayList<TravelOptionsModel> itemModelList;
    @Expose
    @SerializedName("taxi_id")
    private String               taxi_id;
    @Expose
    @SerializedName("taxi_location_lan")
    private double               taxi_location_lan;
    @Expose
    @SerializedName("taxi_location_lat")
    private double               taxi_location_lat;
    @Expose
    @SerializedName("service_type")
    private String               service_type;
    @Expose
    @SerializedName("has_over_load")
    private boolean              hasOverLoad;
    @Expose
    @SerializedName("source_place")
    private String               source_place;
    @Expose
    @SerializedName("source_exact_address")
    private String               source_exact_address;
    @Expose
    @SerializedName("taxi_gift_ratio")
    private int                  taxi_gift_ratio;
    @Expose
    @SerializedName("taxi_gift_amount")
    private int                  taxi_gift_amount;
    @Expose
    @SerializedName("air_conditioner_on")
    private boolean              air_conditioner_on;
    /**
     * Discount is kept as text, unlike the int cost and gift fields.
     */
    @Expose
    @SerializedName("discount_amount")
    private String               discount_amount;
    @Expose
    @SerializedName("schedule")
    private ScheduledTravelModel scheduledTravelModel;
    @Expose
    @SerializedName("reservation_timer")
    private int                  reservation_timer;
    @Expose
    @SerializedName("taxi_reservation_warning_message")
    private String               taxi_reservation_warning_message;
    /**
     * The "receiver" block is parsed as DeliveryInfo.
     */
    @Expose
    @SerializedName("receiver")
    private DeliveryInfo         reciver;
    @Expose
    @SerializedName("is_arrived")
    private boolean              is_arrived;
    /**
     * Public and defaulted, so replies without these keys give an empty note and false.
     */
    @Expose
    @SerializedName("supportNoteForDriver")
    public String                supportNoteForDriver   = "";
    @Expose
    @SerializedName("is_dispatcher_panel")
    public boolean               is_dispatcher_panel =false;
    @Expose
    @SerializedName("massage_to_show")
    private TravelMessagesModel travelMessages;


    /**
     * Has no JSON annotation. It is null until configTravelListItem or its setter fills it.
     */
    public String showing_travel_state;
    /**
     * Starts at 0, and configTravelListItem sets it back to 0 each time it runs.
     */
    private int                 itemType = 0;

    /**
     * Resets itemType, then picks the label for the current state. For example, "finish_commented"
     * yields the same successTravel text as "finished". A state not listed leaves
     * showing_travel_state as it was, and a null state throws NullPointerException from the string
     * switch.
     */
    public void configTravelListItem() {
        setItemType(0);
        switch (getTravel_state()) {
            case "taxi_confirmed":
                setShowing_travel_state(AndroidUtilities.getString(R.string.taxiOnWay));
                break;
            case "taxi_not_found":
                setShowing_travel_state(AndroidUtilities.getString(R.string.taxiNotFound));
                break;
            case "finished":
                setShowing_travel_state(AndroidUtilities.getString(R.string.successTravel));
                break;
            case "finish_commented":
                setShowing_travel_state(AndroidUtilities.getString(R.string.successTravel));
                break;
            case "travel_started":
                setShowing_travel_state(AndroidUtilities.getString(R.string.travelStart));
                break;
            case "support_canceled":
                setShowing_travel_state(AndroidUtilities.getString(R.string.supportCancelTravel1));
                break;
            case "customer_canceled":
                setShowing_travel_state(AndroidUtilities.getString(R.string.passengerCancelTravel1));
                break;
            case "taxi_canceled":
                setShowing_travel_state(AndroidUtilities.getString(R.string.driverCancelTravel));
                break;
        }

    }

    /**
     * getCode and getTravel_code both return travel_code, and setCode writes that same field.
     */
    public String getCode() {
        return travel_code;
    }

    /**
     * Returns cost as plain decimal text, so 25000 becomes "25000" with no grouping or currency.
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

    public String getDiscount_amount() {
        return discount_amount;
    }

    /**
     * Joins name and family with one space. With name "A" and family "" the result is "A " with a
     * trailing space.
     */
    public String getFullCustomerName() {
        return String.format("%s %s", customer_name, customer_family);
    }

    public String getFull_date() {
        return full_date;
    }

    /**
     * Returns a localized paid or not-paid label from resources; isIs_paid gives the raw boolean
     * instead.
     */
    public String getIs_paid() {
        return AndroidUtilities.getString(is_paid ? R.string.is_paid : R.string.not_paid);
    }

    public ArrayList<TravelOptionsModel> getItemModelList() {
        return itemModelList;
    }

    public int getItemType() {
        return itemType;
    }

    public String getPay_type() {
        return pay_type;
    }

    /**
     * Null when the reply has no "receiver" block.
     */
    public DeliveryInfo getReciver() {
        return reciver;
    }

    public int getReservation_timer() {
        return reservation_timer;
    }

    /**
     * Null when the reply has no "schedule" block.
     */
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

    public String getSource_exact_address() {
        return source_exact_address;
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

    public int getTaxi_gift_amount() {
        return taxi_gift_amount;
    }

    public int getTaxi_gift_ratio() {
        return taxi_gift_ratio;
    }

    public String getTaxi_id() {
        return taxi_id;
    }

    public double getTaxi_location_lan() {
        return taxi_location_lan;
    }

    public double getTaxi_location_lat() {
        return taxi_location_lat;
    }

    public String getTaxi_reservation_warning_message() {
        return taxi_reservation_warning_message;
    }

    public String getTime_travel() {
        return time_travel;
    }

    public TravelMessagesModel getTravelMessages() {
        return travelMessages;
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
     * hasOverLoad and isHasOverLoad read the same flag.
     */
    public boolean hasOverLoad() {
        return hasOverLoad;
    }

    public boolean isAir_conditioner_on() {
        return air_conditioner_on;
    }

    public boolean isHasOverLoad() {
        return hasOverLoad;
    }

    public boolean isIs_arrived() {
        return is_arrived;
    }

    public boolean isIs_paid() {
        return is_paid;
    }

    /**
     * isIs_two_way and is_two_way both return the same field.
     */
    public boolean isIs_two_way() {
        return is_two_way;
    }

    public boolean is_two_way() {
        return is_two_way;
    }

    public void setAir_conditioner_on(boolean air_conditioner_on) {
        this.air_conditioner_on = air_conditioner_on;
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

    public void setHasOverLoad(boolean hasOverLoad) {
        this.hasOverLoad = hasOverLoad;
    }

    public void setIs_two_way(boolean is_two_way) {
        this.is_two_way = is_two_way;
    }

    /**
     * Within this class, only configTravelListItem sets this, and always to 0; other values come
     * from callers.
     */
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

    public void setSource_exact_address(String source_exact_address) {
        this.source_exact_address = source_exact_address;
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

    /**
     * Changing the state does not refresh showing_travel_state; configTravelListItem must be
     * called again for the label to follow.
     */
    public void setTravel_state(String travel_state) {
        this.travel_state = travel_state;
    }

}
