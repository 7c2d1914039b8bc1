/*
 * Stand-in for the app's backend (stubs/server; NOT the real server): the calls of the background location service:
 * the driver's location over the socket, the online time it reports and the travel state it polls.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class LocationCalls {

    private final Backend b;
    /** Taxi id to the locations it sent, in order, each {lat, lng}. */
    private final Map<String, List<double[]>> locations = new ConcurrentHashMap<>();
    /** Taxi id to the online seconds it reported in all. */
    private final Map<String, Integer> onlineSeconds = new ConcurrentHashMap<>();

    private LocationCalls(Backend b) {
        this.b = b;
    }

    static void register(Backend b) {
        LocationCalls l = new LocationCalls(b);
        b.location = l;
        b.socket("taxi_update_location", l::updateLocation);
        b.rest("POST send_online_time", l::sendOnlineTime);
        b.rest("POST check_final_travel_state", l::checkFinalTravelState);
    }

    /** taxi_update_location {location_lat, location_lan, taxi_id, is_online, token}: kept; ack (true, the kept fix as JSON). */
    private Map<String, Object> updateLocation(Driver d, Map<String, Object> data) {
        Double lat = number(data.get("location_lat")), lng = number(data.get("location_lan"));
        if (lat == null || lng == null) return Backend.failure(new LinkedHashMap<>(), "location_lat and location_lan must be numbers.");
        locations.computeIfAbsent(d.id, k -> new CopyOnWriteArrayList<>()).add(new double[]{lat, lng});
        JsonObject fix = new JsonObject();
        fix.addProperty("lat", lat);
        fix.addProperty("lng", lng);
        return Backend.ackArgs(true, fix.toString());
    }

    /** send_online_time (JSON taxi_id, token, lat, lan, online_time): {result}; the seconds are added to the driver's. */
    private JsonObject sendOnlineTime(JsonObject body) {
        Driver d = b.authorized(body);
        if (d == null) return Backend.failure(Backend.INVALID_TOKEN);
        int seconds = Backend.number(body, "online_time");
        if (seconds <= 0) return Backend.failure("online_time must be a positive number of seconds.");
        onlineSeconds.merge(d.id, seconds, Integer::sum);
        return Backend.success();
    }

    /** check_final_travel_state (JSON taxi_id, token, travel_id): {result: {_id, taxi_id, state, taxi_timer_time}}. */
    private JsonObject checkFinalTravelState(JsonObject body) {
        Driver d = b.authorized(body);
        if (d == null) return Backend.failure(Backend.INVALID_TOKEN);
        String id = Backend.str(body, "travel_id");
        Map<String, Object> travel = b.travels.get(id);
        if (travel == null || !d.id.equals(travel.get("taxi_id"))) return Backend.failure("No such travel.");
        JsonObject t = new Gson().toJsonTree(travel).getAsJsonObject();
        t.addProperty("_id", id);
        JsonObject out = new JsonObject();
        out.add("result", t);
        return out;
    }

    private static Double number(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try {
            return Double.valueOf(String.valueOf(o));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- for tests ----

    List<double[]> locationsOf(String taxiId) {
        return new ArrayList<>(locations.getOrDefault(taxiId, new ArrayList<>()));
    }

    int onlineSecondsOf(String taxiId) {
        return onlineSeconds.getOrDefault(taxiId, 0);
    }

    void setTravelState(String travelId, String taxiId, String state, int timerTime) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("taxi_id", taxiId);
        t.put("state", state);
        t.put("taxi_timer_time", timerTime);
        synchronized (b) {
            b.travels.put(travelId, t);
        }
    }
}
