/*
 * Holds five message texts for a travel: two under "during_the_travel" keys, two under
 * "receiving_factor" keys, and one before the travel starts. Each text defaults to the empty
 * string, and clearAllMessages returns all five to that state.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TravelMessagesModel implements Serializable {
    @Expose
    @SerializedName("during_the_travel_first")
    public String during_travel_message_one = "";
    @Expose
    @SerializedName("during_the_travel_second")
    public String during_travel_message_two= "";
    @Expose
    @SerializedName("receiving_factor_first")
    public String factor_message_one= "";
    @Expose
    @SerializedName("receiving_factor_second")
    public String factor_message_two= "";
    @Expose
    @SerializedName("befor_travel_start")
    public String before_travel_start_message= "";

    /**
     * Leaves all five texts at their empty-string defaults.
     */
    public TravelMessagesModel() {
    }

    /**
     * Copies the five arguments in the order given; passing null replaces the empty default with
     * null.
     */
    public TravelMessagesModel(String useless_during_travel_message_one, String useless_during_travel_message_two, String useless_factor_message_one, String useless_factor_message_two, String useless_before_travel_start_message) {
        during_travel_message_one = useless_during_travel_message_one;
        during_travel_message_two = useless_during_travel_message_two;
        factor_message_one = useless_factor_message_one;
        factor_message_two = useless_factor_message_two;
        before_travel_start_message = useless_before_travel_start_message;
    }
    /**
     * Sets every message back to the empty string, matching an instance built with the no-argument
     * constructor.
     */
    public void clearAllMessages(){
        during_travel_message_one = "";
        during_travel_message_two = "";
        factor_message_one = "";
        factor_message_two = "";
        before_travel_start_message = "";
    }

    public String getBefore_travel_start_message() {
        return before_travel_start_message;
    }

    public String getDuring_travel_message_one() {
        return during_travel_message_one;
    }

    public String getDuring_travel_message_two() {
        return during_travel_message_two;
    }

    public String getFactor_message_one() {
        return factor_message_one;
    }

    public String getFactor_message_two() {
        return factor_message_two;
    }
}
