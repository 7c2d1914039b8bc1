/*
 * Holds a payment result that Gson reads: a result flag plus payment_result and transaction_id
 * strings. All three are public fields with no accessors.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentRequestObj {
    @SerializedName("result")
    @Expose
    public boolean result;
    @SerializedName("payment_result")
    @Expose
    public String payment_result;
    @SerializedName("transaction_id")
    @Expose
    public String transaction_id;
}
