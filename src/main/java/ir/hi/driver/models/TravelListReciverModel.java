/*
 * Holds a receiver's details from JSON: full name, phone number, address, extra info and an
 * "afterpay" flag. It has getters for all five and setters for the four text fields.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TravelListReciverModel {
    @Expose
    @SerializedName("full_name")
    private String  full_name;
    @Expose
    @SerializedName("phone_number")
    private String  phone_number;
    @Expose
    @SerializedName("address")
    private String  address;
    @Expose
    @SerializedName("info")
    private String  info;
    @Expose
    @SerializedName("afterpay")
    private boolean afterpay;


    public String getAddress() {
        return address;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getInfo() {
        return info;
    }

    public String getPhone_number() {
        return phone_number;
    }


    /**
     * afterpay has no setter, so it changes only through deserialization.
     */
    public boolean isAfterpay() {
        return afterpay;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }


}
