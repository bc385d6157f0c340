/*
 * Gson adapter for String values. It writes each string as a plain JSON primitive. On reading, it
 * turns any primitive into its text, and substitutes a marker string and logs an error when the
 * element is an object, array or null.
 */
package com.uu.foundation.common.http.serializerAdapter;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class StringDefaultAdapter implements JsonSerializer<String>,
        JsonDeserializer<String> {
    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String res;
        // For example, 5 becomes "5" and true becomes "true", while {} or [] becomes "-.-" instead
        // of failing the whole parse.
        if (json.isJsonObject() || json.isJsonArray() || json.isJsonNull()) {
            res = "-.-";
            Log.e("JsonUtils", "type is not string");
        } else {
            res = json.getAsString();
        }
        return res;
    }
}
