/*
 * Holds a subscription-plan list reply: the result flag and the plans parsed from
 * "subscriptions_list", both exposed only through read-only getters.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SubscribeListModel implements Serializable {
    @Expose
    @SerializedName("result")
    private boolean result;
    @Expose
    @SerializedName("subscriptions_list")
    private ArrayList<SubscribePlanModel> subscriptionsList;

    public boolean getResult() {
        return result;
    }

    /**
     * Returns null when the reply lacks "subscriptions_list", because the field has no default
     * list.
     */
    public ArrayList<SubscribePlanModel> getSubscriptionsList() {
        return subscriptionsList;
    }
}
