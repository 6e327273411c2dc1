/*
 * Converts a callback strategy's two int timings and two boolean switches to and from a
 * JSONObject, with keys from StringDecoder.decode. The two ints have their own read fallbacks and
 * are therefore always written. The switches are written only when true.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CallBackStrategyInfoJsonConverter implements JsonParser2 {

    /**
     * A null object changes nothing; otherwise every field is reassigned.
     */
    private static void readFromJson(AdInfo.CallBackStrategyInfo callBackStrategyInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The fallback comes from parsing decoded text with new Integer on each call. It is used
        // only when the key is absent or not numeric.
        callBackStrategyInfo.impressionCheckMs = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        callBackStrategyInfo.callBackAdvanceMs = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        callBackStrategyInfo.serverCheckSwitch = jSONObject.optBoolean(StringDecoder.decode("", ""));
        callBackStrategyInfo.rewardAdvanceSwitch = jSONObject.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(AdInfo.CallBackStrategyInfo callBackStrategyInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Written unconditionally so that a stored 0 reads back as 0 and not as the fallback in
        // readFromJson.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), callBackStrategyInfo.impressionCheckMs);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), callBackStrategyInfo.callBackAdvanceMs);
        // false is omitted, and optBoolean reads a missing key as false, so either value survives
        // a round trip.
        if (callBackStrategyInfo.serverCheckSwitch) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), callBackStrategyInfo.serverCheckSwitch);
        }
        if (callBackStrategyInfo.rewardAdvanceSwitch) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), callBackStrategyInfo.rewardAdvanceSwitch);
        }
        return jSONObject;
    }

    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((AdInfo.CallBackStrategyInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((AdInfo.CallBackStrategyInfo) jsonModel, jSONObject);
    }
}
