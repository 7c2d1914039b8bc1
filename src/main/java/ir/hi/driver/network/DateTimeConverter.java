package ir.hi.driver.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import datetime.ServerDateTime;

import org.joda.time.format.j_2;

/**
 * Gson adapter that reads and writes ServerDateTime as a single JSON string through the j_2.c()
 * formatter.
 */
public class DateTimeConverter implements JsonSerializer<ServerDateTime>, JsonDeserializer<ServerDateTime> {
    @Override
    public ServerDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A missing or empty string maps to null instead of being handed to the parser.
        if (json.getAsString() != null && !json.getAsString().isEmpty())
            return j_2.c().e(json.getAsString());
        else
            return null;
    }

    @Override
    public JsonElement serialize(ServerDateTime src, Type typeOfSrc, JsonSerializationContext context) {
        // src is passed straight to the formatter, so a null value is not special-cased here.
        return new JsonPrimitive(j_2.c().j(src));
    }
}
