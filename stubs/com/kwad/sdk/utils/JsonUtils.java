package com.kwad.sdk.utils;

import com.kwad.sdk.core.JsonModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON writer that the parsers use: puts a value, a model (as its own
 * JSON) or a list (models as their JSON, other items as they are) under a key.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static void putValue(JSONObject json, String key, int value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, long value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, double value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, boolean value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, String value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, JSONObject value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, JSONArray value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, List<?> list) {
        if (list == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (Object item : list) {
            array.put(item instanceof JsonModel ? ((JsonModel) item).toJson() : item);
        }
        put(json, key, array);
    }

    public static void putJsonModel(JSONObject json, String key, JsonModel model) {
        if (model != null) {
            put(json, key, model.toJson());
        }
    }

    public static void putModel(JSONObject json, String key, JsonModel model) {
        putJsonModel(json, key, model);
    }

    public static void putObject(JSONObject json, String key, JsonModel model) {
        putJsonModel(json, key, model);
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            com.kwad.sdk.core.log.Logger.printStackTraceOnly(e);
        }
    }
}
