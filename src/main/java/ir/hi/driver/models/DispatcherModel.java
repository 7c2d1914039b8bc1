/*
 * Wraps one is_from flag that Gson reads from JSON; it stays false until the key or the setter
 * changes it.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DispatcherModel implements Serializable {

    @SerializedName("is_from")
    @Expose
    private boolean is_from=false;

    public boolean isIs_from() {
        return is_from;
    }

    public void setIs_from(boolean is_from) {
        this.is_from = is_from;
    }
}
