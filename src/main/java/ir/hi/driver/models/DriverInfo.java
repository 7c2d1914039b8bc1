/*
 * Holds driver account fields that Gson reads from the driver_avatar, account_bank, account_name,
 * credit and sheba_number keys. They are exposed only through getters.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverInfo {

    @SerializedName("driver_avatar")
    @Expose
    String driver_avatar;
    @SerializedName("account_bank")
    @Expose
    String account_bank;
    @SerializedName("account_name")
    @Expose
    String account_name;
    /**
     * Stays 0 when the credit key is absent from the JSON.
     */
    @SerializedName("credit")
    @Expose
    int credit;
    @SerializedName("sheba_number")
    @Expose
    String sheba_number;

    public String getAccount_bank() {
        return account_bank;
    }

    public String getAccount_name() {
        return account_name;
    }

    public int getCredit() {
        return credit;
    }

    public String getDriver_avatar() {
        return driver_avatar;
    }

    public String getSheba_number() {
        return sheba_number;
    }


}
