package com.mx.talbetia.lord.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

/**
 * JSON text to and from objects, with Gson. Parsed objects come back as maps (nested objects as
 * LinkedTreeMap), lists as ArrayList and numbers as Double.
 */
public class JsonUtil {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Writes an object (usually a request map) as JSON text.
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Parses JSON text into the type the token names; null for null text.
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        if (json == null) {
            return null;
        }
        // Text that is not valid JSON makes Gson throw a JsonSyntaxException, which is a
        // RuntimeException.
        return GSON.fromJson(json, typeToken.getType());
    }

    /**
     * Parses a stored reply; unlike fromJson, text that is not JSON gives null instead of an
     * exception.
     */
    public static <T> T parseResponse(String json, TypeToken<T> typeToken) {
        try {
            return fromJson(json, typeToken);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
