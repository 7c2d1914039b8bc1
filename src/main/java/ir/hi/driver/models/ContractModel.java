/*
 * Carries a contract response that Gson fills from the message, debt and min_taxi_credit keys. It
 * has only getters, so its values come only from parsing or Java deserialization.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContractModel implements Serializable {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("debt")
    @Expose
    private double debt;
    @SerializedName("min_taxi_credit")
    @Expose
    private float min_taxi_credit;

    public double getDebt() {
        return debt;
    }

    public String getMessage() {
        return message;
    }

    public float getMin_taxi_credit() {
        return min_taxi_credit;
    }
}
