/*
 * Holds the driver's taxi profile from a "taxi_data" JSON block: nested subscription and contract,
 * credit and its minimum, driver name, phone, avatar and support fields, fee type, block state
 * with its description, and rating. The fields are package-private and have getters only, so
 * values come from deserialization or from code in this package.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaxiData {
    @SerializedName("subscription")
    @Expose
    SubscriptionModel     subscriptionModel;
    @SerializedName("contract")
    @Expose
    ContractModel         contractModel;
    @SerializedName("credit")
    @Expose
    int                   credit;
    @SerializedName("driver_name")
    @Expose
    String                driver_name;
    @SerializedName("driver_phone_number")
    @Expose
    String                driver_phone_number;
    @SerializedName("driver_avatar")
    @Expose
    String                driver_avatar;
    @SerializedName("driver_support")
    @Expose
    String                driver_support;
    @SerializedName("min_taxi_credit")
    @Expose
    int                   min_taxi_credit;
    @SerializedName("fee_type")
    @Expose
    String                fee_type;
    @SerializedName("block_description")
    @Expose
    String                block_description;
    @SerializedName("is_block")
    @Expose
    boolean               is_block;
    /**
     * A reply without "rate" leaves this at 0.
     */
    @SerializedName("rate")
    @Expose
    float                 rate = 0;

    public String getBlock_description() {
        return block_description;
    }

    public ContractModel getContractModel() {
        return contractModel;
    }

    public int getCredit() {
        return credit;
    }

    public String getDriver_avatar() {
        return driver_avatar;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getDriver_phone_number() {
        return driver_phone_number;
    }

    public String getDriver_support() {
        return driver_support;
    }

    public String getFee_type() {
        return fee_type;
    }

    /**
     * Widens the int minimum credit to float, so a sent value of 500 comes back as 500.0.
     */
    public float getMin_taxi_credit() {
        return min_taxi_credit;
    }

    public float getRate() {
        return rate;
    }

    public SubscriptionModel getSubscriptionModel() {
        return subscriptionModel;
    }

    /**
     * Reports only the "is_block" flag; the matching reason text is read separately through
     * getBlock_description.
     */
    public boolean isIs_block() {
        return is_block;
    }
}
