package com.kwad.sdk.utils;

import org.json.JSONObject;

/** Stand-in for the bundled ad SDK's other name of its JSON writer; hands on to {@link JsonUtils}. */
public final class JsonUtil {

    private JsonUtil() {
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
}
