/*
 * Converts Joda DateTime values to and from JSON strings for Gson. Both directions use the same
 * ISO formatter, so text written by serialize parses back in deserialize.
 */
package ir.hi.driver.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

import org.joda.time.format.ISODateTimeFormat;

/**
 * Gson adapter that reads and writes DateTime as a single JSON string through the ISO date-time
 * formatter.
 */
public class DateTimeConverter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // An empty string gives null instead of a parse error. Non-empty text must match the full
        // ISO date-time layout, and parseDateTime throws IllegalArgumentException for anything
        // else, which is not caught here.
        if (json.getAsString() != null && !json.getAsString().isEmpty())
            return ISODateTimeFormat.dateTime().parseDateTime(json.getAsString());
        else
            return null;
    }

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        // The ISO dateTime formatter writes milliseconds and the zone offset, so the string keeps
        // the instant's full precision.
        return new JsonPrimitive(ISODateTimeFormat.dateTime().print(src));
    }
}
