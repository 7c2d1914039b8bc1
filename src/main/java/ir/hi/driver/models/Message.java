/*
 * Holds one message that Gson reads: id, title, text, and the "full_date" value as date. It also
 * has an itemType that is set only in code.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message {
    @SerializedName("_id")
    @Expose
    String id;
    @SerializedName("title")
    @Expose
    String title;
    @SerializedName("text")
    @Expose
    String text;

    @SerializedName("full_date")
    @Expose
    String date;
    /**
     * Has no SerializedName and defaults to 0 until setItemType changes it.
     */
    private int itemType = 0;
    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
