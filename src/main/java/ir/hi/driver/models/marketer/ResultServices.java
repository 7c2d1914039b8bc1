/*
 * Carries a service-list response with the shared status and statusCode fields and a "result" list
 * of InfoServices. Unlike ItemsServices, it holds no count and no service id.
 */
package ir.hi.driver.models.marketer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultServices {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    /**
     * Stays null rather than empty when the JSON lacks "result". setResult keeps the list it is
     * passed, not a copy.
     */
    @SerializedName("result")
    @Expose
    private List<InfoServices> result = null;

    public List<InfoServices> getResult() {
        return result;
    }

    public Boolean getStatus() {
        return status;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setResult(List<InfoServices> result) {
        this.result = result;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
