/*
 * Models one wallet record as bound by Gson: its amount, type, owning merchant id, timestamps and
 * a nested list of DesWallet entries under "destWallet". During deserialization Gson walks into
 * that array and builds one DesWallet per element, using the same key-to-field mapping. The
 * accessors only read or write fields, with no validation.
 */
package ir.hi.driver.models.marketer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletUser {
    /**
     * Boxed Integer: null when the key is missing. A fraction such as 2.5, or a value past the int
     * range, makes Gson throw instead of truncating.
     */
    @SerializedName("amount")
    @Expose
    private Integer amount;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Null, not an empty list, when "destWallet" is absent. setDestWallet stores the given list
     * reference without copying it.
     */
    @SerializedName("destWallet")
    @Expose
    private List<DesWallet> destWallet = null;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("merchantId")
    @Expose
    private String merchantId;
    /**
     * Typed Object, so Gson may place a String, a Double, a Boolean, a List, a map or null here,
     * depending on the JSON. Check it with instanceof before casting.
     */
    @SerializedName("name")
    @Expose
    private Object name;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("walletType")
    @Expose
    private String walletType;

    public Integer getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDate() {
        return date;
    }

    public List<DesWallet> getDestWallet() {
        return destWallet;
    }

    public String getId() {
        return id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public Object getName() {
        return name;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getWalletType() {
        return walletType;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDestWallet(List<DesWallet> destWallet) {
        this.destWallet = destWallet;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }
}
