/*
 * Stand-in for the app's backend (stubs/server; NOT the real server): one driver's state, in memory.
 */
package stubs.server;

import com.google.gson.JsonObject;

public final class Driver {

    final String id, username, name, phone, avatar, model, nationalCode;
    // Changed only by Backend, under its lock; volatile so tests read them from any thread.
    volatile String state;
    volatile int credit, isOnline, contractDebt;
    volatile boolean subscriptionActive;
    volatile String token, pushId, travelId;
    // password: set anew by setPass; otp: the last one-time code issued by getOtp (null once used).
    volatile String password, otp;

    Driver(JsonObject s) {
        id = s.get("_id").getAsString();
        username = s.get("username").getAsString();
        password = s.get("password").getAsString();
        name = s.get("driver_name").getAsString();
        phone = s.get("driver_phone_number").getAsString();
        avatar = s.get("driver_avatar").getAsString();
        model = s.get("model").getAsString();
        nationalCode = s.get("national_code").getAsString();
        state = s.get("state").getAsString();
        credit = s.get("credit").getAsInt();
        isOnline = s.get("is_online").getAsInt();
        subscriptionActive = s.get("subscription_active").getAsBoolean();
        contractDebt = s.get("contract_debt").getAsInt();
    }

    /** taxi_data as login_req (and checkOtp) give it. */
    JsonObject taxiData() {
        JsonObject o = new JsonObject();
        o.addProperty("_id", id);
        o.addProperty("token", token);
        o.addProperty("model", model);
        o.addProperty("driver_avatar", avatar);
        o.addProperty("driver_name", name);
        o.addProperty("driver_phone_number", phone);
        o.addProperty("credit", credit);
        o.addProperty("is_online", isOnline);
        o.addProperty("state", state);
        return o;
    }

    public String id() { return id; }
    public String username() { return username; }
    public String password() { return password; }
    public String name() { return name; }
    public String phone() { return phone; }
    public String state() { return state; }
    public int credit() { return credit; }
    public int isOnline() { return isOnline; }
    public boolean subscriptionActive() { return subscriptionActive; }
    public int contractDebt() { return contractDebt; }
    public String token() { return token; }
    public String pushId() { return pushId; }
    public String travelId() { return travelId; }
}
