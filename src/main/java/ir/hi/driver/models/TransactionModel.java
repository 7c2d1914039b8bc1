/*
 * Wraps a transaction history reply. The "transactions" array maps to a list of JsonObjectModel
 * entries, each with an id, an int amount, two description texts, a date and a turnover type. The
 * list starts empty, so a reply without the key yields an empty list rather than null.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransactionModel {
    @Expose
    @SerializedName("transactions")
    ArrayList<JsonObjectModel> data = new ArrayList<>();

    /**
     * Returns the live list, so changes made by a caller also change this model.
     */
    public ArrayList<JsonObjectModel> getData() {
        return data;
    }

    /**
     * Declared as a non-static inner class, so each entry is tied to an enclosing TransactionModel
     * instance. Every field except full_date has a setter and can be overwritten after parsing.
     */
    public class JsonObjectModel {
        @Expose
        @SerializedName("description_long")
        private String description_long;
        @Expose
        @SerializedName("explanation")
        private String explanation;
        @Expose
        @SerializedName("_id")
        private String transaction_id;
        /**
         * Holds the "amount" value as a whole int exactly as sent, with no scaling.
         */
        @Expose
        @SerializedName("amount")
        private int    transaction_payment_cost;
        @Expose
        @SerializedName("full_date")
        private String full_date;
        @Expose
        @SerializedName("turnover_type")
        private String turnover_type;

        public String getDescription_long() {
            return description_long;
        }

        public String getExplanation() {
            return explanation;
        }

        public String getFull_date() {
            return full_date;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        public int getTransaction_payment_cost() {
            return transaction_payment_cost;
        }

        public String getTurnover_type() {
            return turnover_type;
        }

        public void setDescription_long(String description_long) {
            this.description_long = description_long;
        }

        public void setExplanation(String explanation) {
            this.explanation = explanation;
        }

        public void setTransaction_id(String transaction_id) {
            this.transaction_id = transaction_id;
        }

        public void setTransaction_payment_cost(int transaction_payment_cost) {
            this.transaction_payment_cost = transaction_payment_cost;
        }

        public void setTurnover_type(String turnover_type) {
            this.turnover_type = turnover_type;
        }
    }
}
