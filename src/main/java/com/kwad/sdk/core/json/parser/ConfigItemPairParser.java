/*
 * Maps a ConfigItemPair's first and second strings to and from JSON, with the public overrides
 * casting the model and handing off to private static helpers. Reading and writing mirror each
 * other, so a null or empty field becomes an absent key and reads back as an empty string.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.config.item.model.ConfigItemPair;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

// Reads and writes the two string values of a ConfigItemPair; empty values are not written.
public final class ConfigItemPairParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseJson((ConfigItemPair) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return toJson((ConfigItemPair) model, jSONObject);
    }

    private static void parseJson(ConfigItemPair configItemPair, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString returns "" for an absent key but the text "null" for a JSON null, so the check
        // below turns that case into ""; a real string "null" is cleared the same way.
        configItemPair.first = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(configItemPair.first)) {
            configItemPair.first = "";
        }
        configItemPair.second = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(configItemPair.second)) {
            configItemPair.second = "";
        }
    }

    private static JSONObject toJson(ConfigItemPair configItemPair, JSONObject jSONObject) {
        // A null target is replaced by a new object; a non-null one is filled in place and
        // returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Both null and "" are skipped, so after a write and a re-parse a null first comes back as
        // "".
        if (configItemPair.first != null && !configItemPair.first.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), configItemPair.first);
        }
        if (configItemPair.second != null && !configItemPair.second.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), configItemPair.second);
        }
        return jSONObject;
    }
}
