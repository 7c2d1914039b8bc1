/*
 * Stand-in for the app's backend (stubs/server; NOT the real server): the calls of forgotten password: one-time code and new password.
 * It cannot send an SMS: the code it issues goes to its log (StandInServer.log, shown when verbose).
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.SecureRandom;

final class PasswordCalls {

    private static final SecureRandom RANDOM = new SecureRandom();

    private PasswordCalls() {
    }

    static void register(Backend b) {
        b.rest("POST getOtp", body -> getOtp(b, body));
        b.rest("POST checkOtp", body -> checkOtp(b, body));
        b.rest("POST setPass", body -> setPass(b, body));
    }

    /** getOtp (JSON username | national_code + phone_number): {result, taxi_id}; a new code replaces the last one. */
    private static JsonObject getOtp(Backend b, JsonObject body) {
        Driver d = null;
        if (body.has("username")) {
            String username = Backend.str(body, "username");
            for (Driver x : b.drivers()) if (x.username.equals(username)) d = x;
        } else {
            String nationalCode = Backend.str(body, "national_code"), phone = Backend.str(body, "phone_number");
            for (Driver x : b.drivers()) if (x.nationalCode.equals(nationalCode) && x.phone.equals(phone)) d = x;
        }
        if (d == null) return Backend.failure("No driver with these details.");
        d.otp = String.valueOf(10000 + RANDOM.nextInt(90000));
        StandInServer.log("one-time code for " + d.phone + " (" + d.id + "): " + d.otp);
        JsonObject r = Backend.success();
        r.addProperty("taxi_id", d.id);
        return r;
    }

    /** checkOtp (JSON taxi_id, otp): {result, taxi_data (with a new token), travel_id?}; the code is used up. */
    private static JsonObject checkOtp(Backend b, JsonObject body) {
        Driver d;
        try {
            d = b.driver(Backend.str(body, "taxi_id"));
        } catch (IllegalArgumentException e) {
            return Backend.failure("No such driver.");
        }
        if (d.otp == null || !d.otp.equals(Backend.str(body, "otp"))) return Backend.failure("Wrong code.");
        d.otp = null;
        d.token = new BigInteger(160, RANDOM).toString(36);
        JsonObject data = d.taxiData();
        if (d.travelId != null) data.addProperty("travel_id", d.travelId);
        JsonObject r = Backend.success();
        r.add("taxi_data", data);
        return r;
    }

    /** setPass (JSON token, password, taxi_id): {result}; the password logs in from now on. */
    private static JsonObject setPass(Backend b, JsonObject body) {
        Driver d = b.authorized(body);
        if (d == null) return Backend.failure(Backend.INVALID_TOKEN);
        String password = Backend.str(body, "password");
        if (password.isEmpty()) return Backend.failure("password is missing.");
        d.password = password;
        return Backend.success();
    }
}
