/*
 * Groups three IncomeItem values, today, week and month, each read by Gson from its own key. Any
 * absent key makes that getter return null.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IncomeModel implements Serializable {
    @SerializedName("today")
    @Expose
    private IncomeItem today;
    @SerializedName("week")
    @Expose
    private IncomeItem week;
    @SerializedName("month")
    @Expose
    private IncomeItem month;

    public IncomeItem getMonth() {
        return month;
    }

    public IncomeItem getToday() {
        return today;
    }

    public IncomeItem getWeek() {
        return week;
    }
}
