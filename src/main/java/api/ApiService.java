/*
 * Declares the HTTP calls the app makes, as a Retrofit interface: Retrofit builds an
 * implementation for each service, and each method returns an RxJava Observable that sends the
 * request when subscribed and emits the decoded reply. Calls carry their data in one of two
 * shapes. @FormUrlEncoded methods take a @FieldMap whose entries become form fields. The others
 * take a Gson JsonObject as their @Body, written out by the service's converter. A few calls use
 * the query string or request headers instead, and several paths are declared twice with different
 * reply types, so one server call can be decoded into whichever model the caller reads.
 */
package api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import ir.hi.driver.ChangeLanguage.ChangeLanguageResponse;
import ir.hi.driver.models.AppOptionsModelFromEmit;
import ir.hi.driver.models.BaseModel;
import ir.hi.driver.models.HeatMapModel;
import ir.hi.driver.models.MessageBoxModel;
import ir.hi.driver.models.PaymentRequestObj;
import ir.hi.driver.models.RequestListModel;
import ir.hi.driver.models.ServerObj;
import ir.hi.driver.models.SubscribeListModel;
import ir.hi.driver.models.SubscriptionPaymentRequestModel;
import ir.hi.driver.models.TransactionModel;
import ir.hi.driver.models.TravelListModel;
import ir.hi.driver.models.WalletRequestObj;
import ir.hi.driver.models.marketer.ResultGetCategory;
import ir.hi.driver.models.marketer.ResultGetUserWallet;
import ir.hi.driver.models.marketer.ResultServices;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface of the app's server. The same interface backs the three services built in
 * ServiceModule: the first (App.socketUrl) serves the driver calls, the second (App.baseUrl) the
 * marketer calls, the third (App.apiKey) the scheduled-travel calls. Each path is the request tag
 * the caller stores the call under.
 */
public interface ApiService {

    // ---- first service: login and password reset ----

    @FormUrlEncoded
    @POST("login_req")
    Observable<ServerObj.JsonObjectResponse> login(@FieldMap Map<String, String> request);

    /**
     * Shares the getOtp path with requestOtpByNationalCode below. The two differ only in name, so
     * which identifier is sent depends entirely on the keys the caller puts in the JSON body; both
     * decode a JsonObjectResponseOtp.
     */
    @POST("getOtp")
    Observable<ServerObj.JsonObjectResponseOtp> requestOtpByUsername(@Body JsonObject request);

    @POST("getOtp")
    Observable<ServerObj.JsonObjectResponseOtp> requestOtpByNationalCode(@Body JsonObject request);

    @POST("checkOtp")
    Observable<ServerObj.JsonObjectCheckOtp> checkOtp(@Body JsonObject request);

    @POST("setPass")
    Observable<ServerObj.BooleanResponse> setPassword(@Body JsonObject request);

    @FormUrlEncoded
    @POST("change_pass_info")
    Observable<ServerObj.BooleanResponse> changePassword(@FieldMap Map<String, String> request);

    // ---- first service: drawer pages ----

    @POST("about_us_req")
    Observable<BaseModel> getAboutUs(@Body JsonObject request);

    /**
     * The reply is decoded into the generic BaseModel, so the caller reads its data from that
     * shared model rather than from a call-specific type.
     */
    @POST("income_info")
    Observable<BaseModel> getIncomeInfo(@Body JsonObject request);

    /**
     * notifications_list_req is declared twice. This method decodes the reply into
     * MessageBoxModel, while sendLastPushedMessage posts to the same path and decodes it into
     * BaseModel.
     */
    @POST("notifications_list_req")
    Observable<MessageBoxModel> getNotifications(@Body JsonObject request);

    @POST("notifications_list_req")
    Observable<BaseModel> sendLastPushedMessage(@Body JsonObject request);

    /**
     * The taxi id goes in the query string (?taxi_id=...) and the rest goes in the JSON body. A
     * null taxiId makes Retrofit leave the query parameter out.
     */
    @POST("change_language")
    Observable<ChangeLanguageResponse> updateLanguage(@Query("taxi_id") String taxiId, @Body JsonObject request);

    @FormUrlEncoded
    @POST("update_bank_info")
    Observable<ServerObj.BooleanResponse> updateBankInfo(@FieldMap Map<String, String> request);

    @POST("transaction_list_req")
    Observable<TransactionModel> getTransactionList(@Body JsonObject request);

    @POST("travel_list_req")
    Observable<TravelListModel> getTravelList(@Body JsonObject request);

    // ---- first service: driver, status and options ----

