/*
 * Holds one coupon record as Gson reads it: its code, amount limits, customer and usage details,
 * flags and timestamps. Each field maps to the JSON key of the same name through @SerializedName.
 * Each getter and setter only reads or writes its own field, so no rule between fields is enforced
 * here. Dates stay as raw strings, while numbers and flags are boxed and become null when their
 * keys are missing.
 */
package ir.hi.driver.models.marketer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UsedCouponInfo {
    /**
     * active and enabled are two separate flags bound to different keys, next to the state string.
     * Nothing here combines them, so any caller that decides whether the coupon applies must
     * choose how to weigh all three.
     */
    @SerializedName("active")
    @Expose
    private Boolean active;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("customerId")
    @Expose
    private String customerId;
    /**
     * customerId, customerMobile and customerName are stored exactly as given; nothing ties the
     * name or mobile number to the id.
     */
    @SerializedName("customerMobile")
    @Expose
    private String customerMobile;
    @SerializedName("customerName")
    @Expose
    private String customerName;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("enabled")
    @Expose
    private Boolean enabled;
    /**
     * Compared as text unless parsed first. String order matches time order only when the server
     * uses one fixed-width format such as ISO 8601.
     */
    @SerializedName("expireDate")
    @Expose
    private String expireDate;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Integer bounds with no check that minAmount is at most maxAmount. Either can be null when
     * its key is missing. A non-integral JSON number such as 1000.5 makes Gson fail the whole
     * parse.
     */
    @SerializedName("maxAmount")
    @Expose
    private Integer maxAmount;
    @SerializedName("merchantId")
    @Expose
    private String merchantId;
    @SerializedName("minAmount")
    @Expose
    private Integer minAmount;
    @SerializedName("serviceId")
    @Expose
    private String serviceId;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    /**
     * useDate and usedByUserId are independent fields; nothing here requires one to be set when
     * the other is.
     */
    @SerializedName("useDate")
    @Expose
    private String useDate;
    @SerializedName("usedByUserId")
    @Expose
    private String usedByUserId;

    public Boolean getActive() {
        return active;
    }

    public String getCode() {
        return code;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDate() {
        return date;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getId() {
        return id;
    }

    public Integer getMaxAmount() {
        return maxAmount;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public Integer getMinAmount() {
        return minAmount;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getState() {
        return state;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUseDate() {
        return useDate;
    }

    public String getUsedByUserId() {
        return usedByUserId;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxAmount(Integer maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMinAmount(Integer minAmount) {
        this.minAmount = minAmount;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    public void setUsedByUserId(String usedByUserId) {
        this.usedByUserId = usedByUserId;
    }
}
