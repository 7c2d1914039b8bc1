package ir.hi.driver.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The receiver of a delivery travel, read from the travel's "receiver" object: who takes the
 * parcel, where, a note for the driver, and whether the receiver pays.
 */
public class DeliveryInfo implements Serializable {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("phone_number")
    private String phoneNumber;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * When the key is absent this stays false, so the sender pays unless the server says
     * otherwise.
     */
    @Expose
    @SerializedName("pay_by_receiver")
    private boolean payByReceiver;

    /**
     * For building a receiver in code. Gson fills the fields directly and does not call this
     * constructor.
     */
    public DeliveryInfo(String name, String phoneNumber, String address, String description, boolean payByReceiver) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.address = address;
        this.description = description;
        this.payByReceiver = payByReceiver;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public boolean isPayByReceiver() {
        return payByReceiver;
    }
}
