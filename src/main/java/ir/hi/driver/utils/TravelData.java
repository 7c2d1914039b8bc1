/*
 * Holds one accepted travel as Gson reads it from the server's JSON. Each field's @SerializedName
 * names its JSON key, and Gson fills the object after the public no-arg constructor has run, so
 * the field initializers supply values for keys the server leaves out. The long constructor
 * instead builds an instance from given values, and prepare() fills in a missing service type once
 * parsing is done. All fields are public and mutable, and the accessors return them as stored, so
 * every holder of the instance sees the same state.
 */
package ir.hi.driver.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.hi.driver.models.DispatcherModel;
import ir.hi.driver.models.SomeOneElse;
import ir.hi.driver.models.TravelMessagesModel;
import ir.hi.driver.models.TravelOptionsModel;

import java.util.ArrayList;

/**
 * The travel the driver has accepted, read from the server's travel_data, or copied field by
 * field from another TravelData when a confirmation arrives. The active-travel popup is filled
 * from it. Coordinates of 0.0 mean the point was not sent (no second destination).
 */
public class TravelData {
    @Expose
    @SerializedName("_id")
    public String travelId;
    @Expose
    @SerializedName("taxi_id")
    public String taxiId;
    @Expose
    @SerializedName("customer_id")
    public String customerId;
    @Expose
    @SerializedName("service_id")
    public String serviceId;
    /**
     * "delivery", a type containing "truck", or "normal".
     */
    @Expose
    @SerializedName("service_type")
    public String travelType;
    @Expose
    @SerializedName("state")
    public String state;
    /**
     * Read as an int, so the JSON cost must be a whole number; Gson rejects a value such as 12.5
     * for an int field.
     */
    @Expose
    @SerializedName("cost")
    public int price;
    @Expose
    @SerializedName("payment_type")
    public String paymentType;
    @Expose
    @SerializedName("taxi_gift_amount")
    public int gift;
    @Expose
    @SerializedName("source_lat")
    public double originLat;
    /**
     * Longitude keys here end in _lan, not _lng, and each longitude field must keep that spelling
     * in its key.
     */
    @Expose
    @SerializedName("source_lan")
    public double originLng;
    @Expose
    @SerializedName("destination_lat")
    public double destinationLat;
    @Expose
    @SerializedName("destination_lan")
    public double destinationLng;
    @Expose
    @SerializedName("second_destination_lat")
    public double secondDestinationLat;
    @Expose
    @SerializedName("second_destination_lan")
    public double secondDestinationLng;
    @Expose
    @SerializedName("taxi_location_lat")
    public double taxiLat;
    @Expose
    @SerializedName("taxi_location_lan")
    public double taxiLng;
    @Expose
    @SerializedName("source_place")
    public String sourceAddress;
    @Expose
    @SerializedName("source_exact_address")
    public String sourceDetails;
    @Expose
    @SerializedName("destination_place")
    public String destinationAddress;
    @Expose
    @SerializedName("destination_exact_address")
    public String destinationDetails;
    @Expose
    @SerializedName("second_destination_place")
    public String secondDestinationAddress;
    @Expose
    @SerializedName("distance")
    public String distance;
    @Expose
    @SerializedName("duration")
    public String duration;
    @Expose
    @SerializedName("customer_name")
    public String customerName;
    @Expose
    @SerializedName("customer_phone_number")
    public String customerPhone;
    /**
     * The passenger when someone else ordered the travel for them (is_active).
     */
    @Expose
    @SerializedName("someone_else")
    public SomeOneElse passenger = new SomeOneElse(false, "", "");
    @Expose
    @SerializedName("note")
    public String note;
    @Expose
    @SerializedName("is_dispatcher_panel")
    public boolean hasSupportNote;
    /**
     * Defaults to an empty string, so note() gives "" rather than null when the key is absent.
     */
    @Expose
    @SerializedName("supportNoteForDriver")
    public String supportNoteForDriver = "";
    @Expose
    @SerializedName("is_arrived")
    public boolean arrived;
    @Expose
    @SerializedName("receiver")
    public DeliveryInfo deliveryInfo;
    @Expose
    @SerializedName("options")
    public ArrayList<TravelOptionsModel> options;
    @Expose
    @SerializedName("massage_to_show")
    public TravelMessagesModel messages;
    /**
     * dispatchInfo and serviceInfo start as fresh objects, so reading serviceInfo.type.title or
     * serviceInfo.costInfo.unit gives "" when "service" is missing. A JSON null, though, replaces
     * the default with null.
     */
    @Expose
    @SerializedName("dispatcher")
    public DispatcherModel dispatchInfo = new DispatcherModel();
    @Expose
    @SerializedName("service")
    public TravelModel.ServiceInfo serviceInfo = new TravelModel.ServiceInfo();

