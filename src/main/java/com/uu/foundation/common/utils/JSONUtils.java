/*
 * Gson wrappers that share one default, thread-safe Gson instance, without the lenient adapters
 * from this package.
 */
package com.uu.foundation.common.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON 转换，解析失败返回null
 */
public class JSONUtils {

    private static final Gson sGson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return fromJson(json, (Type) cls);
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            // Malformed JSON or a type mismatch is caught and returned as null, which looks the
            // same as a literal null payload.
            return sGson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }
}
