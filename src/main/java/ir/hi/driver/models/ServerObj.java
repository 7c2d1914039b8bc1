/*
 * Groups the response shapes that Gson maps server replies into, each as an inner class of
 * ServerObj. Most pair a flag with a payload under fixed JSON keys such as result, data, taxi_data
 * or travel_data. Payloads are either raw JsonObject or JsonArray values left for the caller to
 * read, or typed models such as FactorData, IncomeModel and a list of TravelModel. The classes
 * share no state and are read through getters and a few setters, so a reply must be parsed into
 * the class whose key names it uses for any value to land.
 */
package ir.hi.driver.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.hi.driver.utils.TravelModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields of its own; it serves only as the outer type for the response classes.
 */
public class ServerObj implements Serializable {


    /**
     * In this class the result key carries an object, not a flag as in BooleanResponse.
     */
    public class JsonObjectResponse implements Serializable {

        @Expose
        @SerializedName("result")
        JsonObject jsonObjectData = new JsonObject();

        int status;

        public JsonObject getJsonObjectData() {
            return jsonObjectData;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Same layout as JsonObjectResponse, but result is an array, and this class does not implement
     * Serializable.
     */
    public class JsonArrayResponse{

        @Expose
        @SerializedName("result")
        JsonArray jsonArrayData = new JsonArray();

        int status;

        public JsonArray getJsonArrayData() {
            return jsonArrayData;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Reads result as a boolean; if the key is missing the flag stays false.
     */
    public class BooleanResponse {
        @Expose
        @SerializedName("result")
        boolean data;

        int status;

        public boolean getData() {
            return data;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Pairs the result flag with a message string, which is null when absent.
     */
    public class TaxiOnlineResponse {
        @Expose
        @SerializedName("result")
        boolean result;

        @Expose
        @SerializedName("message")
        String message;

        public String getMessage() {
            return message;
        }

        public boolean isResult() {
            return result;
        }
    }

    /**
     * Here status is the boolean flag and statusCode the number; only status and message have
     * getters.
     */
    public class responseSendCodeAfflliate{
        @Expose
        @SerializedName("status")
        boolean status;

        @Expose
        @SerializedName("message")
        String message;

        @Expose
        @SerializedName("statusCode")
        int statusCode;

        @Expose
        @SerializedName("result")
        JsonObject detailRequst;

        public String getMessage() {
            return message;
        }

        public boolean isStatus() {
            return status;
        }
    }

    /**
     * Reads the driver data object from taxi_data and a success flag from result.
     */
    public class DriverInfoResponse {
        @Expose
        @SerializedName("taxi_data")
        JsonObject jsonObjectData = new JsonObject();

        @Expose
        @SerializedName("result")
        boolean result;

        public JsonObject getJsonObjectData() {
            return jsonObjectData;
        }


        public boolean getResult() {
            return result;
        }
    }

    /**
     * Combines typed factor data from travel_data, the raw taxi_data object, which is public and
     * read directly, and the result flag.
     */
    public class TravelFactorResponse {

        @Expose
        @SerializedName("travel_data")
        FactorData factorData;

        @Expose
        @SerializedName("taxi_data")
        public JsonObject taxi_data = new JsonObject();

        @Expose
        @SerializedName("result")
        boolean result;

        public FactorData getFactorData() {
            return factorData;
        }

        public boolean getResult() {
            return result;
        }
    }

    /**
     * Amounts are ints taken straight from the JSON; this class does no arithmetic linking income,
     * cost, commission_amount and discount_amount.
     */
    public class FactorData {
        @Expose
        @SerializedName("income")
        int income;

        @Expose
        @SerializedName("cost")
        int cost;

        @Expose
        @SerializedName("commission_amount")
        int commission_amount;

        @Expose
        @SerializedName("fee_type")
        String fee_type;

        @Expose
        @SerializedName("discount_amount")
        int discount_amount;

        @Expose
        @SerializedName("customer_name")
        String customer_name;

        @Expose
        @SerializedName("destination_place")
        public String destination_place;

        @Expose
        @SerializedName("options")
        public ArrayList<TravelOptionsModel> optionsModelArrayList;

        /**
         * Binds the key spelled massage_to_show, exactly as written.
         */
        @Expose
        @SerializedName("massage_to_show")
        TravelMessagesModel messages;

        /**
         * One field backs both getSubscriptionData and getSubscriptionModel.
         */
        @Expose
        @SerializedName("subscription")
        SubscriptionModel subscriptionModel;

        public SubscriptionModel getSubscriptionData() {
            return subscriptionModel;
        }

        public int getCommission_amount() {
            return commission_amount;
        }

        public int getCost() {
            return cost;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public int getDiscount_amount() {
            return discount_amount;
        }

        public String getFee_type() {
            return fee_type;
        }

        public int getIncome() {
            return income;
        }

        public TravelMessagesModel getMessages() {
            return messages;
        }

        public SubscriptionModel getSubscriptionModel() {
            return subscriptionModel;
        }
    }


    /**
     * Like TravelFactorResponse, but travel_data stays a raw JsonObject for the caller to read.
     */
    public class UpdateTravelDataResponse {

        @Expose
        @SerializedName("travel_data")
        JsonObject travelData;

        @Expose
        @SerializedName("result")
        boolean result;

        @Expose
        @SerializedName("taxi_data")
        public JsonObject taxi_data = new JsonObject();

        public JsonObject getTravelData() {
            return travelData;
        }

        public boolean getResult() {
            return result;
        }

    }


    /**
     * Reads only travel_data and result, with no taxi_data.
     */
    public class getNewTravelInfo {

        @Expose
        @SerializedName("travel_data")
        JsonObject travelData;

        @Expose
        @SerializedName("result")
        boolean result;

        public JsonObject getTravelData() {
            return travelData;
        }


        public boolean getResult() {
            return result;
        }
    }

    /**
     * The list sits under the data key rather than result.
     */
    public class cancelTravelListResponse {

        @Expose
        @SerializedName("data")
        JsonArray jsonArrayData = new JsonArray();;

        public JsonArray getJsonArrayData() {
            return jsonArrayData;
        }

    }

    /**
     * Its getter, getJsonArrayData, returns the data JsonObject.
     */
    public class UpdateResponse {
        @Expose
        @SerializedName("data")
        JsonObject jsonObject = new JsonObject();

        public JsonObject getJsonArrayData() {
            return jsonObject;
        }

    }


    /**
     * Parses data into the typed IncomeModel and pairs it with the result flag.
     */
    public class IncomeResModel {
        @Expose
        @SerializedName("data")
        IncomeModel data = new IncomeModel();

        @Expose
        @SerializedName("result")
        boolean result;

        public IncomeModel getData() {
            return data;
        }

        public boolean isResult() {
            return result;
        }

    }

    public class AboutUsResponse {
        @Expose
        @SerializedName("data")
        JsonObject jsonObjectData = new JsonObject();

        @Expose
        @SerializedName("result")
        boolean result;

        public JsonObject getJsonObjectData() {
            return jsonObjectData;
        }

        public boolean getResult() {
            return result;
        }

    }

    /**
     * Reads taxi_data and a Boolean result; since result is a wrapper type it is null when the key
     * is absent, unlike the primitive flags in the other classes.
     */
    public class JsonObjectCheckOtp implements Serializable{

        @Expose
        @SerializedName("taxi_data")
        JsonObject jsonObjectData = new JsonObject();

        @Expose
        @SerializedName("result")
        private Boolean result;

        public Boolean getResult() {
            return result;
        }

        public JsonObject getJsonObjectData() {
            return jsonObjectData;
        }

        public void setResult(Boolean result) {
            this.result = result;
        }
    }

    /**
     * Reads the result flag and taxi_id; both are object types, so either stays null if its key is
     * missing.
     */
    public class JsonObjectResponseOtp implements Serializable{

    @Expose
    @SerializedName("result")
        private Boolean result;

        @Expose
        @SerializedName("taxi_id")
        private String taxiId;

        public Boolean getResult() {
            return result;
        }

        public String getTaxiId() {
            return taxiId;
        }

        public void setResult(Boolean result) {
            this.result = result;
        }

        public void setTaxiId(String taxiId) {
            this.taxiId = taxiId;
        }
    }

    /**
     * getStatus returns the result flag, while the details stay in the raw info object.
     */
    public class responseGetDistance implements Serializable{
        @Expose
        @SerializedName("result")
        boolean result;

        @Expose
        @SerializedName("info")
        JsonObject info = new JsonObject();

        public JsonObject getInfo() {
            return info;
        }

        public boolean getStatus() {
            return result;
        }
    }


    /**
     * Maps data to a typed list of TravelModel; the list is null when the key is absent.
     */
    public class activeTravelWhenAppClose implements Serializable{
        @Expose
        @SerializedName("data")
        private List<TravelModel>  data ;

        @Expose
        @SerializedName("result")
        private boolean result;

        public List<TravelModel> getData() {
            return data;
        }

        public boolean getResult() {
            return result;
        }

        public void setData(List<TravelModel> data) {
            this.data = data;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }

    public class objectAuthMarketer implements Serializable {
        @Expose
        @SerializedName("result")
        private JsonObject result;

        @Expose
        @SerializedName("status")
        private Boolean status;

        /**
         * Binds the key spelled stausCode; if that key is absent the value stays 0.
         */
        @Expose
        @SerializedName("stausCode")
        private int statusCode;

        public JsonObject getResult() {
            return result;
        }

        public Boolean getStatus() {
            return status;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public void setResult(JsonObject result) {
            this.result = result;
        }

        public void setStatus(Boolean status) {
            this.status = status;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }
    }

    /**
     * Same shape as objectAuthMarketer, without the status code.
     */
    public class objectCashBack implements Serializable {
        @Expose
        @SerializedName("result")
        private JsonObject result;

        @Expose
        @SerializedName("status")
        private Boolean status;

        public JsonObject getResult() {
            return result;
        }

        public Boolean getStatus() {
            return status;
        }

        public void setResult(JsonObject result) {
            this.result = result;
        }

        public void setStatus(Boolean status) {
            this.status = status;
        }
    }

}
