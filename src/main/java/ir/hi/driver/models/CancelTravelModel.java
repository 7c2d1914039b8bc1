/*
 * Gson-mapped item pairing an "_id" with localized "mtext"; getText and setText go through the
 * LanguageModel, so text must have been filled from the JSON before either is called.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelTravelModel {

    @SerializedName("_id")
    @Expose
    String id;

    @SerializedName("mtext")
    @Expose
    LanguageModel text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text.getData();
    }

    public void setText(String data) {
        this.text.setData( data);
    }
}