    /**
     * Gson builds through this constructor, so the initializers on passenger,
     * supportNoteForDriver, dispatchInfo and serviceInfo run before the JSON values are applied.
     */
    public TravelData() {
    }

    /**
     * Copies 29 values one to one. taxiId, taxiLat, taxiLng and arrived stay null, 0.0 or false,
     * while passenger, dispatchInfo and serviceInfo keep their declared defaults. travelType is
     * stored as given, because prepare() is not run here.
     */
    public TravelData(String customerId, String serviceId, int price, String paymentType, String travelId,
                      String sourceAddress, String destinationAddress, String secondDestinationAddress,
                      TravelMessagesModel messages, String customerPhone, String customerName,
                      double originLat, double originLng, double destinationLat, double destinationLng,
                      double secondDestinationLat, double secondDestinationLng, String distance, String duration,
                      String sourceDetails, String destinationDetails, int gift, String note,
                      DeliveryInfo deliveryInfo, ArrayList<TravelOptionsModel> options, String state,
                      boolean hasSupportNote, String supportNoteForDriver, String travelType) {
        this.customerId = customerId;
        this.serviceId = serviceId;
        this.price = price;
        this.paymentType = paymentType;
        this.travelId = travelId;
        this.sourceAddress = sourceAddress;
        this.destinationAddress = destinationAddress;
        this.secondDestinationAddress = secondDestinationAddress;
        this.messages = messages;
        this.customerPhone = customerPhone;
        this.customerName = customerName;
        this.originLat = originLat;
        this.originLng = originLng;
        this.destinationLat = destinationLat;
        this.destinationLng = destinationLng;
        this.secondDestinationLat = secondDestinationLat;
        this.secondDestinationLng = secondDestinationLng;
        this.distance = distance;
        this.duration = duration;
        this.sourceDetails = sourceDetails;
        this.destinationDetails = destinationDetails;
        this.gift = gift;
        this.note = note;
        this.deliveryInfo = deliveryInfo;
        this.options = options;
        this.state = state;
        this.hasSupportNote = hasSupportNote;
        this.supportNoteForDriver = supportNoteForDriver;
        this.travelType = travelType;
    }

    /**
     * Called once after parsing: a travel the server sent without a service type is a normal
     * travel.
     */
    public void prepare() {
        // Example: null or "" becomes "normal", while "delivery" stays. A blank " " is not empty
        // and is kept. A second call changes nothing, because the value is then non-empty.
        if (travelType == null || travelType.isEmpty()) {
            travelType = "normal";
        }
    }

    public String getTravelType() {
        // Returns null if the server sent no service type and prepare() has not run yet.
        return travelType;
    }

    public boolean isArrived() {
        return arrived;
    }

    public TravelMessagesModel getMessages() {
        return messages;
    }

    public String getSourceDetails() {
        return sourceDetails;
    }

    public String getDestinationDetails() {
        return destinationDetails;
    }

    public String passengerName() {
        return customerName;
    }

    /**
     * Not null after parsing unless the JSON sends "someone_else": null, which replaces the
     * default object.
     */
    public SomeOneElse passenger() {
        return passenger;
    }

    /**
     * The support's note for the driver is shown only on travels from the dispatcher panel.
     */
    public boolean hasNote() {
        return hasSupportNote;
    }

    /**
     * Returns the text whether or not hasNote() is true.
     */
    public String note() {
        return supportNoteForDriver;
    }
}
