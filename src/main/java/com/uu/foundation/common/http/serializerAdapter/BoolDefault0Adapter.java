/*
 * Gson adapter for Boolean that writes values unchanged and never fails on read: an element that
 * cannot be read as a boolean becomes false and is logged.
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

public class BoolDefault0Adapter implements JsonSerializer<Boolean>,
        JsonDeserializer<Boolean> {
    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Boolean res;
        try {
            // For a non-boolean primitive this parses its string form, so "TRUE" is true but the
            // number 1 is false; elements that cannot be read as a boolean throw and go to the
            // catch.
            res = json.getAsBoolean();
        } catch (Exception e) {
            res = false;
            Log.e("JsonUtils", "type is not Boolean");
        }
        return res;
    }
}
