/*
 * Gson model of one cash-out request, read only through the @Expose fields under their
 * @SerializedName keys; there are no setters, and a missing key leaves its field null.
 */
package ir.hi.driver.models.marketer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One cash-out request from the marketer's wallet.
 */
public class CashOutRequestInfo {
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Integer rather than int, so a missing "amount" reads as null and unboxing it without a check
     * throws.
     */
    @SerializedName("amount")
    @Expose
    private Integer amount;

    public String getDescription() {
        return description;
    }

    public String getState() {
        return state;
    }

    public String getDate() {
        return date;
    }

    public Integer getAmount() {
        return amount;
    }
}
