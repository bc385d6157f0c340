/*
 * Gson adapter for Integer that writes values unchanged and never fails on read: an element that
 * cannot be read as an int becomes 0 and is logged.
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

public class IntegerDefault0Adapter implements JsonSerializer<Integer>,
        JsonDeserializer<Integer> {
    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Integer res;
        try {
            // The JSON number 3.7 is truncated to 3, but the string "3.7" fails integer parsing
            // and gives 0, as does a boolean.
            res = json.getAsInt();
        } catch (Exception e) {
            res = 0;
            Log.e("JsonUtils", "type is not Integer");
        }
        return res;
    }
}
