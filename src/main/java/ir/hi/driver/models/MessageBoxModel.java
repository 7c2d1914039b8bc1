/*
 * Wraps the "data" array of messages. The list starts empty, so a response without that key gives
 * an empty list, not null.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessageBoxModel {

    @SerializedName("data")
    @Expose
    ArrayList<Message> pushList = new ArrayList<>();

    public ArrayList<Message> getPushList() {
        return pushList;
    }
}
