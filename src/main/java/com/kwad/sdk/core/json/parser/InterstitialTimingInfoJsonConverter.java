/*
 * Converts interstitial timing data, a long time plus an int delay and interval, to and from a
 * JSONObject. The two interface methods cast the model and hand off to static helpers that hold no
 * state. Each field is written only when nonzero, and each read defaults to 0 for a missing key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.interstitial.InterstitialStats;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialTimingInfoJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        InterstitialTimingInfoJsonConverter.readFields((InterstitialStats.InterstitialTimingInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return InterstitialTimingInfoJsonConverter.writeFields((InterstitialStats.InterstitialTimingInfo) jsonModel, jSONObject);
    }

    /**
     * Returns early on null, so the fields keep their earlier values. When an object is present,
     * every field is reset, even those whose keys it lacks.
     */
    private static void readFields(InterstitialStats.InterstitialTimingInfo interstitialTimingInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        interstitialTimingInfo.time =
                jSONObject.optLong(StringDecoder.decode("", ""));
        interstitialTimingInfo.delay = jSONObject.optInt(StringDecoder.decode("", ""));
        interstitialTimingInfo.interval =
                jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(InterstitialStats.InterstitialTimingInfo interstitialTimingInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // With time 0, delay 3 and interval 10, the output holds only the delay and interval keys,
        // and reading it back gives time 0.
        if (interstitialTimingInfo.time != 0L) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), interstitialTimingInfo.time);
        }
        if (interstitialTimingInfo.delay != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), interstitialTimingInfo.delay);
        }
        if (interstitialTimingInfo.interval != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), interstitialTimingInfo.interval);
        }
        return jSONObject;
    }
}
