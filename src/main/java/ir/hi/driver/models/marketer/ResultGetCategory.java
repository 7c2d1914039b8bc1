/*
 * Wraps a category-list response, all bound by Gson: a status flag, a numeric status code and the
 * list of CategoryItem entries under "result".
 */
package ir.hi.driver.models.marketer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultGetCategory {
    /**
     * Null, not empty, when "result" is missing or JSON null, so check it before iterating.
     */
    @SerializedName("result")
    @Expose
    private List<CategoryItem> result = null;
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Boxed like status, so either one can be null, and nothing here ties statusCode to status.
     */
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;

    public List<CategoryItem> getResult() {
        return result;
    }

    public Boolean getStatus() {
        return status;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setResult(List<CategoryItem> result) {
        this.result = result;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
