/*
 * Holds one record that names a source wallet id and a destination wallet id together with an
 * amount, a description and timestamps, as bound by Gson. Each field maps to its JSON key through
 * @SerializedName, and the accessors store and return values unchanged. No consistency between the
 * two ids or the sign of the amount is enforced, so callers must apply any such rule.
 */
package ir.hi.driver.models.marketer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DesWallet {
    /**
     * Integer, not int: a missing key yields null. Gson rejects a non-integral JSON number such as
     * 12.5, or one beyond the int range, and fails the parse instead of rounding.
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
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Only the ids of the two wallets are kept, not the wallet objects, so looking up either
     * wallet is left to the caller.
     */
    @SerializedName("destWalletId")
    @Expose
    private String destWalletId;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("sourceWalletId")
    @Expose
    private String sourceWalletId;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;

    public Integer getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getDestWalletId() {
        return destWalletId;
    }

    public String getId() {
        return id;
    }

    public String getSourceWalletId() {
        return sourceWalletId;
    }

    public String getUpdatedAt() {
        return updatedAt;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDestWalletId(String destWalletId) {
        this.destWalletId = destWalletId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSourceWalletId(String sourceWalletId) {
        this.sourceWalletId = sourceWalletId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
