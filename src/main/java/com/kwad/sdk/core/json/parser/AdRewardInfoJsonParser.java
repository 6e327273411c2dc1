/*
 * Maps an AdInfo.AdRewardInfo model to and from JSON: two timing ints with parsed defaults, a
 * landing-page int, two switches and a nested CallBackStrategyInfo. parseJson creates a new
 * CallBackStrategyInfo every time and lets it parse its own sub-object. toJson always writes both
 * timing ints, but writes the landing-page int only when it is non-zero and each switch only when
 * it is true.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdRewardInfoJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdInfo.AdRewardInfo adRewardInfo = (AdInfo.AdRewardInfo) jsonModel;
        if (jSONObject == null) {
            return;
        }
        // A missing or non-numeric value takes a default parsed from a decoded string, unlike
        // showLandingPage below, which falls back to 0.
        adRewardInfo.skipShowTime = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        adRewardInfo.rewardTime = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        adRewardInfo.showLandingPage = jSONObject.optInt(StringDecoder.decode("", ""));
        adRewardInfo.rewardVideoEndCardSwitch = jSONObject.optBoolean(StringDecoder.decode("", ""));
        adRewardInfo.recommendAggregateSwitch = jSONObject.optBoolean(StringDecoder.decode("", ""));
        adRewardInfo.callBackStrategyInfo = new AdInfo.CallBackStrategyInfo();
        // A missing sub-object reaches the child's parseJson as null.
        adRewardInfo.callBackStrategyInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdInfo.AdRewardInfo adRewardInfo = (AdInfo.AdRewardInfo) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adRewardInfo.skipShowTime);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adRewardInfo.rewardTime);
        // parseJson reads a missing key as zero or false, so skipping those values lets a re-parse
        // restore the same fields.
        if (adRewardInfo.showLandingPage != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adRewardInfo.showLandingPage);
        }
        if (adRewardInfo.rewardVideoEndCardSwitch) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adRewardInfo.rewardVideoEndCardSwitch);
        }
        if (adRewardInfo.recommendAggregateSwitch) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adRewardInfo.recommendAggregateSwitch);
        }
        JsonUtils.putJsonModel(jSONObject, StringDecoder.decode("", ""), adRewardInfo.callBackStrategyInfo);
        return jSONObject;
    }
}
