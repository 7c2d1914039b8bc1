/*
 * Message object that pairs a tag with one kind of payload, chosen by which constructor is called:
 * plain text, an org.json object or body, trip data, marketer or affiliate results, route
 * coordinates, a flag or an integer type. Every field is public and mutable. Fields a constructor
 * does not set stay null, zero or false, so readers must know from the tag which field is filled.
 */
package ir.hi.driver.utils;

import ir.hi.driver.models.ServerObj;
import ir.hi.driver.models.marketer.ResultGetCategory;
import ir.hi.driver.models.marketer.ResultGetUserWallet;
import ir.hi.driver.models.marketer.ResultServices;

import org.json.JSONObject;

public class ServiceRequest {

    /**
     * Socket.IO acknowledgement callback, set only by the four-argument JSON body constructor.
     */
    public io.socket.client.Ack ack;
    public ResultServices servicesResult;
    public ResultGetCategory categoryResult;
    public ServerObj.objectCashBack cashBack;
    public ResultGetUserWallet walletResult;
    public ServerObj.responseSendCodeAfflliate affiliateResponse;
    public TravelModel travelModel;
    public TravelData travelData;
    public String tag;
    public String payload;
    public JSONObject jsonPayload;
    /**
     * Defaults to 0, and only the (tag, int) constructor gives it another value.
     */
    public int type = 0;
    public double startX, startY, endX, endY, midX, midY;
    public JSONObject jsonBody;
    public boolean enabled;
    public TravelData confirmedTravel;

    public ServiceRequest(String tag) {
        this.tag = tag;
    }

    public ServiceRequest(String tag, TravelData travelData) {
        this.tag = tag;
        this.travelData = travelData;
    }

    /**
     * Keeps a trip model alongside a separate confirmed TravelData, leaving travelData null.
     */
    public ServiceRequest(String tag, TravelModel travelModel, TravelData confirmedTravel) {
        this.tag = tag;
        this.travelModel = travelModel;
        this.confirmedTravel = confirmedTravel;
    }

    public ServiceRequest(String tag, JSONObject jsonPayload) {
        this.tag = tag;
        this.jsonPayload = jsonPayload;
    }

    public ServiceRequest(String tag, String payload) {
        this.tag = tag;
        this.payload = payload;
    }

    /**
     * The three-argument (tag, payload, result) overloads differ only in the type of the third
     * parameter. The compiler picks one by its static type, so a bare null third argument is
     * rejected as ambiguous.
     */
    public ServiceRequest(String tag, String payload, ServerObj.responseSendCodeAfflliate affiliateResponse) {
        this.affiliateResponse = affiliateResponse;
        this.tag = tag;
        this.payload = payload;
    }

    public ServiceRequest(String tag, String payload, ResultGetUserWallet walletResult) {
        this.walletResult = walletResult;
        this.tag = tag;
        this.payload = payload;
    }



    public ServiceRequest(String tag, String payload, ServerObj.objectCashBack cashBack) {
        this.cashBack = cashBack;
        this.tag = tag;
        this.payload = payload;
    }

    public ServiceRequest(String tag, String payload, ResultGetCategory categoryResult) {
        this.categoryResult = categoryResult;
        this.tag = tag;
        this.payload = payload;
    }
    public ServiceRequest(String tag, String payload, ResultServices servicesResult) {
        this.servicesResult = servicesResult;
        this.tag = tag;
        this.payload = payload;
    }

    public ServiceRequest(String tag, String endPoint, JSONObject jsonBody) {
        this.tag = tag;
        this.jsonBody = jsonBody;
    }

    /**
     * As with the three-argument form, endPoint is dropped; only tag, body and ack are kept.
     */
    public ServiceRequest(String tag, String endPoint, JSONObject jsonBody, io.socket.client.Ack ack) {
        this.tag = tag;
        this.jsonBody = jsonBody;
        this.ack = ack;
    }

    /**
     * Stores the start, end and mid coordinate pairs exactly as given; nothing is checked or
     * reordered.
     */
    public ServiceRequest(String tag, double startX, double startY, double endX, double endY, double midX, double midY) {
        this.tag = tag;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.midX = midX;
        this.midY = midY;
    }

    public ServiceRequest(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    public ServiceRequest(String tag, int type) {
        this.tag = tag;
        this.type = type;
    }

}
