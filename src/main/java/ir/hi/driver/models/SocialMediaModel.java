/*
 * Holds one social media entry read by Gson: title, address, explanation and logo as strings, plus
 * an int priority that stays 0 when absent. It has getters only, so its values come from parsing.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialMediaModel {


    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("priority")
    private int priority;

    @Expose
    @SerializedName("explanation")
    private String explanation;

    @Expose
    @SerializedName("logo")
    private String logo;


    public String getAddress() {
        return address;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getLogo() {
        return logo;
    }

    public int getPriority() {
        return priority;
    }

    public String getTitle() {
        return title;
    }
}
