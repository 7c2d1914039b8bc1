/*
 * Stand-in for the app's backend (stubs/server; NOT the real server): the calls of the drawer's screens: about us,
 * change password, bank account, income, message box, wallet transactions, travel history, offline requests,
 * scheduled travels (open to reserve, reserved by the driver, started or cancelled) and the language.
 * The records come from seed.json's "drawer" (dates there are relative to now); the scheduled travels are one pool:
 * a travel with no taxi_id is open, one with the driver's taxi_id is reserved by that driver.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DrawerCalls {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
    private static final int PER_PAGE = 10;
    static final String GONE = "This travel is no longer available.";

    private final Backend b;
    private final JsonObject about;
    /** Taxi id to {account_name, account_bank, sheba_number}. */
    private final Map<String, JsonObject> bank = new HashMap<>();
    /** Taxi id to its records, newest first. */
    private final Map<String, List<JsonObject>> messages = new HashMap<>(), transactions = new HashMap<>(),
            history = new HashMap<>(), offline = new HashMap<>();
    /** Taxi id to the newest message id the app has seen (notifications_list_req with last_pushed_message). */
    private final Map<String, String> lastSeenMessage = new HashMap<>();
    /** Taxi id to the language its app last asked for (change_language's accept-language header). */
    private final Map<String, String> language = new HashMap<>();
    /** Every scheduled travel that is not started, by pick-up time. */
    private final List<JsonObject> scheduled = new ArrayList<>();

    private DrawerCalls(Backend b) {
        this.b = b;
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(b.settings.seedFile().toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("drawer");
        } catch (IOException e) {
            throw new IllegalStateException("stand-in seed not readable", e);
        }
        about = seed.getAsJsonObject("about");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("bank").entrySet())
            bank.put(e.getKey(), e.getValue().getAsJsonObject());
        LocalDateTime now = LocalDateTime.now();
        readLists(seed.getAsJsonObject("messages"), messages, now);
        readLists(seed.getAsJsonObject("transactions"), transactions, now);
        readLists(seed.getAsJsonObject("history"), history, now);
        readLists(seed.getAsJsonObject("offline_requests"), offline, now);
        for (Map.Entry<String, List<JsonObject>> e : history.entrySet())
            for (JsonObject t : e.getValue()) travel(t, e.getKey());
        for (Map.Entry<String, List<JsonObject>> e : offline.entrySet())
            for (JsonObject t : e.getValue()) travel(t, null).addProperty("state", "customer_waiting");
        for (JsonElement e : seed.getAsJsonArray("scheduled")) {
            JsonObject t = e.getAsJsonObject();
            LocalDateTime pickUp = now.plusHours(t.remove("pickup_in_hours").getAsInt());
            t.addProperty("full_date", DATE.format(now));
            travel(t, t.has("taxi_id") ? t.get("taxi_id").getAsString() : null).addProperty("state", "customer_waiting");
            JsonObject schedule = new JsonObject();
            schedule.addProperty("pick_up_date", DATE.format(pickUp));
            schedule.addProperty("cancellation_date", DATE.format(pickUp.minusHours(2)));
            schedule.addProperty("scheduled", true);
            t.add("schedule", schedule);
            t.addProperty("taxi_reservation_warning_message", "A reserved travel can be cancelled up to two hours before pick-up.");
            scheduled.add(t);
        }
    }

    static void register(Backend b) {
        DrawerCalls c = new DrawerCalls(b);
        b.drawer = c;
        b.rest("POST about_us_req", c::aboutUs);
        b.rest("POST change_pass_info", c::changePassword);
        Backend.Call userInfo = b.restCall("POST get_user_info");
        b.rest("POST get_user_info", body -> c.userInfo(userInfo, body));
        b.rest("POST update_bank_info", c::updateBankInfo);
        b.rest("POST income_info", c::income);
        b.rest("POST notifications_list_req", c::notifications);
        b.rest("POST transaction_list_req", c::transactions);
        b.rest("POST travel_list_req", c::travelList);
        b.rest("POST offline_request_list", c::offlineRequests);
        b.rest("POST schedule_travel_list_req", c::scheduledTravels);
        b.rest("POST accept_scheduled_travel", c::acceptScheduled);
        b.rest("POST claimed_schedule_travel_list_req", c::claimedTravels);
        b.rest("POST cancel_scheduled_travel", c::cancelScheduled);
        b.rest("POST change_language", c::changeLanguage);
        // The travel details and the confirm event belong to the travel calls (TravelCalls); these answer the drawer's
        // travels only where TravelCalls has none of its own.
        if (b.restCall("POST gettravelinfo") == null) b.rest("POST gettravelinfo", c::travelInfo);
        if (!b.socketNames().contains("taxi_confirm_travel")) b.socket("taxi_confirm_travel", c::confirmTravel);
    }

    // ---- REST calls ----

    /** about_us_req (JSON taxi_id, token): BaseModel, data = AboutModel. */
    private JsonObject aboutUs(JsonObject body) {
        if (b.authorized(body) == null) return error(403, Backend.INVALID_TOKEN);
        return data(about.deepCopy());
    }

    /** change_pass_info (FORM taxi_id, password, re_password, token): {result}; the new password logs in from now on. */
    private JsonObject changePassword(JsonObject body) {
        Driver d = b.authorized(body);
        if (d == null) return Backend.failure(Backend.INVALID_TOKEN);
        String password = Backend.str(body, "password");
        if (!password.equals(Backend.str(body, "re_password"))) return Backend.failure("The passwords do not match.");
        if (password.trim().length() <= 4) return Backend.failure("The password must be longer than 4 characters.");
        d.password = password;
        return Backend.success();
    }

    /**
     * get_user_info (FORM taxi_id, token): BaseModel, data.taxi_data. The main screen's answer (if another area
     * serves it) with the bank fields that the bank account screen reads (account_name, account_bank, sheba_number).
     */
    private JsonObject userInfo(Backend.Call main, JsonObject body) {
        Driver d = b.authorized(body);
        JsonObject r = main != null ? main.answer(body) : null;
        if (d == null) return r != null ? r : error(403, Backend.INVALID_TOKEN);
        if (r == null) {
            JsonObject taxiData = new JsonObject();
            taxiData.addProperty("driver_name", d.name);
            taxiData.addProperty("driver_phone_number", d.phone);
            taxiData.addProperty("driver_avatar", d.avatar);
            taxiData.addProperty("credit", d.credit);
            JsonObject data = new JsonObject();
            data.add("taxi_data", taxiData);
            r = data(data);
        }
        JsonElement data = r.get("data");
        if (data != null && data.isJsonObject() && data.getAsJsonObject().get("taxi_data") instanceof JsonObject) {
            JsonObject taxiData = data.getAsJsonObject().getAsJsonObject("taxi_data");
            JsonObject account = bankOf(d.id);
            for (Map.Entry<String, JsonElement> e : account.entrySet()) taxiData.add(e.getKey(), e.getValue());
            if (!taxiData.has("driver_avatar")) taxiData.addProperty("driver_avatar", d.avatar);
        }
        return r;
    }

    /** update_bank_info (FORM taxi_id, sheba_number, account_bank, account_name, token): {result}. */
    private JsonObject updateBankInfo(JsonObject body) {
        Driver d = b.authorized(body);
        if (d == null) return Backend.failure(Backend.INVALID_TOKEN);
        String sheba = Backend.str(body, "sheba_number"), account = Backend.str(body, "account_bank");
        if (!sheba.matches("[0-9]{24}")) return Backend.failure("The sheba number must be 24 digits.");
        if (account.trim().isEmpty()) return Backend.failure("The bank account is missing.");
        JsonObject o = new JsonObject();
        o.addProperty("account_name", Backend.str(body, "account_name"));
        o.addProperty("account_bank", account);
        o.addProperty("sheba_number", sheba);
        bank.put(d.id, o);
        return Backend.success();
    }

    /**
     * income_info (JSON taxi_id, token): BaseModel, data = {today, week, month}, each {message, income, navigation}:
     * the cost and the number of the driver's finished travels of the last 1, 7 and 30 days.
     */
    private JsonObject income(JsonObject body) {
        Driver d = b.authorized(body);
        if (d == null) return error(403, Backend.INVALID_TOKEN);
        JsonObject data = new JsonObject();
        data.add("today", incomeOf(d.id, 1, "Today"));
        data.add("week", incomeOf(d.id, 7, "The last 7 days"));
        data.add("month", incomeOf(d.id, 30, "The last 30 days"));
        return data(data);
    }

    private JsonObject incomeOf(String taxiId, int days, String message) {
        int income = 0, travels = 0;
        for (JsonObject t : list(history, taxiId)) {
            String state = t.get("state").getAsString();
            if (t.get("days_ago").getAsInt() < days && (state.equals("finished") || state.equals("finish_commented"))) {
                income += t.get("cost").getAsInt();
                travels++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("income", income);
        o.addProperty("navigation", travels);
        return o;
    }

    /**
     * notifications_list_req (JSON taxi_id, token and either page, per_page, is_android: {result, data [Message]}, or
     * last_pushed_message: BaseModel; the id is kept as the newest message the app has seen).
     */
    private JsonObject notifications(JsonObject body) {
        Driver d = b.authorized(body);
        if (d == null) return error(403, Backend.INVALID_TOKEN);
        if (body.has("last_pushed_message")) {
            String id = Backend.str(body, "last_pushed_message");
            boolean known = false;
            for (JsonObject m : list(messages, d.id)) known |= m.get("_id").getAsString().equals(id);
            if (!known) return error(404, "No such message.");
            lastSeenMessage.put(d.id, id);
            return data(new JsonObject());
        }
        JsonObject r = Backend.success();
        r.add("data", page(list(messages, d.id), body, "per_page"));
        return r;
    }

    /** transaction_list_req (JSON taxi_id, token, page, per_page): {result, transactions [..]}. */
    private JsonObject transactions(JsonObject body) {
        Driver d = b.authorized(body);
        if (d == null) return Backend.failure(Backend.INVALID_TOKEN);
        JsonObject r = Backend.success();
        r.add("transactions", page(list(transactions, d.id), body, "per_page"));
        return r;
    }

    /** travel_list_req (JSON taxi_id, token, page, per_page): {result [TravelListRowModel], scheduled_travels_count}. */
    private JsonObject travelList(JsonObject body) {
        Driver d = b.authorized(body);
        if (d == null) return Backend.failure(Backend.INVALID_TOKEN);
        JsonObject r = new JsonObject();
        r.add("result", page(list(history, d.id), body, "per_page"));
        r.addProperty("scheduled_travels_count", reservedBy(d.id).size());
        return r;
    }

    /** offline_request_list (JSON taxi_id, token, page, per_page): {data {docs [RequestListRowModel]}, total}. */
    private JsonObject offlineRequests(JsonObject body) {
        Driver d = b.authorized(body);
        if (d == null) return Backend.failure(Backend.INVALID_TOKEN);
        List<JsonObject> all = list(offline, d.id);
        JsonObject docs = new JsonObject();
        docs.add("docs", page(all, body, "per_page"));
        JsonObject r = new JsonObject();
        r.add("data", docs);
        r.addProperty("total", all.size());
        return r;
    }

    /**
     * schedule_travel_list_req (JSON driverId, token, page, perPage): BaseModel, data = {scheduledTravelsCount,
     * requestsList [ScheduledTravelListModel]}: the travels open to reserve.
     */
    private JsonObject scheduledTravels(JsonObject body) {
        Driver d = driverOf(body);
        if (d == null) return error(403, Backend.INVALID_TOKEN);
        List<JsonObject> open = reservedBy(null);
        JsonObject data = new JsonObject();
        data.addProperty("scheduledTravelsCount", open.size());
        data.add("requestsList", page(open, body, "perPage"));
        return data(data);
    }

    /** accept_scheduled_travel (JSON requestId, driverId, token): BaseModel, data = {message}; the travel is the driver's. */
    private JsonObject acceptScheduled(JsonObject body) {
        Driver d = driverOf(body);
        if (d == null) return error(403, Backend.INVALID_TOKEN);
        JsonObject t = scheduledTravel(Backend.str(body, "requestId"));
        if (t == null || t.has("taxi_id")) return error(404, GONE);
        t.addProperty("taxi_id", d.id);
        return message("The travel " + t.get("travel_code").getAsString() + " is reserved for you.");
    }

    /** claimed_schedule_travel_list_req (JSON driverId, token, page, perPage): BaseModel, data = [TravelListRowModel]. */
    private JsonObject claimedTravels(JsonObject body) {
        Driver d = driverOf(body);
        if (d == null) return error(403, Backend.INVALID_TOKEN);
        JsonObject r = Backend.success();
        r.add("data", page(reservedBy(d.id), body, "perPage"));
        return r;
    }

    /** cancel_scheduled_travel (JSON requestId, driverId, token): BaseModel, data = {message}; the travel is open again. */
    private JsonObject cancelScheduled(JsonObject body) {
        Driver d = driverOf(body);
        if (d == null) return error(403, Backend.INVALID_TOKEN);
        JsonObject t = scheduledTravel(Backend.str(body, "requestId"));
        if (t == null || !t.has("taxi_id") || !t.get("taxi_id").getAsString().equals(d.id))
            return error(404, "This travel is not reserved for you.");
        t.remove("taxi_id");
        return message("The reservation of " + t.get("travel_code").getAsString() + " is cancelled.");
    }

    /** change_language?taxi_id= (JSON taxi_id, token; the language in the accept-language header): {result}. */
    private JsonObject changeLanguage(JsonObject body) {
        Driver d = b.authorized(body);
        if (d == null) return Backend.failure(Backend.INVALID_TOKEN);
        String lang = Backend.str(body, "accept-language");
        if (lang.isEmpty()) return Backend.failure("accept-language is missing.");
        language.put(d.id, lang);
        return Backend.success();
    }

    /**
     * gettravelinfo (JSON travel_id, taxi_id, token): {result, travel_data}: a scheduled travel that is open or the
     * driver's (with reservation_timer, the minutes left to its pick-up), or one of the driver's offline requests.
     */
    JsonObject travelInfo(JsonObject body) {
        Driver d = b.authorized(body);
        if (d == null) return Backend.failure(Backend.INVALID_TOKEN);
        String id = Backend.str(body, "travel_id");
        JsonObject t = scheduledTravel(id);
        if (t != null && t.has("taxi_id") && !t.get("taxi_id").getAsString().equals(d.id)) t = null;
        if (t == null) t = byId(list(offline, d.id), id);
        if (t == null) return Backend.failure(GONE);
        JsonObject r = Backend.success();
        r.add("travel_data", t.deepCopy());
        if (t.has("schedule")) {
            LocalDateTime pickUp = LocalDateTime.parse(t.getAsJsonObject("schedule").get("pick_up_date").getAsString(), DATE);
            r.getAsJsonObject("travel_data").addProperty("reservation_timer", Duration.between(LocalDateTime.now(), pickUp).toMinutes());
        }
        return r;
    }

    // ---- socket ----

    /**
     * taxi_confirm_travel (travel_id): one of the driver's offline requests, or a scheduled travel the driver reserved,
     * becomes the driver's current travel (taxi_confirmed). Ack (true, 200, travel_data, "") or (false, code, {}, message).
     */
    Map<String, Object> confirmTravel(Driver d, Map<String, Object> data) {
        String id = String.valueOf(data.get("travel_id"));
        JsonObject t = byId(list(offline, d.id), id);
        if (t != null) {
            list(offline, d.id).remove(t);
        } else {
            t = scheduledTravel(id);
            if (t == null || !t.has("taxi_id") || !t.get("taxi_id").getAsString().equals(d.id))
                return Backend.ackArgs(false, 1, new LinkedHashMap<>(), GONE);
            scheduled.remove(t);
        }
        t.addProperty("taxi_id", d.id);
        t.addProperty("state", "taxi_confirmed");
        Map<String, Object> travel = map(t);
        b.travels.put(id, travel);
        d.travelId = id;
        return Backend.ackArgs(true, 200, travel, "");
    }

    // ---- for tests ----

    JsonObject bankOf(String taxiId) {
        JsonObject o = bank.get(taxiId);
        if (o != null) return o.deepCopy();
        o = new JsonObject();
        o.addProperty("account_name", "");
        o.addProperty("account_bank", "");
        o.addProperty("sheba_number", "");
        return o;
    }

    Map<String, String> bankMapOf(String taxiId) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : bankOf(taxiId).entrySet()) m.put(e.getKey(), e.getValue().getAsString());
        return m;
    }

    String languageOf(String taxiId) { return language.get(taxiId); }

    String lastSeenMessageOf(String taxiId) { return lastSeenMessage.get(taxiId); }

    /** The taxi id that reserved the scheduled travel, "" while it is open, null once started or unknown. */
    String reservedTaxiOf(String travelId) {
        JsonObject t = scheduledTravel(travelId);
        return t == null ? null : t.has("taxi_id") ? t.get("taxi_id").getAsString() : "";
    }

    void cancelOfflineRequest(String taxiId, String travelId) {
        list(offline, taxiId).remove(byId(list(offline, taxiId), travelId));
    }

    void reserveScheduled(String travelId, String taxiId) {
        scheduledTravel(travelId).addProperty("taxi_id", taxiId);
    }

    List<String> openScheduledIds() {
        List<String> ids = new ArrayList<>();
        for (JsonObject t : reservedBy(null)) ids.add(t.get("_id").getAsString());
        return ids;
    }

    List<String> offlineRequestIds(String taxiId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject t : list(offline, taxiId)) ids.add(t.get("_id").getAsString());
        return ids;
    }

    // ---- helpers ----

    private Driver driverOf(JsonObject body) {
        return b.authorized(Backend.str(body, "driverId"), Backend.str(body, "token"));
    }

    /** Scheduled travels reserved by taxiId (open ones for null). */
    private List<JsonObject> reservedBy(String taxiId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : scheduled)
            if (taxiId == null ? !t.has("taxi_id") : t.has("taxi_id") && t.get("taxi_id").getAsString().equals(taxiId))
                out.add(t);
        return out;
    }

    private JsonObject scheduledTravel(String id) {
        return byId(scheduled, id);
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        for (JsonObject t : list) if (t.get("_id").getAsString().equals(id)) return t;
        return null;
    }

    private static List<JsonObject> list(Map<String, List<JsonObject>> lists, String taxiId) {
        return lists.computeIfAbsent(taxiId, k -> new ArrayList<>());
    }

    /** One page of rows: page (from 1) of perPageKey rows (10 if absent); a page past the end is empty. */
    private static JsonArray page(List<JsonObject> rows, JsonObject body, String perPageKey) {
        int page = Math.max(1, Backend.number(body, "page"));
        int perPage = body.has(perPageKey) ? Math.max(1, Backend.number(body, perPageKey)) : PER_PAGE;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(rows.size(), page * perPage); i++) out.add(rows.get(i).deepCopy());
        return out;
    }

    private static void readLists(JsonObject seed, Map<String, List<JsonObject>> into, LocalDateTime now) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                JsonObject o = r.getAsJsonObject();
                o.addProperty("full_date", DATE.format(now.minusDays(o.get("days_ago").getAsInt())));
                rows.add(o);
            }
            into.put(e.getKey(), rows);
        }
    }

    /** Fills a seeded travel's fields that the app's travel models require. */
    private static JsonObject travel(JsonObject t, String taxiId) {
        if (taxiId != null) t.addProperty("taxi_id", taxiId);
        String[][] text = {{"service_type", "taxi"}, {"second_destination_place", ""}, {"customer_name", ""},
                {"customer_family", ""}, {"customer_phone_number", ""}, {"payment_type", "cash"}, {"discount_amount", "0"},
                {"taxi_reservation_warning_message", ""}};
        for (String[] f : text) if (!t.has(f[0])) t.addProperty(f[0], f[1]);
        double[] coordinates = {35.8040, 51.4340, 35.6997, 51.3380, 0, 0};
        String[] names = {"source_lat", "source_lan", "destination_lat", "destination_lan", "second_destination_lat",
                "second_destination_lan"};
        for (int i = 0; i < names.length; i++) if (!t.has(names[i])) t.addProperty(names[i], coordinates[i]);
        if (!t.has("options")) t.add("options", new JsonArray());
        if (!t.has("is_two_way")) t.addProperty("is_two_way", false);
        return t;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject r = Backend.success();
        r.add("data", data);
        return r;
    }

    private static JsonObject message(String message) {
        JsonObject m = new JsonObject();
        m.addProperty("message", message);
        return data(m);
    }

    /** A BaseModel error: {result: false, error {code, message}}. */
    private static JsonObject error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonObject r = new JsonObject();
        r.addProperty("result", false);
        r.add("error", e);
        return r;
    }

    /** A JSON object as plain maps, lists, strings, booleans and numbers (whole numbers as long), for the socket. */
    private static Map<String, Object> map(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) m.put(e.getKey(), value(e.getValue()));
        return m;
    }

    private static Object value(JsonElement e) {
        if (e.isJsonObject()) return map(e.getAsJsonObject());
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) l.add(value(x));
            return l;
        }
        if (e.isJsonNull()) return null;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double v = p.getAsDouble();
            return v == Math.rint(v) && Math.abs(v) < 1e15 ? (Object) p.getAsLong() : (Object) v;
        }
        return p.getAsString();
    }
}
