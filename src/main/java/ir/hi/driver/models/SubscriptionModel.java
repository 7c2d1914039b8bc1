/*
 * Carries a subscription status from JSON: an active flag under "is_active" and a "message" text,
 * both read-only.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscriptionModel implements Serializable {
    @SerializedName("is_active")
    @Expose
    private boolean isActive;
    @SerializedName("message")
    @Expose
    private String  message;

    public String getMessage() {
        return message;
    }

    public boolean isActive() {
        return isActive;
    }
}
