package com.melravex.onemile_international.permission2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * Gson helpers: whole documents, or the value under one key of a JSON object.
 */
public class JsonParser {
    /**
     * One shared Gson; Gson instances keep no per-call state and are used across threads.
     */
    private static final Gson gson = new Gson();

    /**
     * Parses the whole text on every call; it must be a JSON object, and a missing key gives null.
     */
    private static JsonElement get(String json, String key) {
        return gson.fromJson(json, JsonObject.class).get(key);
    }

    /**
     * A string value as its text, any other value as its JSON; null when the key is absent or null.
     */
    public static String getString(String json, String key) {
        JsonElement element = get(json, key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // Numbers and booleans come back as text: {"a":1} gives "1", and {"a":{"b":2}} gives
        // {"b":2}.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public static String getValue(String json, String key) {
        return getString(json, key);
    }

    public static int getInt(String json, String key) {
        // The key must be present: a missing key fails on the null element, and a non-numeric
        // value throws.
        return get(json, key).getAsInt();
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> T parse(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public static <T> T parseObject(String json, String key, Class<T> cls) {
        return gson.fromJson(get(json, key), cls);
    }

    public static <T> ArrayList<T> parseList(String json, String key, Class<T> cls) {
        ArrayList<T> list = new ArrayList<T>();
        // The key must hold an array; each element is converted on its own, in array order.
        for (JsonElement element : get(json, key).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
