/*
 * Holds one comment row that Gson parses from JSON. The comment text arrives as a per-language
 * object, and it is read and written in the saved app language.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentInputRowDataModel {

    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("_id")
    @Expose
    public String id;
    @SerializedName("star")
    @Expose
    public int star;
    @SerializedName("mtext")
    @Expose
    public LanguageModel text;
    @SerializedName("time")
    @Expose
    public String time;

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public int getStar() {
        return star;
    }

    /**
     * Delegates to LanguageModel.getData. If text is null, as when "mtext" is absent, this throws
     * NullPointerException.
     */
    public String getText() {
        return text.getData();
    }

    public String getTime() {
        return time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setText(String text) {

        // Writes only into the existing LanguageModel, so text must already be non-null.
        this.text.setData(text);
    }

    public void setTime(String time) {
        this.time = time;
    }


}
