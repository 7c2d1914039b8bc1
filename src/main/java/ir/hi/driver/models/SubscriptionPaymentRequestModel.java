/*
 * Maps a subscription payment reply: a result flag, the payment result and type, a transaction id,
 * and a nested TaxiData block. It has public fields plus getters.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionPaymentRequestModel {
    @SerializedName("result")
    @Expose
    public boolean result;
    @SerializedName("payment_result")
    @Expose
    public String  payment_result;
    @SerializedName("payment_type")
    @Expose
    public String  payment_type;
    @SerializedName("taxi_data")
    @Expose
    public TaxiData taxiData;
    @SerializedName("transaction_id")
    @Expose
    public String  transaction_id;

    public String getPayment_result() {
        return payment_result;
    }

    public String getPayment_type() {
        return payment_type;
    }

    /**
     * Reaches into the nested taxi data by dereferencing taxiData directly, so it needs
     * "taxi_data" to have been present in the reply.
     */
    public SubscriptionModel getSubscriptionModel() {
        return taxiData.getSubscriptionModel();
    }

    public TaxiData getTaxiData() {
        return taxiData;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public boolean isResult() {
        return result;
    }
}
