/*
 * Plain holder of a travel id, passenger name and service type, set once by the constructor. The
 * fields start as empty strings, but the constructor always overwrites them, so passing null
 * leaves null.
 */
package ir.hi.driver.models;

public class CommentInfoModel  {
    public String travelId = "";
    public String passengerName= "";
    public String serviceType= "";


    public CommentInfoModel(String travel, String passengerName, String serviceType) {
        this.travelId = travel;
        this.passengerName = passengerName;
        this.serviceType = serviceType;
    }



    public String getPassengerName() {
        return passengerName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getTravelId() {
        return travelId;
    }
}
