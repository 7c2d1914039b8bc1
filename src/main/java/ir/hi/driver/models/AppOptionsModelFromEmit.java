/*
 * Gson-mapped payload with a result flag and a Data object that carries secure-call permission,
 * map data, social media entries, boolean feature switches in AppOptions and update details in
 * UpdateInfo. The Data constructor pre-fills the list and both nested objects, so when Data is
 * created through that constructor and those keys are absent, their getters return empty objects
 * rather than null. mapData has no default and may be null.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppOptionsModelFromEmit {

    /**
     * Top-level flag; UpdateInfo has its own "result" key, which is a string.
     */
    @Expose
    @SerializedName("result")
     private boolean result;


    @Expose
    @SerializedName("data")
    private Data data;


    public Data getData() {
        return data;
    }



    public boolean getResult(){
        return result;
    }


    public class Data {

        /**
         * The "secure_call" key, read through isSecureCallEnabled and false when absent.
         */
        @Expose
        @SerializedName("secure_call")
        private boolean canSecureCall;

        @Expose
        @SerializedName("client_map")
        private MapData mapData;

        @Expose
        @SerializedName("social_media")
        private ArrayList<SocialMediaModel> social_media;

        @Expose
        @SerializedName("appoption")
        private AppOptions appOptions;

        /**
         * Filled from the "checkupdate" object and returned by getUpdateData.
         */
        @Expose
        @SerializedName("checkupdate")
        private UpdateInfo updateInfo;

        public Data(){
            this.social_media = new ArrayList<>();
            this.appOptions = new AppOptions();
            this.updateInfo = new UpdateInfo();
        }


        public ArrayList<SocialMediaModel> getSocialMedia() {
            return social_media;
        }

        public boolean isSecureCallEnabled() {
            return canSecureCall;
        }

        public AppOptions getAppOptions() {
            return appOptions;
        }

        public MapData getMapData() {
            return mapData;
        }

        public UpdateInfo getUpdateData() {
            return updateInfo;
        }
    }

    /**
     * Update details from the "checkupdate" object; its "result" string is read by both
     * getUpdateType and getResult and written by setUpdateType.
     */
    public class UpdateInfo {

        @Expose
        @SerializedName("result")
        private String  result;

        @Expose
        @SerializedName("url")
        private String  url;


        @Expose
        @SerializedName("package_name")
        private String package_name;

        @Expose
        @SerializedName("last_version")
        private String last_version;

        @Expose
        @SerializedName("message")
        private String message;


        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getLast_version() {
            return last_version;
        }

        public void setLast_version(String last_version) {
            this.last_version = last_version;
        }

        public void setUpdateType(String result) {
            this.result = result;

        }


        public String getUpdateType() {
            return  this.result;

        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public void setUrl(String url) {
            this.url = url;

        }

        public String getUrl() {
            return  this.url;

        }

        public String getResult() {
            return result;
        }
    }

    /**
     * Feature switches, each read from a boolean key and false when absent. Some Java names differ
     * from their keys: "has_over_load" is hasOverLoad, "taxi_sos_request" is sos_request and
     * "taxi_notification_inbox" is notification_inbox.
     */
    public class AppOptions {
        @Expose
        @SerializedName("has_over_load")
        private boolean hasOverLoad;


        @Expose
        @SerializedName("taxi_cancellation_reason")
        private boolean taxi_cancellation_reason;

        @Expose
        @SerializedName("taxi_rate_travel")
        private boolean taxi_rate_travel;

        @Expose
        @SerializedName("reservation")
        private boolean reservation;


        @Expose
        @SerializedName("taxi_heat_map")
        private boolean taxi_heat_map;


        @Expose
        @SerializedName("taxi_sos_request")
        private boolean sos_request;

        @Expose
        @SerializedName("new_taxi_message")
        private boolean new_taxi_message;


        @Expose
        @SerializedName("taxi_navigation")
        private boolean taxi_navigation;


        @Expose
        @SerializedName("taxi_notification_inbox")
        private boolean notification_inbox;

        /**
         * Getter for the "has_over_load" switch; only it and taxi_navigation also have setters.
         */
        public boolean hasOverLoadEnabled() {
            return hasOverLoad;
        }

        public boolean isReservation() {
            return reservation;
        }

        public boolean isSos_request() {
            return sos_request;
        }

        public boolean isTaxi_rate_travel() {
            return taxi_rate_travel;
        }

        public boolean isNew_taxi_message() {
            return new_taxi_message;
        }

        public boolean isTaxi_cancellation_reason() {
            return taxi_cancellation_reason;
        }


        public boolean isTaxi_heat_map() {
            return taxi_heat_map;
        }

        public boolean isNotification_inbox() {
            return notification_inbox;
        }

        public boolean isTaxi_navigation() {
            return taxi_navigation;
        }

        public void setTaxi_navigation(boolean taxi_navigation) {
            this.taxi_navigation = taxi_navigation;
        }

        public void setHasOverLoad(boolean hasOverLoad) {
            this.hasOverLoad = hasOverLoad;
        }
    }


}
