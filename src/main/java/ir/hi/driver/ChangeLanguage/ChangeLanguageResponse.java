/*
 * Gson model of the updateLanguage reply. The JSON "result" flag maps to success, and "data" is
 * kept as a raw JsonElement. Only success is read, and it defaults to false when "result" is
 * absent.
 */
package ir.hi.driver.ChangeLanguage;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChangeLanguageResponse implements Serializable {

    @SerializedName("result")

    @Expose
    private boolean success;
    @SerializedName("data")

    @Expose
    private JsonElement data;

    public boolean isSuccess() {
        return success;
    }

}