    @FormUrlEncoded
    @POST("getDriverInfo")
    Observable<ServerObj.JsonObjectResponse> getDriverInfo(@FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST("get_user_info")
    Observable<BaseModel> getUserInfo(@FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST("get_app_option")
    Observable<AppOptionsModelFromEmit> getAppOptions(@FieldMap Map<String, String> request);

    @POST("send_push_id")
    Observable<ServerObj.BooleanResponse> sendPushId(@Body JsonObject request);

    /**
     * settaxiactive, settaxiunactive, set-online and set-offline are four separate paths. Each
     * takes its fields as a form, and all four decode the same TaxiOnlineResponse.
     */
    @FormUrlEncoded
    @POST("settaxiactive")
    Observable<ServerObj.TaxiOnlineResponse> setTaxiActive(@FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST("settaxiunactive")
    Observable<ServerObj.TaxiOnlineResponse> setTaxiInactive(@FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST("set-online")
    Observable<ServerObj.TaxiOnlineResponse> setOnline(@FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST("set-offline")
    Observable<ServerObj.TaxiOnlineResponse> setOffline(@FieldMap Map<String, String> request);

    @POST("get_heat_map_latlng")
    Observable<HeatMapModel> getHeatMapLatLng(@Body JsonObject request);

    @FormUrlEncoded
    @POST("logout")
    Observable<ServerObj.BooleanResponse> logout(@FieldMap Map<String, String> request);

    // ---- first service: travels ----

    @GET("getTripActiveWhenAppClose")
    Observable<ServerObj.activeTravelWhenAppClose> getActiveTravel(@Query("token") String token, @Query("taxi_id") String taxiId);

    @POST("gettravelinfo")
    Observable<ServerObj.UpdateTravelDataResponse> getTravelInfo(@Body JsonObject request);

    @POST("gettravelupdateinfo")
    Observable<ServerObj.UpdateTravelDataResponse> getTravelUpdateInfo(@Body JsonObject request);

    /**
     * Uses the same gettravelupdateinfo path as getTravelUpdateInfo, but decodes the reply into
     * getNewTravelInfo instead of UpdateTravelDataResponse.
     */
    @POST("gettravelupdateinfo")
    Observable<ServerObj.getNewTravelInfo> getNewTravelInfo(@Body JsonObject request);

    @POST("calculate_distance")
    Observable<ServerObj.responseGetDistance> calculateDistance(@Body JsonObject request);

    @FormUrlEncoded
    @POST("getfactor")
    Observable<ServerObj.TravelFactorResponse> getFactor(@FieldMap Map<String, String> request);

    /**
     * travel_cancel_reason is declared twice. This method reads the reply as the list of reasons
     * (cancelTravelListResponse), while cancelTravel below reads it as a BooleanResponse; the two
     * methods differ only in how the reply is decoded.
     */
    @POST("travel_cancel_reason")
    Observable<ServerObj.cancelTravelListResponse> getCancelReasons(@Body JsonObject request);

    @POST("travel_cancel_reason")
    Observable<ServerObj.BooleanResponse> cancelTravel(@Body JsonObject request);

    @POST("secure_call")
    Observable<ServerObj.BooleanResponse> secureCall(@Body JsonObject request);

    @POST("offline_request_list")
    Observable<RequestListModel> getOfflineRequests(@Body JsonObject request);

    @POST("send_comment_req")
    Observable<ServerObj.BooleanResponse> sendComment(@Body JsonObject request);

    @POST("getCommentList")
    Observable<ServerObj.JsonObjectResponse> getCommentList(@Body JsonObject request);

    // BackgroundLocationService (di.Presenter)
    @POST("send_online_time")
    Observable<ServerObj.BooleanResponse> sendOnlineTime(@Body JsonObject request);

    @POST("check_final_travel_state")
    Observable<ServerObj.JsonObjectResponse> checkFinalTravelState(@Body JsonObject request);

    // ---- first service: payments and subscriptions ----

    @POST("first_payment_request")
    Observable<PaymentRequestObj> requestFirstPayment(@Body JsonObject request);

    /**
     * Declared exactly like requestFirstPayment above, with the same path, body and
     * PaymentRequestObj reply, so either method sends the same request.
     */
    @POST("first_payment_request")
    Observable<PaymentRequestObj> firstPaymentRequest(@Body JsonObject request);

    /**
     * A form call whose reply is decoded as WalletRequestObj.
     */
    @FormUrlEncoded
    @POST("customer_paymentverification")
    Observable<WalletRequestObj> verifyPayment(@FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST("get_subscriptions_list")
    Observable<SubscribeListModel> getSubscriptionsList(@FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST("subscription_payment_request")
    Observable<SubscriptionPaymentRequestModel> subscriptionPaymentRequest(@FieldMap Map<String, String> request);

    // ---- third service: scheduled travels (camelCase keys) ----

    @POST("claimed_schedule_travel_list_req")
    Observable<BaseModel> getClaimedScheduleTravels(@Body JsonObject request);

    /**
     * Like the other scheduled-travel calls, this one decodes its reply into the generic
     * BaseModel.
     */
    @POST("cancel_scheduled_travel")
    Observable<BaseModel> cancelScheduledTravel(@Body JsonObject request);

    @POST("schedule_travel_list_req")
    Observable<BaseModel> getScheduledTravels(@Body JsonObject request);

    @POST("accept_scheduled_travel")
    Observable<BaseModel> acceptScheduledTravel(@Body JsonObject request);

    // ---- second service: marketer; headers carry "Authorization: Bearer <token>" ----

    @POST("authLoginmarketer")
    Observable<ServerObj.objectAuthMarketer> authMarketer(@Body JsonObject request);

    /**
     * The marketer calls take their headers as a map, so the caller must supply the Authorization
     * entry on every call; nothing in this interface adds it.
     */
    @GET("get_user_wallet_info")
    Observable<ResultGetUserWallet> getUserWallet(@HeaderMap Map<String, String> headers);

    @GET("get_category_market")
    Observable<ResultGetCategory> getCategories(@HeaderMap Map<String, String> headers);

    /**
     * catId is appended to this GET as a query parameter; for example, category id 3 gives
     * get_services_market?catId=3.
     */
    @GET("get_services_market")
    Observable<ResultServices> getServices(@HeaderMap Map<String, String> headers, @Query("catId") String categoryId);

    @FormUrlEncoded
    @POST("reserve_service_market")
    Observable<ServerObj.responseSendCodeAfflliate> reserveService(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> body);

    /**
     * Sends a single form field named amount. The value is passed as text, so the caller decides
     * how the number is formatted.
     */
    @FormUrlEncoded
    @POST("cash_out_wallet_info")
    Observable<ServerObj.objectCashBack> cashOutWallet(@HeaderMap Map<String, String> headers, @Field("amount") String amount);
}
