/*
 * Converts a real-time interstitial report record, made of two longs and a material URL, to and
 * from a JSONObject. parseJson and toJson cast the model and delegate to static helpers with no
 * shared state. Empty and zero values count as unset. Writing skips them, and reading a missing
 * key gives 0 or an empty string, so a round trip keeps each field.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.interstitial.report.realtime.model.InterstitialRealTimeInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialRealTimeInfoJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        InterstitialRealTimeInfoJsonConverter.readFields((InterstitialRealTimeInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return InterstitialRealTimeInfoJsonConverter.writeFields((InterstitialRealTimeInfo) jsonModel, jSONObject);
    }

    private static void readFields(InterstitialRealTimeInfo interstitialRealTimeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Both longs read as 0 when absent or not numeric. A numeric string such as "7" reads as
        // 7.
        interstitialRealTimeInfo.renderType = jSONObject.optLong(StringDecoder.decode("", ""));
        interstitialRealTimeInfo.monitorIndex = jSONObject.optLong(StringDecoder.decode("", ""));
        interstitialRealTimeInfo.materialUrl = jSONObject.optString(StringDecoder.decode("", ""));
        // a JSON null comes back as the text "null"; store it as empty
        if (JSONObject.NULL.toString().equals(interstitialRealTimeInfo.materialUrl)) {
            // The literal string "null" is also turned into empty, since here it cannot be told
            // apart from a JSON null.
            interstitialRealTimeInfo.materialUrl = "";
        }
    }

    private static JSONObject writeFields(InterstitialRealTimeInfo interstitialRealTimeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (interstitialRealTimeInfo.renderType != 0L) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), interstitialRealTimeInfo.renderType);
        }
        if (interstitialRealTimeInfo.monitorIndex != 0L) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), interstitialRealTimeInfo.monitorIndex);
        }
        // A null URL is skipped just like an empty one. A model whose URL was never set therefore
        // reads back with an empty string rather than null.
        if (interstitialRealTimeInfo.materialUrl != null && !interstitialRealTimeInfo.materialUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), interstitialRealTimeInfo.materialUrl);
        }
        return jSONObject;
    }
}
