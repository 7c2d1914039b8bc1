/*
 * Turns a directions JSON response into lists of latitude/longitude points by walking routes, legs
 * and steps and decoding each step's encoded polyline string. decodePoly reads the standard
 * encoded-polyline format as alternating latitude and longitude deltas and adds each pair onto a
 * running total. parse collects the decoded points as string maps under "routes" and stores a
 * leg's distance text under "distance".
 */
package ir.hi.driver.Map;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionJSONParser {
    /**
     * Each character carries five payload bits plus a continuation bit, and every value is a delta
     * from the previous point, so the whole string must be decoded in order from its start.
     */
    private List<LatLng> decodePoly(String encodedPoint) {
        List<LatLng> resultPoints = new ArrayList<>();
        int resultIndex = 0;
        int stringLength = encodedPoint.length();
        int latitude = 0, longitude = 0, shift, result, part;

        // The loop expects each point to have both a latitude and a longitude chunk; if the string
        // ends after a latitude, charAt throws StringIndexOutOfBoundsException.
        while (resultIndex < stringLength) {
            //first step -> find latitude
            shift = 0;
            result = 0;

            do {
                // Subtracting 63 undoes the offset that moves chunks into printable ASCII; a value
                // of 0x20 or more means more chunks follow. For example, '@' (64) gives part 1,
                // which has no continuation bit.
                part = encodedPoint.charAt(resultIndex++) - 63;
                result |= (part & 0x1f) << shift;
                shift += 5;
            } while (part >= 0x20);

            // The lowest bit holds the sign: with result 1, the bit is set, so the delta is ~(1 >>
            // 1) = ~0 = -1; with result 2, the delta is +1.
            latitude += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

            //second step -> find longitude
            shift = 0;
            result = 0;

            do {
                part = encodedPoint.charAt(resultIndex++) - 63;
                result |= (part & 0x1f) << shift;
                shift += 5;
            } while (part >= 0x20);

            longitude += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

            //do the math
            double magicNumber = 100000d;
            LatLng position = new LatLng((double) latitude / magicNumber, (double) longitude / magicNumber);
            resultPoints.add(position);
        }

        return resultPoints;
    }

    /**
     * The result lists every decoded point as strings under "lat" and "lng", with one list per
     * route.
     */
    public JSONObject parse(JSONObject jObject) {

        JSONObject finalResult = new JSONObject();
        String distance = null;
        // Despite its name, this holds the point lists rather than distances.
        List<List<HashMap<String, String>>> totalDistance = new ArrayList<>();

        try {
            JSONArray routes = jObject.getJSONArray("routes");
            for (int i = 0; i < routes.length(); i++) {
                JSONArray legs = ((JSONObject) routes.get(i)).getJSONArray("legs");
                List<HashMap<String, String>> path = new ArrayList<>();

                for (int j = 0; j < legs.length(); j++) {
                    // Each leg overwrites this value, so only the last leg of the last route ends
                    // up under "distance".
                    distance = ((JSONObject) legs.get(j)).getJSONObject("distance").getString("text");
                    JSONArray steps = ((JSONObject) legs.get(j)).getJSONArray("steps");

                    for (int k = 0; k < steps.length(); k++) {
                        String direction = (String) ((JSONObject) ((JSONObject) steps.get(k))
                                .get("polyline")).get("points");
                        List<LatLng> list = decodePoly(direction);

                        for (int l = 0; l < list.size(); l++) {
                            HashMap<String, String> loc = new HashMap<>();
                            loc.put("lat", Double.toString(list.get(l).latitude));
                            loc.put("lng", Double.toString(list.get(l).longitude));
                            path.add(loc);
                        }
                    }
                    // The route's list is added once per leg inside the leg loop, so a route with
                    // two legs puts the same list object into the result twice.
                    totalDistance.add(path);
                }
            }

            finalResult.put("routes", totalDistance);
            finalResult.put("distance", distance);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

        return finalResult;
    }
}
