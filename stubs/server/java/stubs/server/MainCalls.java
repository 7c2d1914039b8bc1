/*
 * Stand-in for the app's backend (stubs/server; NOT the real server): the calls of the main screen: app options, driver status, going online, credit and subscription.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class MainCalls {

    private MainCalls() {
    }

    static void register(Backend b) {
        b.rest("POST get_app_option", body -> appOptions(b, body));
    }

    /**
     * get_app_option (FORM taxi_id, token, current_version): {result, data: {secure_call, client_map {name, url},
     * social_media, appoption {...}, checkupdate {result, url, last_version, message}}}, from seed.json's options.
     * An app older than last_force_version is told to update ("force"); otherwise "no_update".
     */
    private static JsonObject appOptions(Backend b, JsonObject body) {
        if (b.authorized(body) == null) return Backend.failure(Backend.INVALID_TOKEN);
        JsonObject o = b.options;
        int force = o.get("last_force_version").getAsInt();
        JsonObject update = new JsonObject();
        update.addProperty("result", Backend.number(body, "current_version") < force ? "force" : "no_update");
        update.addProperty("url", o.get("update_url").getAsString());
        update.addProperty("last_version", String.valueOf(force));
        update.addProperty("message", "A new version of the app is available.");
        JsonObject data = new JsonObject();
        data.add("secure_call", o.get("secure_call"));
        data.add("client_map", o.getAsJsonObject("client_map").deepCopy());
        data.add("social_media", new JsonArray());
        data.add("appoption", o.getAsJsonObject("appoption").deepCopy());
        data.add("checkupdate", update);
        JsonObject r = Backend.success();
        r.add("data", data);
        return r;
    }
}
