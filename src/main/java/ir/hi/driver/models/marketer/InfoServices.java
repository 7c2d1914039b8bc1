/*
 * Describes one service entry as deserialized by Gson; it appears in the records list of
 * ItemsServices and in the result list of ResultServices. Each field is tied to its JSON key by
 * @SerializedName. @Expose marks every field for both reading and writing, which matters only when
 * the Gson instance is built to exclude fields without that annotation. The accessors are plain
 * reads and writes, so each value is whatever the JSON carried, including null for keys that were
 * absent.
 */
package ir.hi.driver.models.marketer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InfoServices {
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * catId and ctypeId are stored only as string ids; nothing here resolves or checks them.
     */
    @SerializedName("catId")
    @Expose
    private String catId;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("ctypeId")
    @Expose
    private String ctypeId;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Boxed Boolean that is null when the key is missing, so it must be null-checked before
     * unboxing.
     */
    @SerializedName("enable")
    @Expose
    private Boolean enable;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * lan and lat arrive as strings, so numeric use needs a call such as Double.parseDouble first.
     * That call throws on null or on non-numeric text.
     */
    @SerializedName("lan")
    @Expose
    private String lan;
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("merchantId")
    @Expose
    private String merchantId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON has: a String for text, a
     * Double for any number, a Boolean, a List for an array, a map for an object, or null. Check
     * the runtime type before casting. status, tmstExpirationContract and website below follow the
     * same rule.
     */
    @SerializedName("serviceSocialUrl")
    @Expose
    private Object serviceSocialUrl;
    @SerializedName("status")
    @Expose
    private Object status;
    @SerializedName("tmstExpirationContract")
    @Expose
    private Object tmstExpirationContract;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("website")
    @Expose
    private Object website;

    public String getAddress() {
        return address;
    }

    public String getCatId() {
        return catId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCtypeId() {
        return ctypeId;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getEnable() {
        return enable;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getLan() {
        return lan;
    }

    public String getLat() {
        return lat;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public Object getServiceSocialUrl() {
        return serviceSocialUrl;
    }

    public Object getStatus() {
        return status;
    }

    public Object getTmstExpirationContract() {
        return tmstExpirationContract;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Object getWebsite() {
        return website;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCtypeId(String ctypeId) {
        this.ctypeId = ctypeId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceSocialUrl(Object serviceSocialUrl) {
        this.serviceSocialUrl = serviceSocialUrl;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public void setTmstExpirationContract(Object tmstExpirationContract) {
        this.tmstExpirationContract = tmstExpirationContract;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWebsite(Object website) {
        this.website = website;
    }
}
