/*
 * Stores one text in four languages, fa, en, ar and ku, as Gson reads it from a JSON object. It
 * picks the variant that matches the language saved in the app preferences. getData and setData
 * use the same selection, so text written with setData is read back by getData while the saved
 * language stays the same.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.hi.driver.application.App;

import java.io.Serializable;

public class LanguageModel implements Serializable {
    @SerializedName("fa")
    @Expose
    private String fa_data;
    @SerializedName("en")
    @Expose
    private String en_data;
    @SerializedName("ar")
    @Expose
    private String ar_data;
    @SerializedName("ku")
    @Expose
    private String ku_data;

    public String getAr_data() {
        return ar_data;
    }

    public String getData() {
        try {
            // Only the first two characters of the saved code are compared, so "en-US" selects the
            // English text.
            String language = App.getInstance().getPreferences().getLanguage();
            // Unknown languages fall back to Arabic
            switch (language.substring(0, 2)) {
                case "fa":
                    return getFa_data();
                case "ar":

                    return getAr_data();
                case "en":
                    return getEn_data();
                case "ku":
                    return getKu_data();
                default:
                    return getAr_data();
            }
        } catch (Exception e) {
            return "";
        }
    }

    public String getEn_data() {
        return en_data;
    }

    public String getFa_data() {
        return fa_data;
    }

    public String getKu_data() {
        return ku_data;
    }

    public void setAr_data(String ar_data) {
        this.ar_data = ar_data;
    }

    /**
     * Only the text of the saved language is set, and an unknown code sets the Arabic text,
     * matching the fallback in getData.
     */
    public void setData(String data) {
        try {
            String language = App.getInstance().getPreferences().getLanguage();
            // Unknown languages fall back to Arabic
            switch (language.substring(0, 2)) {
                case "fa":
                    setFa_data(data);
                    break;
                case "ar":
                    setAr_data(data);
                    break;
                case "en":
                    setEn_data(data);
                    break;
                case "ku":
                    setKu_data(data);
                    break;
                default:
                    setAr_data(data);
                    break;
            }
        } catch (Exception e) {

        }
    }

    public void setEn_data(String en_data) {
        this.en_data = en_data;
    }

    public void setFa_data(String fa_data) {
        this.fa_data = fa_data;
    }

    public void setKu_data(String ku_data) {
        this.ku_data = ku_data;
    }
}
