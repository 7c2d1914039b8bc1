/*
 * Gson-mapped response holding only the "message" string, which stays null when the key is absent.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AcceptScheduleTravelModel implements Serializable {

    @Expose
    @SerializedName("message")
    private String message;


    public String getMessage() {
        return message;
    }

}
