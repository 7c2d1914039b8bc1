/*
 * Holds one category record as Gson reads it from JSON: each field is bound by @SerializedName to
 * the JSON key of the same name, and the getters and setters only read and write those fields,
 * with no checks or conversion.
 */
package ir.hi.driver.models.marketer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryItem {
    @SerializedName("categoryName")
    @Expose
    private String categoryName;
    /**
     * createdAt, date and updatedAt stay raw strings that nothing here parses, so sorting or
     * comparing them by time means parsing them first.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Boxed Boolean, so an object without this key leaves it null, and unboxing it in a condition
     * such as if (item.getEnable()) then throws NullPointerException.
     */
    @SerializedName("enable")
    @Expose
    private Boolean enable;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;

    public String getCategoryName() {
        return categoryName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDate() {
        return date;
    }

    public Boolean getEnable() {
        return enable;
    }

    public String getId() {
        return id;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
