/*
 * Copies the two integer fields of AdStyleConfig to and from a JSONObject; the JsonParser2
 * overrides cast the generic model and hand it to static helpers. Reading leaves the model
 * untouched on null input and fills absent keys with 0, while writing skips zero values, so a
 * missing key reads back as the same 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.styles.base.core.model.AdStyleConfig;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdStyleConfigJsonParser implements JsonParser2 {
    @Override
    public final void applyJson(JsonModel model, JSONObject json) {
        // A model of any other type makes this cast throw ClassCastException.
        applyJson((AdStyleConfig) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdStyleConfig) model, json);
    }

    private static void applyJson(AdStyleConfig config, JSONObject json) {
        if (json == null) {
            return;
        }
        config.styleType = json.optInt(StringDecoder.decode("", ""));
        config.layoutType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdStyleConfig config, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (config.styleType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), config.styleType);
        }
        if (config.layoutType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), config.layoutType);
        }
        return json;
    }
}
