/*
 * Gson-mapped comment with an id, a star count, a date, a time and localized text; all fields are
 * public and are also reachable through getters and setters.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentDialogModel {
    @SerializedName("_id")
    @Expose
    public String id;

    /**
     * An int, so a missing "star" key reads as 0.
     */
    @SerializedName("star")
    @Expose
    public int star;

    @SerializedName("date")
    @Expose
    public String date;

    @SerializedName("mtext")
    @Expose
    public LanguageModel text;

    @SerializedName("time")
    @Expose
    public String time;


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    /**
     * getText and setText go through the LanguageModel held in text, so both need the "mtext"
     * object to have been present in the JSON.
     */
    public String getText() {
        return text.getData();
    }

    public void setText(String data) {
        this.text.setData( data);
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
