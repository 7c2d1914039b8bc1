/*
 * Gson-mapped content made of localized body text with a default, two links, an image URL and
 * social media entries, each taken from the key named in its @SerializedName. itemType carries no
 * annotations, starts at 0 and changes only through setItemType.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AboutModel implements Serializable {
    @SerializedName("mtext")
    @Expose
    private LanguageModel mtext;

    @SerializedName("default_mtext")
    @Expose
    private LanguageModel default_mtext;

    @SerializedName("primary_link")
    @Expose
    private String primary_link;

    @SerializedName("secondary_link")
    @Expose
    private String secondary_link;

    @SerializedName("image_url")
    @Expose
    private String image_url;

    @SerializedName("social_media")
    @Expose
    private ArrayList<SocialMediaModel> social_media;

    private int itemType = 0;

    /**
     * Returns an empty string rather than null when default_mtext is missing; getText treats mtext
     * the same way.
     */
    public String getDefaultText() {
        return default_mtext != null ? default_mtext.getData() : "";

    }


    public String getImage_url() {
        return image_url;
    }

    public int getItemType() {
        return itemType;
    }

    public String getPrimary_link() {
        return primary_link;
    }

    public String getSecondary_link() {
        return secondary_link;
    }

    public ArrayList<SocialMediaModel> getSocial_media() {
        return social_media;
    }

    public String getText() {
        return mtext != null ? mtext.getData() : "";

    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
