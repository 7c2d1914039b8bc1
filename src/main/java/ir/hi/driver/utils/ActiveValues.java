/*
 * Gson model holding an active flag and a list of integers, read from the JSON keys "active" and
 * "values".
 */
package ir.hi.driver.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

 class ActiveValues {
    @SerializedName("active")
    @Expose
    public Boolean active;
    @SerializedName("values")
    @Expose
    public List<Integer> values = null;
}
