package com.kwad.sdk.utils;

import com.kwad.sdk.core.JsonModel;

import org.json.JSONObject;

/** Stand-in for the bundled ad SDK's other name of its JSON writer; hands on to {@link JsonUtils}. */
public final class JsonHelper {

    private JsonHelper() {
    }

    public static void putValue(JSONObject json, String key, int value) {
        JsonUtils.putValue(json, key, value);
    }

    public static void putValue(JSONObject json, String key, long value) {
        JsonUtils.putValue(json, key, value);
    }

    public static void putValue(JSONObject json, String key, boolean value) {
        JsonUtils.putValue(json, key, value);
    }

    public static void putValue(JSONObject json, String key, String value) {
        JsonUtils.putValue(json, key, value);
    }

    public static void putModel(JSONObject json, String key, JsonModel model) {
        JsonUtils.putModel(json, key, model);
    }
}
