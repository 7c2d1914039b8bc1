/*
 * Describes one subscription plan. Its title and description arrive as LanguageModel objects and
 * are read back as plain text through getData. The constructor also lets a plan be built locally
 * from two texts and a price.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscribePlanModel implements Serializable {
    @Expose
    @SerializedName("title")
    private LanguageModel plan_name = new LanguageModel();
    @Expose
    @SerializedName("description")
    private LanguageModel plan_time;
    @Expose
    @SerializedName("subscription_price")
    private int plan_cost;
    @Expose
    @SerializedName("_id")
    private String id;

    /**
     * Wraps both texts in LanguageModel through setData and makes the id from the current time in
     * milliseconds, so two plans built in the same millisecond get equal ids.
     */
    public SubscribePlanModel(String useless_plan_name, String useless_plan_time, int useless_plan_cost) {
        plan_name.setData(useless_plan_name);
        plan_time = new LanguageModel();
        plan_time.setData(useless_plan_time);
        plan_cost = useless_plan_cost;
        id = String.valueOf(System.currentTimeMillis());
    }

    public String getId() {
        return id;
    }

    public int getPlan_cost() {
        return plan_cost;
    }

    public String getPlan_name() {
        return plan_name.getData();
    }

    public String getPlan_time() {
        return plan_time.getData();
    }

}
