/*
 * Moves the single integer type field of TachikomaConfig to and from a JSONObject, with the
 * JsonParser2 overrides casting the generic model first. A null input object leaves the config as
 * it is, and a missing key reads as 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaConfig;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaConfigJsonParser implements JsonParser2 {
    @Override
    public final void applyJson(JsonModel model, JSONObject json) {
        applyJson((TachikomaConfig) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((TachikomaConfig) model, json);
    }

    private static void applyJson(TachikomaConfig config, JSONObject json) {
        if (json == null) {
            return;
        }
        config.type = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(TachikomaConfig config, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A 0 type is omitted; reading the object back yields 0 again from optInt.
        if (config.type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), config.type);
        }
        return json;
    }
}
