package ir.hi.driver.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.hi.driver.models.DispatcherModel;
import ir.hi.driver.models.TravelMessagesModel;
import ir.hi.driver.models.TravelOptionsModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A travel offered to the driver, as the server sends it with "new-travel", "hurry_up" and the
 * active-travel list. The suggestion popup shows it; accepting it sends its id back.
 * Coordinates of 0.0 mean the point was not sent (no second destination).
 */
public class TravelModel implements Serializable {
    @Expose
    @SerializedName("_id")
    public String id;
    @Expose
    @SerializedName("state")
    public String state;
    /**
     * 0 means the travel is no longer offered.
     */
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("source_lat")
    public double originLat;
    /**
     * Despite the "lan" keys, these are longitudes.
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
    /**
     * Both are 0.0 when there is no second destination.
     */
    @Expose
    @SerializedName("second_destination_lat")
    public double secondDestinationLat;
    @Expose
    @SerializedName("second_destination_lan")
    public double secondDestinationLng;
    @Expose
    @SerializedName("source_place")
    public String sourceAddress;
    @Expose
    @SerializedName("destination_place")
    public String destinationAddress;
    @Expose
    @SerializedName("second_destination_place")
    public String secondDestinationAddress;
    @Expose
    @SerializedName("cost")
    public int price;
    /**
     * Added to price when the card shows the cost.
     */
    @Expose
    @SerializedName("extra_cost")
    public int extraCost;
    @Expose
    @SerializedName("taxi_gift_amount")
    public int gift;
    /**
     * Seconds the driver has to accept the offer.
     */
    @Expose
    @SerializedName("accept_timeout")
    public int acceptTimeout;
    @Expose
    @SerializedName("massage_to_show")
    public TravelMessagesModel messages;
    @Expose
    @SerializedName("options")
    public ArrayList<TravelOptionsModel> options;
    @Expose
    @SerializedName("dispatcher")
    public DispatcherModel dispatchInfo = new DispatcherModel();
    /**
     * Unlike dispatchInfo this has no default. A reply without "service" leaves it null; the
     * constructor below always sets it.
     */
    @Expose
    @SerializedName("service")
    public ServiceInfo serviceInfo;

    /**
     * Gson uses this constructor, so dispatchInfo's initializer runs before parsing.
     */
    public TravelModel() {
    }

    /**
     * A claimed scheduled travel that the driver starts (AcceptedTravelInfoFragment): the values that an offered
     * travel carries are taken over; the others have no place in it.
     */
    public TravelModel(boolean someoneElse, String discount, String cost, String time, String sourceAddress,
                       String sourceDetails, String destinationAddress, String id, String payType, boolean paid,
                       String customerPhone, double originLat, double originLng, double destinationLat,
                       double destinationLng, int status, double secondDestinationLat, double secondDestinationLng,
                       String secondDestinationAddress, boolean arrived, String customerName, String state,
                       String customerFamily, int gift, int giftRatio, String serviceType, DeliveryInfo receiver,
                       TravelMessagesModel messages, ArrayList<TravelOptionsModel> options,
                       ir.hi.driver.models.SomeOneElse someOneElse, String supportNote, boolean fromDispatcher) {
        this.id = id;
        this.state = state;
        this.status = status;
        this.originLat = originLat;
        this.originLng = originLng;
        this.destinationLat = destinationLat;
        this.destinationLng = destinationLng;
        this.secondDestinationLat = secondDestinationLat;
        this.secondDestinationLng = secondDestinationLng;
        this.sourceAddress = sourceAddress;
        this.destinationAddress = destinationAddress;
        this.secondDestinationAddress = secondDestinationAddress;
        // Everything except ASCII digits is stripped. Example: "12,500 T" becomes 12500. Null text
        // or text with no ASCII digits gives 0, and a number above Integer.MAX_VALUE throws
        // NumberFormatException.
        this.price = cost == null || cost.replaceAll("[^0-9]", "").isEmpty() ? 0 : Integer.parseInt(cost.replaceAll("[^0-9]", ""));
        this.gift = gift;
        this.messages = messages;
        this.options = options;
        // A fresh ServiceInfo, so only the title is set; costInfo.unit stays "".
        this.serviceInfo = new ServiceInfo();
        this.serviceInfo.type.title = serviceType;
    }

    /**
     * The travel's service: its type (shown as the card's title) and the unit its cost is in.
     */
    public static class ServiceInfo implements Serializable {
        @Expose
        @SerializedName("type")
        public ServiceType type = new ServiceType();
        @Expose
        @SerializedName("cost_info")
        public CostInfo costInfo = new CostInfo();
    }

    public static class ServiceType implements Serializable {
        @Expose
        @SerializedName("title")
        public String title = "";
    }

    public static class CostInfo implements Serializable {
        @Expose
        @SerializedName("unit")
        public String unit = "";
    }
}
