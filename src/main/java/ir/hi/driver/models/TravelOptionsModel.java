/*
 * Describes one travel option, read from JSON and also passed between Android components as a
 * Parcel. It holds a title, type, int value, id, icon path and attached data. The two
 * LanguageModel fields are flattened to their getData text on write and rebuilt through setData on
 * read, so only that text survives the trip. The parcel constructor must read fields in the same
 * order writeToParcel writes them: id, icon path, title, type, value, data text, data id.
 */
package ir.hi.driver.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TravelOptionsModel implements Parcelable, Serializable {

    @Expose
    @SerializedName("mtitle")
    public  LanguageModel title;
    @Expose
    @SerializedName("type")
    public  String  type;
    @Expose
    @SerializedName("value")
    public  int     value;
    @Expose
    @SerializedName("_id")
    public  String id;
    @Expose
    @SerializedName("active_icon_path")
    public  String active_icon_path;
    @Expose
    @SerializedName("data_mtext")
    public  LanguageModel data_text;
    @Expose
    @SerializedName("data_id")
    public  String  data_id;

    public TravelOptionsModel() {
    }

    /**
     * Rebuilds a model from a parcel. Reading in any other order would shift every later value
     * into the wrong field.
     */
    protected TravelOptionsModel(Parcel in) {
        id = in.readString();
        active_icon_path = in.readString();
        title = new LanguageModel();
        title.setData(in.readString());
        type = in.readString();
        value = in.readInt();
        data_text = new LanguageModel();
        data_text.setData(in.readString());
        data_id = in.readString();
    }

    public String getActive_icon_path() {
        return active_icon_path;
    }

    public String getData_id() {
        return data_id;
    }

    /**
     * Returns the empty string rather than null when no "data_mtext" was sent.
     */
    public String getData_text() {
        if (data_text!=null)
            return data_text.getData();
        else
            return "";
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the empty string rather than null when no "mtitle" was sent.
     */
    public String getTitle() {
        if (title!=null)
            return title.getData();
        else
            return "";
    }

    public String getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public void setActive_icon_path(String active_icon_path) {
        this.active_icon_path = active_icon_path;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Creates the LanguageModel on demand, so setting a title works even when none was parsed.
     */
    public void setTitle(String title) {
        if (this.title==null)
            this.title=new LanguageModel();
        this.title.setData(title);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is mirrored by the parcel constructor. title and data_text must be
        // non-null here, because getData is called on both directly.
        parcel.writeString(id);
        parcel.writeString(active_icon_path);
        parcel.writeString(title.getData());
        parcel.writeString(type);
        parcel.writeInt(value);
        parcel.writeString(data_text.getData());
        parcel.writeString(data_id);

    }

    /**
     * Android looks up this static CREATOR by name to rebuild single instances and arrays from
     * parcels.
     */
    public  static final Creator<TravelOptionsModel> CREATOR = new Creator<TravelOptionsModel>() {
        @Override
        public TravelOptionsModel createFromParcel(Parcel in) {
            return new TravelOptionsModel(in);
        }

        @Override
        public TravelOptionsModel[] newArray(int size) {
            return new TravelOptionsModel[size];
        }
    };
}
