/*
 * Stand-in for the app's backend (stubs/server; NOT the real server): the calls of the travel flow over the socket.
 * A passenger's request (StandInServer.requestTravel / requestDelivery) is offered ("new-travel") to every driver who
 * is online, connected and has no travel. Each travel keeps its state in Backend.travels, as travel_data:
 * taxi_founded (offered) -> taxi_confirmed (a driver accepted; is_arrived once at the pickup) -> travel_started ->
 * finished -> finish_commented (rated); or taxi_canceled / customer_canceled / support_canceled. Every event is
 * answered from that state; one out of order is refused in the shape the app reads.
 * Fares, texts, cancel reasons and rating options come from seed.json's "travel".
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TravelCalls {

    private static final String NO_TRAVEL = "No such travel.";
    private static final Gson GSON = new Gson();

    private final Backend b;
    private final JsonObject seed;
    private int nextId = 1001;
    /** Travel id to the drivers it was offered to (taxi id to true once the app acknowledged the offer). */
    private final Map<String, Map<String, Boolean>> offers = new LinkedHashMap<>();
    /** Travel id to the drivers who refused it. */
    private final Map<String, Set<String>> refusals = new LinkedHashMap<>();
    /** Travel id to the cancel reason a driver gave ({taxi_id, reason_id, text}). */
    private final Map<String, Map<String, String>> reasons = new LinkedHashMap<>();
    /** Travel id to the driver's rating of the passenger ({rate, rate_text, rate_text_array, rate_text_ids}). */
    private final Map<String, Map<String, String>> ratings = new LinkedHashMap<>();
    /** Travel id to the numbers the server was asked to connect the driver with (secure_call). */
    private final Map<String, List<String>> calls = new LinkedHashMap<>();

    private TravelCalls(Backend b) {
        this.b = b;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(b.settings.seedFile().toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("travel");
        } catch (IOException e) {
            throw new IllegalStateException("stand-in seed not readable", e);
        }
    }

    static void register(Backend b) {
        TravelCalls t = new TravelCalls(b);
        b.travel = t;
        b.socket("taxi_app_open", t::appOpen);
        b.socket("taxi_confirm_travel", t::confirm);
        b.socket("taxi_refuse_travel", t::refuse);
        b.socket("taxi_arrived", t::arrived);
        b.socket("taxi_start_travel", t::start);
        b.socket("taxi_finish_travel", t::finish);
        b.socket("taxi_cancel_travel", t::cancel);
        b.socket("taxi_put_off_travel", t::putOff);
        b.rest("POST gettravelupdateinfo", t::travelInfo);
        b.rest("GET getTripActiveWhenAppClose", t::openOffers);
        b.rest("POST calculate_distance", t::distance);
        b.rest("POST getfactor", t::factor);
        b.rest("POST travel_cancel_reason", t::cancelReason);
        b.rest("POST secure_call", t::secureCall);
        b.rest("POST getCommentList", t::commentList);
        b.rest("POST send_comment_req", t::sendComment);
    }

    // ---- a passenger's request ----

    /** A new request: kept open (taxi_founded) and offered to every driver free to take it; returns its id. */
    String request(String service, String name, String phone, String originPlace, double originLat, double originLng,
                   String destinationPlace, double destinationLat, double destinationLng, Map<String, Object> receiver) {
        String id = "tr-" + nextId++;
        JsonObject s = seed.getAsJsonObject("services").getAsJsonObject(service);
        double km = km(originLat, originLng, destinationLat, destinationLng);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("_id", id);
        t.put("travel_code", "T-" + id.substring(3));
        t.put("state", "taxi_founded");
        t.put("status", 1);
        t.put("customer_id", "c-" + phone);
        t.put("customer_name", name);
        t.put("customer_phone_number", phone);
        t.put("service_id", s.get("_id").getAsString());
        t.put("service_type", service);
        t.put("service", map("type", map("title", s.get("title").getAsString()), "cost_info", map("unit", s.get("unit").getAsString())));
        t.put("source_place", originPlace);
        t.put("source_exact_address", "");
        t.put("source_lat", originLat);
        t.put("source_lan", originLng);
        t.put("destination_place", destinationPlace);
        t.put("destination_exact_address", "");
        t.put("destination_lat", destinationLat);
        t.put("destination_lan", destinationLng);
        t.put("second_destination_place", "");
        t.put("second_destination_lat", 0.0);
        t.put("second_destination_lan", 0.0);
        t.put("cost", fare(km));
        t.put("extra_cost", 0);
        t.put("taxi_gift_amount", 0);
        t.put("payment_type", "cash");
        t.put("distance", String.format(java.util.Locale.US, "%.1fkm", km));
        t.put("duration", minutes(km));
        t.put("accept_timeout", seed.get("accept_timeout").getAsInt());
        t.put("taxi_timer_time", seed.get("accept_timeout").getAsInt());
        t.put("is_arrived", false);
        t.put("is_paid", false);
        t.put("note", "");
        t.put("options", new ArrayList<>());
        t.put("massage_to_show", GSON.fromJson(seed.getAsJsonObject("messages"), new TypeToken<Map<String, Object>>() { }.getType()));
        t.put("dispatcher", map("is_from", false));
        t.put("someone_else", map("is_active", false, "name", "", "phone_number", ""));
        if (receiver != null) t.put("receiver", receiver);
        b.travels.put(id, t);
        offers.put(id, new LinkedHashMap<>());
        offer(t, null);
        return id;
    }

    /** Offers the open travel to every driver who is online, connected and free, except one (null: none). */
    private void offer(Map<String, Object> t, String except) {
        String id = (String) t.get("_id");
        for (Driver d : b.drivers()) {
            if (d.isOnline != 1 || d.travelId != null || !b.isConnected(d.id) || d.id.equals(except)) continue;
            offers.get(id).put(d.id, false);
            b.pushWithAck.send(d.id, "new-travel", new LinkedHashMap<>(t), ack -> {
                synchronized (b) {
                    if (Boolean.TRUE.equals(ack) && offers.get(id).containsKey(d.id)) offers.get(id).put(d.id, true);
                }
            });
        }
    }

    // ---- socket events (ack shapes as the app reads them) ----

    /** taxi_app_open (travel_id): {result, travel_data} for a travel that is the driver's or offered to it. */
    private Map<String, Object> appOpen(Driver d, Map<String, Object> data) {
        Map<String, Object> t = visibleTo(d, data.get("travel_id"));
        if (t == null) return Backend.failure(new LinkedHashMap<>(), NO_TRAVEL);
        Map<String, Object> a = Backend.success(new LinkedHashMap<>());
        a.put("travel_data", new LinkedHashMap<>(t));
        return a;
    }

    /**
     * taxi_confirm_travel (travel_id): the first offered driver to accept gets the travel; every driver it was
     * offered to is told who did (a_taxi_confirmed). Ack (true, 200, travel_data, "") or (false, code, {}, message):
     * code 1 when another driver was first or the passenger cancelled, 0 otherwise ("try again"). A travel that is not
     * a passenger's request here (an offline request, a reserved scheduled travel) is the drawer's.
     */
    private Map<String, Object> confirm(Driver d, Map<String, Object> data) {
        String id = String.valueOf(data.get("travel_id"));
        if (!offers.containsKey(id)) return b.drawer.confirmTravel(d, data);
        Map<String, Object> t = b.travels.get(id);
        if (!offers.get(id).containsKey(d.id)) return Backend.ackArgs(false, 0, new LinkedHashMap<>(), "This travel was not offered to you.");
        if (!"taxi_founded".equals(t.get("state")))
            return Backend.ackArgs(false, 1, new LinkedHashMap<>(), "customer_canceled".equals(t.get("state"))
                    ? "The passenger cancelled the travel." : "Another driver accepted the travel.");
        if (d.travelId != null) return Backend.ackArgs(false, 0, new LinkedHashMap<>(), "Finish your current travel first.");
        t.put("state", "taxi_confirmed");
        t.put("taxi_id", d.id);
        t.put("driver_name", d.name);
        d.travelId = id;
        for (String taxi : offers.get(id).keySet())
            b.push.send(taxi, "a_taxi_confirmed", map("travel_id", id, "accepted_taxi_id", d.id));
        return Backend.ackArgs(true, 200, new LinkedHashMap<>(t), "");
    }

    /** taxi_refuse_travel (travel_id): an offer still open is withdrawn from the driver. Ack (true) or (false). */
    private Map<String, Object> refuse(Driver d, Map<String, Object> data) {
        String id = String.valueOf(data.get("travel_id"));
        Map<String, Object> t = b.travels.get(id);
        if (t == null || !offers.containsKey(id) || !offers.get(id).containsKey(d.id) || !"taxi_founded".equals(t.get("state")))
            return Backend.ackArgs(false);
        offers.get(id).remove(d.id);
        refusals.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(d.id);
        return Backend.ackArgs(true);
    }

    /** taxi_arrived (travel_id): the driver's accepted travel, not yet at the pickup. Ack (true) or (false). */
    private Map<String, Object> arrived(Driver d, Map<String, Object> data) {
        Map<String, Object> t = driversTravel(d, data.get("travel_id"));
        if (t == null || !"taxi_confirmed".equals(t.get("state")) || Boolean.TRUE.equals(t.get("is_arrived")))
            return Backend.ackArgs(false);
        t.put("is_arrived", true);
        return Backend.ackArgs(true);
    }

    /**
     * taxi_start_travel (travel_id): once at the pickup, the travel starts and the driver is told so (travel_started,
     * {result: {travel_data}}). Ack (true), (false, 1) before the pickup, (false, 0) for a travel no longer the
     * driver's (the app then clears it).
     */
    private Map<String, Object> start(Driver d, Map<String, Object> data) {
        Map<String, Object> t = driversTravel(d, data.get("travel_id"));
        if (t == null || !"taxi_confirmed".equals(t.get("state"))) return Backend.ackArgs(false, 0);
        if (!Boolean.TRUE.equals(t.get("is_arrived"))) return Backend.ackArgs(false, 1);
        t.put("state", "travel_started");
        b.push.send(d.id, "travel_started", map("result", map("travel_data", new LinkedHashMap<>(t))));
        return Backend.ackArgs(true);
    }

    /**
     * taxi_finish_travel (travel_id, rate): the started travel ends (finished); a commission driver's credit pays the
     * commission. Ack {result: true} or {result: false, result_code, message}: result_code 0 for a travel no longer
     * the driver's (the app clears it), 1 for one not started yet.
     */
    private Map<String, Object> finish(Driver d, Map<String, Object> data) {
        Map<String, Object> t = driversTravel(d, data.get("travel_id"));
        Map<String, Object> a = new LinkedHashMap<>();
        if (t == null || !(t.get("state").equals("taxi_confirmed") || t.get("state").equals("travel_started"))) {
            a.put("result_code", 0);
            return Backend.failure(a, "This travel is no longer yours.");
        }
        if (!"travel_started".equals(t.get("state"))) {
            a.put("result_code", 1);
            return Backend.failure(a, "The travel has not started yet.");
        }
        t.put("state", "finished");
        t.put("taxi_rate", data.get("rate"));
        d.travelId = null;
        d.credit -= commission(t);
        return Backend.success(a);
    }

    /** taxi_cancel_travel (travel_id): the driver gives up an accepted travel before it starts. Ack (true) or (false). */
    private Map<String, Object> cancel(Driver d, Map<String, Object> data) {
        Map<String, Object> t = driversTravel(d, data.get("travel_id"));
        if (t == null || !"taxi_confirmed".equals(t.get("state"))) return Backend.ackArgs(false);
        t.put("state", "taxi_canceled");
        d.travelId = null;
        return Backend.ackArgs(true);
    }

    /** taxi_put_off_travel (travel_id): an accepted travel not yet started goes back to the other drivers. Ack (true) or (false). */
    private Map<String, Object> putOff(Driver d, Map<String, Object> data) {
        Map<String, Object> t = driversTravel(d, data.get("travel_id"));
        if (t == null || !"taxi_confirmed".equals(t.get("state")) || !offers.containsKey(t.get("_id"))) return Backend.ackArgs(false);
        t.put("state", "taxi_founded");
        t.put("is_arrived", false);
        t.remove("taxi_id");
        t.remove("driver_name");
        d.travelId = null;
        offers.get(t.get("_id")).remove(d.id);
        offer(t, d.id);
        return Backend.ackArgs(true);
    }

    // ---- REST calls ----

    /** gettravelupdateinfo (JSON travel_id, taxi_id, token): {result, travel_data} of a travel the driver has or was offered. */
    private JsonObject travelInfo(JsonObject body) {
        Driver d = b.authorized(body);
        if (d == null) return Backend.failure(Backend.INVALID_TOKEN);
        Map<String, Object> t = visibleTo(d, Backend.str(body, "travel_id"));
        if (t == null) return Backend.failure(NO_TRAVEL);
        JsonObject r = Backend.success();
        r.add("travel_data", GSON.toJsonTree(t));
        return r;
    }

    /** getTripActiveWhenAppClose (query token, taxi_id): {result, data [travel]}: the offers still open to the driver. */
    private JsonObject openOffers(JsonObject body) {
        Driver d = b.authorized(body);
        if (d == null) return Backend.failure(Backend.INVALID_TOKEN);
        JsonArray open = new JsonArray();
        for (Map.Entry<String, Map<String, Boolean>> o : offers.entrySet())
            if (o.getValue().containsKey(d.id) && "taxi_founded".equals(b.travels.get(o.getKey()).get("state")))
                open.add(GSON.toJsonTree(b.travels.get(o.getKey())));
        JsonObject r = Backend.success();
        r.add("data", open);
        return r;
    }

    /**
     * calculate_distance (JSON taxi_id, token, origin_lat, origin_lan, dest_lat, dest_lan): {result, info {distance
     * ("12.5km"), duration ("12m")}}, the straight-line distance at the seed's average speed.
     */
    private JsonObject distance(JsonObject body) {
        if (b.authorized(body) == null) return Backend.failure(Backend.INVALID_TOKEN);
        double km = km(decimal(body, "origin_lat"), decimal(body, "origin_lan"), decimal(body, "dest_lat"), decimal(body, "dest_lan"));
        JsonObject info = new JsonObject();
        info.addProperty("distance", String.format(java.util.Locale.US, "%.1fkm", km));
        info.addProperty("duration", minutes(km));
        JsonObject r = Backend.success();
        r.add("info", info);
        return r;
    }

    /**
     * getfactor (FORM travel_id, taxi_id, token): {result, travel_data {income, cost, commission_amount, fee_type,
     * discount_amount, customer_name, destination_place, options, massage_to_show, subscription}} of the driver's
     * started travel.
     */
    private JsonObject factor(JsonObject body) {
        Driver d = b.authorized(body);
        if (d == null) return Backend.failure(Backend.INVALID_TOKEN);
        Map<String, Object> t = driversTravel(d, Backend.str(body, "travel_id"));
        if (t == null || !"travel_started".equals(t.get("state"))) return Backend.failure("The travel has not started.");
        int cost = ((Number) t.get("cost")).intValue(), commission = commission(t);
        JsonObject f = new JsonObject();
        f.addProperty("cost", cost);
        f.addProperty("discount_amount", 0);
        f.addProperty("commission_amount", commission);
        f.addProperty("income", cost - commission);
        f.addProperty("fee_type", "commission");
        f.addProperty("customer_name", (String) t.get("customer_name"));
        f.addProperty("destination_place", (String) t.get("destination_place"));
        f.add("options", GSON.toJsonTree(t.get("options")));
        f.add("massage_to_show", GSON.toJsonTree(t.get("massage_to_show")));
        JsonObject s = new JsonObject();
        s.addProperty("is_active", d.subscriptionActive);
        s.addProperty("message", "");
        f.add("subscription", s);
        JsonObject r = Backend.success();
        r.add("travel_data", f);
        return r;
    }

    /**
     * travel_cancel_reason (JSON taxi_id, token [, travel_id, reason_id, text]): without reason_id {result, data
     * [{_id, mtext}]}, the reasons; with it, the reason for a travel the driver cancelled or refused, once: {result}.
     */
    private JsonObject cancelReason(JsonObject body) {
        Driver d = b.authorized(body);
        if (d == null) return Backend.failure(Backend.INVALID_TOKEN);
        if (!body.has("reason_id")) {
            JsonObject r = Backend.success();
            r.add("data", seed.getAsJsonArray("cancel_reasons").deepCopy());
            return r;
        }
        String id = Backend.str(body, "travel_id"), reason = Backend.str(body, "reason_id");
        Map<String, Object> t = b.travels.get(id);
        boolean cancelled = t != null && d.id.equals(t.get("taxi_id")) && "taxi_canceled".equals(t.get("state"));
        boolean refused = refusals.getOrDefault(id, new LinkedHashSet<>()).contains(d.id);
        if (!cancelled && !refused) return Backend.failure("You did not cancel this travel.");
        if (reasons.containsKey(id + "/" + d.id)) return Backend.failure("The reason was sent already.");
        if (!reason.isEmpty() && !knownReason(reason)) return Backend.failure("No such reason.");
        Map<String, String> given = new LinkedHashMap<>();
        given.put("taxi_id", d.id);
        given.put("reason_id", reason);
        given.put("text", Backend.str(body, "text"));
        reasons.put(id + "/" + d.id, given);
        return Backend.success();
    }

    /**
     * secure_call (JSON taxi_id, travel_id, phone_number, token): {result}; the server connects the driver with the
     * passenger of its travel (when the app options offer secure calls), the number being the passenger's.
     */
    private JsonObject secureCall(JsonObject body) {
        Driver d = b.authorized(body);
        if (d == null) return Backend.failure(Backend.INVALID_TOKEN);
        Map<String, Object> t = driversTravel(d, Backend.str(body, "travel_id"));
        if (t == null || !t.get("_id").equals(d.travelId) || !b.options.get("secure_call").getAsBoolean())
            return Backend.failure("No call can be made for this travel.");
        String number = Backend.str(body, "phone_number").replace("+", "");
        if (!number.equals(t.get("customer_phone_number"))) return Backend.failure("That is not the passenger's number.");
        calls.computeIfAbsent((String) t.get("_id"), k -> new ArrayList<>()).add(number);
        return Backend.success();
    }

    /** getCommentList (JSON taxi_id, token): {result: {comments [{_id, star, mtext, date, time}]}}. */
    private JsonObject commentList(JsonObject body) {
        if (b.authorized(body) == null) return Backend.failure(Backend.INVALID_TOKEN);
        JsonObject inner = new JsonObject();
        inner.add("comments", seed.getAsJsonArray("comments").deepCopy());
        JsonObject r = new JsonObject();
        r.add("result", inner);
        return r;
    }

    /**
     * send_comment_req (JSON taxi_id, token, travel_id, rate, rate_text, rate_text_array, rate_text_ids): {result};
     * the driver rates the passenger of its finished travel once (1 to 5 stars); the travel is finish_commented.
     */
    private JsonObject sendComment(JsonObject body) {
        Driver d = b.authorized(body);
        if (d == null) return Backend.failure(Backend.INVALID_TOKEN);
        Map<String, Object> t = driversTravel(d, Backend.str(body, "travel_id"));
        if (t == null || !"finished".equals(t.get("state"))) return Backend.failure("Only a finished travel can be rated, once.");
        int rate = Backend.number(body, "rate");
        if (rate < 1 || rate > 5) return Backend.failure("The rate must be 1 to 5.");
        JsonArray ids;
        try {
            ids = JsonParser.parseString(Backend.str(body, "rate_text_ids")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Backend.failure("rate_text_ids must be a JSON array.");
        }
        for (JsonElement option : ids)
            if (!commentOption(option.getAsString(), rate)) return Backend.failure("No such option for " + rate + " stars.");
        Map<String, String> rating = new LinkedHashMap<>();
        rating.put("rate", String.valueOf(rate));
        for (String k : new String[]{"rate_text", "rate_text_array", "rate_text_ids"}) rating.put(k, Backend.str(body, k));
        ratings.put((String) t.get("_id"), rating);
        t.put("state", "finish_commented");
        return Backend.success();
    }

    // ---- what the passenger or the support does (tests) ----

    /**
     * The passenger cancels: an open request is withdrawn from the drivers it was offered to
     * (notify_all_customer_canceled_travel {travel_id}); an accepted one is cancelled for its driver
     * (customer_canceled_travel, travel_id, taxi_id).
     */
    void passengerCancels(String id) {
        Map<String, Object> t = b.travels.get(id);
        String state = (String) t.get("state");
        t.put("state", "customer_canceled");
        if (state.equals("taxi_founded")) {
            for (String taxi : offers.get(id).keySet()) b.push.send(taxi, "notify_all_customer_canceled_travel", map("travel_id", id));
        } else {
            release(t);
            b.push.send((String) t.get("taxi_id"), "customer_canceled_travel", new Object[]{id, t.get("taxi_id")});
        }
    }

    /** The support cancels the accepted travel (support_canceled_travel, travel_id, taxi_id). */
    void supportCancels(String id) {
        Map<String, Object> t = b.travels.get(id);
        t.put("state", "support_canceled");
        release(t);
        b.push.send((String) t.get("taxi_id"), "support_canceled_travel", new Object[]{id, t.get("taxi_id")});
    }

    /** The support ends the started travel for the driver (travel_finished, travel_id, taxi_id). */
    void supportFinishes(String id) {
        Map<String, Object> t = b.travels.get(id);
        t.put("state", "finished");
        release(t);
        b.push.send((String) t.get("taxi_id"), "travel_finished", new Object[]{id, t.get("taxi_id")});
    }

    /**
     * The passenger adds a second destination: the fare grows by the extra distance and the driver is told
     * (travel_options_changed, {result: travel_data}).
     */
    void passengerAddsStop(String id, String place, double lat, double lng) {
        Map<String, Object> t = b.travels.get(id);
        t.put("second_destination_place", place);
        t.put("second_destination_lat", lat);
        t.put("second_destination_lan", lng);
        double km = km((double) t.get("source_lat"), (double) t.get("source_lan"), (double) t.get("destination_lat"), (double) t.get("destination_lan"))
                + km((double) t.get("destination_lat"), (double) t.get("destination_lan"), lat, lng);
        t.put("cost", fare(km));
        b.push.send((String) t.get("taxi_id"), "travel_options_changed", map("result", new LinkedHashMap<>(t)));
    }

    /**
     * The passenger pays the fare online: the texts of the travel and its invoice say so, and the driver is told
     * (travel_is_paid, {result: travel_data}).
     */
    @SuppressWarnings("unchecked")
    void passengerPays(String id) {
        Map<String, Object> t = b.travels.get(id);
        t.put("is_paid", true);
        t.put("payment_type", "online");
        ((Map<String, Object>) t.get("massage_to_show")).putAll(GSON.fromJson(seed.getAsJsonObject("paid_messages"),
                new TypeToken<Map<String, Object>>() { }.getType()));
        b.push.send((String) t.get("taxi_id"), "travel_is_paid", map("result", new LinkedHashMap<>(t)));
    }

    /**
     * The passenger of an open request offers more to be picked up sooner: the fare grows and the drivers it is offered
     * to are told (hurry_up, {travel_id, travel_data}).
     */
    void passengerHurries(String id, int extra) {
        Map<String, Object> t = b.travels.get(id);
        if (!"taxi_founded".equals(t.get("state"))) throw new IllegalStateException("The request is no longer open.");
        t.put("cost", ((Number) t.get("cost")).intValue() + extra);
        for (String taxi : offers.get(id).keySet()) b.push.send(taxi, "hurry_up", map("travel_id", id, "travel_data", new LinkedHashMap<>(t)));
    }

    Map<String, Boolean> offersOf(String id) { return new LinkedHashMap<>(offers.getOrDefault(id, new LinkedHashMap<>())); }

    Map<String, String> reasonOf(String id, String taxiId) { return reasons.get(id + "/" + taxiId); }

    Map<String, String> ratingOf(String id) { return ratings.get(id); }

    List<String> callsOf(String id) { return new ArrayList<>(calls.getOrDefault(id, new ArrayList<>())); }

    // ---- helpers ----

    /** The travel if it is the driver's now or was (taxi_id), else null. */
    private Map<String, Object> driversTravel(Driver d, Object id) {
        Map<String, Object> t = b.travels.get(String.valueOf(id));
        return t != null && d.id.equals(t.get("taxi_id")) ? t : null;
    }

    /** The driver's travel, or one offered to it. */
    private Map<String, Object> visibleTo(Driver d, Object id) {
        Map<String, Object> t = driversTravel(d, id);
        if (t != null) return t;
        Map<String, Boolean> o = offers.get(String.valueOf(id));
        return o != null && o.containsKey(d.id) ? b.travels.get(String.valueOf(id)) : null;
    }

    /** The travel's driver has no travel any more. */
    private void release(Map<String, Object> t) {
        Driver d = b.driver((String) t.get("taxi_id"));
        if (t.get("_id").equals(d.travelId)) d.travelId = null;
    }

    private boolean commentOption(String id, int star) {
        for (JsonElement c : seed.getAsJsonArray("comments"))
            if (c.getAsJsonObject().get("_id").getAsString().equals(id) && c.getAsJsonObject().get("star").getAsInt() == star) return true;
        return false;
    }

    private boolean knownReason(String id) {
        for (JsonElement r : seed.getAsJsonArray("cancel_reasons"))
            if (r.getAsJsonObject().get("_id").getAsString().equals(id)) return true;
        return false;
    }

    private int fare(double km) {
        double f = seed.get("base_fare").getAsInt() + km * seed.get("per_km").getAsInt();
        return (int) Math.round(f / 1000) * 1000;
    }

    private int commission(Map<String, Object> t) {
        return ((Number) t.get("cost")).intValue() * seed.get("commission_percent").getAsInt() / 100;
    }

    /** The time to drive km at the seed's average speed, as the app reads it: text, e.g. "12m". */
    private String minutes(double km) {
        return (int) Math.ceil(km / seed.get("average_speed_kmh").getAsDouble() * 60) + "m";
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double decimal(JsonObject body, String key) {
        try {
            return Double.parseDouble(Backend.str(body, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }
}
