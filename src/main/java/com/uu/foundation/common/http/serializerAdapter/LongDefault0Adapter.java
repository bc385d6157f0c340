/*
 * Gson adapter for Long that writes values unchanged and never fails on read: an element that
 * cannot be read as a long becomes 0L and is logged.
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

public class LongDefault0Adapter implements JsonSerializer<Long>,
        JsonDeserializer<Long> {
    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Long res;
        try {
            // A numeric string such as "42" becomes 42L; a string such as "abc", a boolean or an
            // object throws and gives 0L.
            res = json.getAsLong();
        } catch (Exception e) {
            res = 0L;
            Log.e("JsonUtils", "type is not Long");
        }
        return res;
    }
}
