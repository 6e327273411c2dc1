/*
 * Reads and writes the string list of a StringListConfig as one JSON array, with the JsonParser2
 * overrides casting the model to that type. Reading replaces the list with a fresh one, and
 * writing stores the list with no checks.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.config.model.StringListConfig;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StringListJsonParser implements JsonParser2 {
    @Override
    public final void applyJson(JsonModel model, JSONObject json) {
        applyJson((StringListConfig) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((StringListConfig) model, json);
    }

    private static void applyJson(StringListConfig config, JSONObject json) {
        if (json == null) {
            return;
        }
        // The list is replaced before the lookup, so a missing or non-array key leaves an empty
        // list rather than earlier values.
        config.values = new ArrayList<>();
        JSONArray array = json.optJSONArray(StringDecoder.decode("", ""));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element is cast to String; a number or JSON null element throws
                // ClassCastException.
                config.values.add((String) array.opt(i));
            }
        }
    }

    private static JSONObject toJson(StringListConfig config, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils.putValue(json, StringDecoder.decode("", ""), config.values);
        return json;
    }
}
