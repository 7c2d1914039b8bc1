/*
 * Combines the JSON fields message, income and navigation, which Gson fills, with title, img and
 * itemType. Those three have no SerializedName and are set through setters.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IncomeItem implements Serializable {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("income")
    @Expose
    private int income;
    /**
     * Navigation has a setter while income and message do not, so only navigation can change after
     * parsing.
     */
    @SerializedName("navigation")
    @Expose
    private int navigation;

    private String title;
    private int img;
    /**
     * Defaults to 0 until setItemType changes it.
     */
    private int itemType = 0;

    public int getImg() {
        return img;
    }

    public int getIncome() {
        return income;
    }

    public int getItemType() {
        return itemType;
    }

    public String getMessage() {
        return message;
    }

    public int getNavigation() {
        return navigation;
    }

    public String getTitle() {
        return title;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setNavigation(int navigation) {
        this.navigation = navigation;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
