/*
 * Converts a RewardWebViewInfo between its fields and a JSONObject: four strings before pageType
 * plus pageType itself, two ints and one long duration. parseJson fills the model from the object,
 * and toJson writes the populated fields into the given object or a new one. Every field follows
 * one pattern. Strings lose JSON null on read and are skipped when null or empty on write. Numbers
 * default to 0 when absent and are skipped when 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.monitor.RewardWebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardWebViewInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((RewardWebViewInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((RewardWebViewInfo) jsonModel, jSONObject);
    }

    private static void readFields(RewardWebViewInfo rewardWebViewInfo, JSONObject jSONObject) {
        // With a null source the model keeps its current values.
        if (jSONObject == null) {
            return;
        }
        rewardWebViewInfo.event = jSONObject.optString(StringDecoder.decode("", ""));
        // optString returns "null" for an explicit JSON null, so that text is reset to the empty
        // string; the same holds for url, source, sceneId and pageType below.
        if (JSONObject.NULL.toString().equals(rewardWebViewInfo.event)) {
            rewardWebViewInfo.event = "";
        }
        // status and timeType read as 0 when their keys are missing or not numeric.
        rewardWebViewInfo.status = jSONObject.optInt(StringDecoder.decode("", ""));
        rewardWebViewInfo.url = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rewardWebViewInfo.url)) {
            rewardWebViewInfo.url = "";
        }
        rewardWebViewInfo.source = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rewardWebViewInfo.source)) {
            rewardWebViewInfo.source = "";
        }
        rewardWebViewInfo.sceneId = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rewardWebViewInfo.sceneId)) {
            rewardWebViewInfo.sceneId = "";
        }
        rewardWebViewInfo.pageType = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rewardWebViewInfo.pageType)) {
            rewardWebViewInfo.pageType = "";
        }
        // optLong reads the duration as a 64-bit value, and a missing key or non-numeric value
        // gives 0.
        rewardWebViewInfo.durationMs = jSONObject.optLong(StringDecoder.decode("", ""));
        rewardWebViewInfo.timeType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(RewardWebViewInfo rewardWebViewInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (rewardWebViewInfo.event != null && !rewardWebViewInfo.event.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardWebViewInfo.event);
        }
        // A status of 0 is omitted and reads back as 0 from the missing key.
        if (rewardWebViewInfo.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardWebViewInfo.status);
        }
        if (rewardWebViewInfo.url != null && !rewardWebViewInfo.url.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardWebViewInfo.url);
        }
        if (rewardWebViewInfo.source != null && !rewardWebViewInfo.source.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardWebViewInfo.source);
        }
        if (rewardWebViewInfo.sceneId != null && !rewardWebViewInfo.sceneId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardWebViewInfo.sceneId);
        }
        if (rewardWebViewInfo.pageType != null && !rewardWebViewInfo.pageType.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardWebViewInfo.pageType);
        }
        // A duration of exactly 0 ms looks the same as an unset one and is left out.
        if (rewardWebViewInfo.durationMs != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardWebViewInfo.durationMs);
        }
        if (rewardWebViewInfo.timeType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardWebViewInfo.timeType);
        }
        return jSONObject;
    }
}
