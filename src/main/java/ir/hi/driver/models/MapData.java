package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The map that the server picks for the app ("client_map"): its engine name and style URL.
 */
public class MapData {
    /**
     * Both fields stay null when the response leaves them out.
     */
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("url")
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
