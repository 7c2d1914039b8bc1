/*
 * Carries an active flag, a name and a phone number, mapped to is_active, name and phone_number;
 * the constructor sets all three, and the public fields can be changed directly.
 */
package ir.hi.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SomeOneElse {

    @Expose
    @SerializedName("is_active")
    public boolean is_active;

    @Expose
    @SerializedName("phone_number")
    public String phone_number;

    @Expose
    @SerializedName("name")
    public String name;

    public SomeOneElse(boolean is_active, String name, String phone_number) {
        this.is_active = is_active;
        this.name = name;
        this.phone_number = phone_number;
    }
}
