package com.kwad.sdk.utils;

import com.kwad.sdk.core.b_2;

import org.json.JSONObject;

/** Stand-in for the bundled ad SDK's web-bridge name of its JSON writer; hands on to {@link JsonUtils}. */
public final class t {

    private t() {
    }

    public static void putValue(JSONObject json, String key, int value) {
        JsonUtils.putValue(json, key, value);
    }

    public static void putValue(JSONObject json, String key, String value) {
        JsonUtils.putValue(json, key, value);
    }

    public static void a(JSONObject json, String key, b_2 model) {
        JsonUtils.putJsonModel(json, key, model);
    }
}
