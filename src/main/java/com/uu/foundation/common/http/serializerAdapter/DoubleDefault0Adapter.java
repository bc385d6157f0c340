/*
 * Gson adapter for Double that writes values unchanged and never fails on read: an element that
 * cannot be read as a double becomes 0.0 and is logged.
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

public class DoubleDefault0Adapter implements JsonSerializer<Double>,
        JsonDeserializer<Double> {
    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Double res;
        try {
            // A JSON number is used directly and a numeric string such as "3.5" is parsed to 3.5;
            // a string such as "abc" or a boolean throws and gives 0.0.
            res = json.getAsDouble();
        } catch (Exception e) {
            res = 0.0;
            Log.e("JsonUtils", "type is not Double");
        }
        return res;
    }
}
