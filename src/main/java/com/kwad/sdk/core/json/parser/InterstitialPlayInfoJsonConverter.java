/*
 * Moves an interstitial play record, a long time and an int duration, between a model and a
 * JSONObject. The two interface methods cast and delegate to static helpers that keep no state.
 * Zero marks an unset field: writing drops zeros and reading a missing key yields 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.interstitial.InterstitialStats;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialPlayInfoJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        InterstitialPlayInfoJsonConverter.readFields((InterstitialStats.InterstitialPlayInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return InterstitialPlayInfoJsonConverter.writeFields((InterstitialStats.InterstitialPlayInfo) jsonModel, jSONObject);
    }

    private static void readFields(InterstitialStats.InterstitialPlayInfo interstitialPlayInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Numeric strings are coerced, so "1500" reads as 1500. Other values read as 0.
        interstitialPlayInfo.time = jSONObject.optLong(StringDecoder.decode("", ""));
        interstitialPlayInfo.duration = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(InterstitialStats.InterstitialPlayInfo interstitialPlayInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // For time 0 and duration 5, only the duration key is written.
        if (interstitialPlayInfo.time != 0L) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), interstitialPlayInfo.time);
        }
        if (interstitialPlayInfo.duration != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), interstitialPlayInfo.duration);
        }
        return jSONObject;
    }
}
