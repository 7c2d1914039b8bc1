/*
 * Stand-in for the app's backend (stubs/server; NOT the real server): the state, seeded from seed.json and
 * kept in memory, and the answers to the REST calls and socket events. Each answer is computed from the state
 * and the request; the shapes are those the app reads (ApiService, App.onSocketConnected).
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class Backend {

    static final String INVALID_TOKEN = "Your session has expired; please log in again.";

    interface Call {
        JsonObject answer(JsonObject body);
    }

    /** A socket event from a connected driver whose header and token have been checked; returns the ack's data. */
    interface SocketCall {
        Map<String, Object> answer(Driver driver, Map<String, Object> data);
    }

    /** Sends an event to a driver's socket (set by StandInServer). */
    interface Push {
        void send(String taxiId, String event, Object data);
    }

    final StandInSettings settings;
    final JsonObject options;
    private final Map<String, Driver> drivers = new LinkedHashMap<>();
    /** REST calls by "VERB tag", the tag being ApiService's path. */
    private final Map<String, Call> calls = new HashMap<>();
    /** Socket events by name. */
    private final Map<String, SocketCall> socketCalls = new LinkedHashMap<>();
    volatile Push push = (taxiId, event, data) -> { };

    /** Sends an event that asks the app for an ack; onAck gets the ack's first argument (set by StandInServer). */
    interface PushWithAck {
        void send(String taxiId, String event, Object data, java.util.function.Consumer<Object> onAck);
    }

    volatile PushWithAck pushWithAck = (taxiId, event, data, onAck) -> { };
    /** Taxi id to the session id of its connected socket. */
    private final Map<String, UUID> sockets = new ConcurrentHashMap<>();
    private final List<SocketEvent> events = new CopyOnWriteArrayList<>();
    /** Travels by id, as travel_data (with taxi_id and state); none until the travel calls exist. */
    final Map<String, Map<String, Object>> travels = new HashMap<>();
    /** The marketer calls' state (set by MarketerCalls.register). */
    MarketerCalls marketer;
    /** The location service's calls' state (set by LocationCalls.register). */
    LocationCalls location;
    /** The travel calls' state (set by TravelCalls.register). */
    TravelCalls travel;
    /** The drawer calls' state (set by DrawerCalls.register). */
    DrawerCalls drawer;
    /** The main screen calls' state (set by MainCalls.register). */
    MainCalls main;
    private final SecureRandom random = new SecureRandom();

    Backend(StandInSettings settings) {
        this.settings = settings;
        JsonObject seed = JsonParser.parseString(read(settings.seedFile())).getAsJsonObject();
        options = seed.getAsJsonObject("options");
        for (JsonElement e : seed.getAsJsonArray("drivers")) {
            Driver d = new Driver(e.getAsJsonObject());
            drivers.put(d.id, d);
        }
        calls.put("POST login_req", this::login);
        calls.put("POST send_push_id", this::sendPushId);
        calls.put("POST logout", this::logout);
        socketCalls.put("taxi_socket_reconnect", (d, data) -> success(new LinkedHashMap<>()));
        socketCalls.put("taxi_free_reconnect", (d, data) -> success(new LinkedHashMap<>()));
        socketCalls.put("taxi_opened_reconnect", this::travelOf);
        socketCalls.put("taxi_closed_reconnect", this::travelOf);
        // Each area of the app adds its calls from its own file.
        PasswordCalls.register(this);
        MainCalls.register(this);
        TravelCalls.register(this);
        DrawerCalls.register(this);
        MarketerCalls.register(this);
        LocationCalls.register(this);
    }

    /** Adds a REST call: verbTag is "POST tag" or "GET tag", the tag being ApiService's path. */
    void rest(String verbTag, Call call) {
        calls.put(verbTag, call);
    }

    /** The REST call registered under verbTag so far, or null. */
    Call restCall(String verbTag) {
        return calls.get(verbTag);
    }

    /** Adds a socket event that a logged-in driver's app emits. */
    void socket(String name, SocketCall call) {
        socketCalls.put(name, call);
    }

    java.util.Set<String> socketNames() {
        return socketCalls.keySet();
    }

    /** The answer to a REST call, or null when the stand-in has no such call. */
    JsonObject call(String verb, String tag, JsonObject body) {
        Call c = calls.get(verb + " " + tag);
        if (c == null) return null;
        synchronized (this) {
            return c.answer(body);
        }
    }

    // ---- REST calls ----

    /** login_req (FORM username, password, version): {result: {result, taxi_data, travel_id? | versionData?, message}}. */
    private JsonObject login(JsonObject body) {
        JsonObject r = new JsonObject();
        int force = options.get("last_force_version").getAsInt();
        Driver d = byUsername(str(body, "username"));
        if (number(body, "version") < force) {
            JsonObject v = new JsonObject();
            v.addProperty("last_force_version", force);
            v.addProperty("url", options.get("update_url").getAsString());
            r.addProperty("result", false);
            r.add("versionData", v);
            r.addProperty("message", "This version of the app is no longer supported. Please update it.");
        } else if (d == null || !d.password.equals(str(body, "password"))) {
            r.addProperty("result", false);
            r.addProperty("message", "Wrong user name or password.");
        } else {
            d.token = newToken();
            r.addProperty("result", true);
            if (d.travelId != null) r.addProperty("travel_id", d.travelId);
            r.add("taxi_data", d.taxiData());
        }
        JsonObject out = new JsonObject();
        out.add("result", r);
        return out;
    }

    /** send_push_id (JSON taxi_id, token, player_id): {result}. */
    private JsonObject sendPushId(JsonObject body) {
        Driver d = authorized(body);
        if (d == null) return failure(INVALID_TOKEN);
        String playerId = str(body, "player_id");
        if (playerId.isEmpty()) return failure("player_id is missing.");
        d.pushId = playerId;
        return success();
    }

    /** logout (FORM taxi_id, token): {result}; the token stops working and the driver goes offline. */
    private JsonObject logout(JsonObject body) {
        Driver d = authorized(body);
        if (d == null) return failure(INVALID_TOKEN);
        d.token = null;
        d.isOnline = 0;
        return success();
    }

    // ---- tokens: shared by every call that needs a logged-in driver ----

    /** The driver whose current token the body carries (taxi_id + token), else null. */
    Driver authorized(JsonObject body) {
        return authorized(str(body, "taxi_id"), str(body, "token"));
    }

    synchronized Driver authorized(String taxiId, String token) {
        Driver d = drivers.get(taxiId);
        return d != null && d.token != null && d.token.equals(token) ? d : null;
    }

    private String newToken() {
        return new BigInteger(160, random).toString(36);
    }

    // ---- socket ----

    /** Handshake: the query's taxi_id is a known driver and project is the app's key (App sends stringFromJNI()[1]). */
    boolean mayConnect(String taxiId, String project) {
        return taxiId != null && drivers.containsKey(taxiId) && settings.headerValue().equals(project);
    }

    void connected(String taxiId, UUID session) { sockets.put(taxiId, session); }

    void disconnected(String taxiId, UUID session) { sockets.remove(taxiId, session); }

    boolean isConnected(String taxiId) { return sockets.containsKey(taxiId); }

    /** An event from the socket of taxiId: recorded, then answered with the data of its ack. */
    synchronized Map<String, Object> onEvent(String taxiId, String name, Map<String, Object> data) {
        events.add(new SocketEvent(taxiId, name, data));
        Map<String, Object> a = new LinkedHashMap<>();
        if (!settings.headerValue().equals(data.get(settings.headerName()))) return failure(a, "Wrong app key.");
        if (!taxiId.equals(data.get("taxi_id")) || authorized(taxiId, String.valueOf(data.get("token"))) == null)
            return failure(a, INVALID_TOKEN);
        return socketCalls.get(name).answer(drivers.get(taxiId), data);
    }

    /** taxi_opened_reconnect / taxi_closed_reconnect: the driver's travel named by travel_id, as travel_data. */
    private Map<String, Object> travelOf(Driver d, Map<String, Object> data) {
        Map<String, Object> a = new LinkedHashMap<>();
        Map<String, Object> travel = travels.get(String.valueOf(data.get("travel_id")));
        if (travel == null || !d.id.equals(travel.get("taxi_id"))) return failure(a, "No such travel.");
        a.put("result", true);
        a.put("travel_data", travel);
        return a;
    }

    List<SocketEvent> events() { return new ArrayList<>(events); }

    // ---- for tests ----

    Driver driver(String taxiId) {
        Driver d = drivers.get(taxiId);
        if (d == null) throw new IllegalArgumentException("no driver " + taxiId);
        return d;
    }

    List<Driver> drivers() { return new ArrayList<>(drivers.values()); }

    synchronized void setCredit(String taxiId, int credit) { driver(taxiId).credit = credit; }

    synchronized void setSubscriptionActive(String taxiId, boolean active) { driver(taxiId).subscriptionActive = active; }

    synchronized void payDebt(String taxiId) { driver(taxiId).contractDebt = 0; }

    // ---- helpers ----

    private Driver byUsername(String username) {
        for (Driver d : drivers.values()) if (d.username.equals(username)) return d;
        return null;
    }

    /** A body field as text; "" when absent or null. */
    static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A body field as a whole number; 0 when absent or not a number. */
    static int number(JsonObject body, String key) {
        try {
            return Integer.parseInt(str(body, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        return o;
    }

    static JsonObject failure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", false);
        o.addProperty("message", message);
        return o;
    }

    static Map<String, Object> success(Map<String, Object> a) {
        a.put("result", true);
        return a;
    }

    /** A socket answer sent as these ack arguments, for an app that reads an ack of several, e.g. (Boolean ok, String data). */
    static Map<String, Object> ackArgs(Object... args) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put(ACK_ARGS, args);
        return a;
    }

    static final String ACK_ARGS = "ack arguments";

    /** What an answer is sent as: its ack arguments (see ackArgs), or the answer itself as the one argument. */
    static Object[] ackData(Map<String, Object> answer) {
        return answer.get(ACK_ARGS) instanceof Object[] ? (Object[]) answer.get(ACK_ARGS) : new Object[]{answer};
    }

    static Map<String, Object> failure(Map<String, Object> a, String message) {
        a.put("result", false);
        a.put("message", message);
        return a;
    }

    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in seed not readable: " + f, e);
        }
    }
}
