/*
 * Serialises AdInfo.H5Config, which holds three int settings, the tagTip string and a boolean
 * switch, each under its own decoded key. parseJson fills the model from a JSONObject. buildJson
 * writes the model out and creates the object when null is passed. Writing leaves out every field
 * that holds its default (0, null or empty text, false). Reading restores those same defaults for
 * absent keys, so the values round-trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class H5ConfigParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((AdInfo.H5Config) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdInfo.H5Config) jsonModel, jSONObject);
    }

    private static void readFields(AdInfo.H5Config h5Config, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optInt gives 0 when the key is missing or its value cannot be converted to an int.
            h5Config.apiMisTouch = jSONObject.optInt(StringDecoder.decode("", ""));
            h5Config.apiAdTag = jSONObject.optInt(StringDecoder.decode("", ""));
            h5Config.apiBreathLamp = jSONObject.optInt(StringDecoder.decode("", ""));
            h5Config.tagTip = jSONObject.optString(StringDecoder.decode("", ""));
            // a JSON null comes back as the text "null"
            if (JSONObject.NULL.toString().equals(h5Config.tagTip)) {
                // This sets the same empty value that a missing key produces, so later code cannot
                // tell the two cases apart.
                h5Config.tagTip = "";
            }
            h5Config.aggregateMiddlePageShowPathSwitch = jSONObject.optBoolean(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject writeFields(AdInfo.H5Config h5Config, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (h5Config.apiMisTouch != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), h5Config.apiMisTouch);
        }
        if (h5Config.apiAdTag != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), h5Config.apiAdTag);
        }
        if (h5Config.apiBreathLamp != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), h5Config.apiBreathLamp);
        }
        // A null tagTip and an empty tagTip are both omitted, and reading gives "" in either case,
        // so null becomes "" after a round trip.
        if (!(h5Config.tagTip == null || h5Config.tagTip.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), h5Config.tagTip);
        }
        if (h5Config.aggregateMiddlePageShowPathSwitch) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), h5Config.aggregateMiddlePageShowPathSwitch);
        }
        return jSONObject;
    }
}
