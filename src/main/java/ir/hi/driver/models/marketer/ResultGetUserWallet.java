/*
 * Wraps a wallet response in the same status, statusCode and result envelope as ResultGetCategory.
 * Here, though, "result" binds to a single ResultWallet object rather than to a list.
 */
package ir.hi.driver.models.marketer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultGetUserWallet {
    /**
     * Null when the key is absent or JSON null, so it needs a null check before any method is
     * called on it.
     */
    @SerializedName("result")
    @Expose
    private ResultWallet result;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;

    public ResultWallet getResult() {
        return result;
    }

    public Boolean getStatus() {
        return status;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setResult(ResultWallet result) {
        this.result = result;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
