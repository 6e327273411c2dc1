/*
 * Copies the seven numeric fields of a RewardCheckMonitorInfo, four ints and three longs, between
 * the object and a JSONObject. Each field has its own key from StringDecoder and is read with
 * optInt or optLong, so a missing or non-numeric value becomes zero. Writing skips every field
 * equal to zero, so the output holds only the non-zero fields, and reading it back restores the
 * skipped ones as zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.check.RewardCheckMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardCheckMonitorInfoJsonParser implements JsonParser2 {
    /**
     * A null source leaves every field as it was. With a non-null source every field is assigned,
     * so a field that is absent from the JSON is reset to zero rather than kept.
     */
    private static void readFields(RewardCheckMonitorInfo rewardCheckMonitorInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rewardCheckMonitorInfo.checkType = jSONObject.optInt(StringDecoder.decrypt("", ""));
        rewardCheckMonitorInfo.requestStatus = jSONObject.optInt(StringDecoder.decrypt("", ""));
        rewardCheckMonitorInfo.code = jSONObject.optInt(StringDecoder.decrypt("", ""));
        // optLong keeps ids and intervals beyond int range whole, whereas optInt on the int fields
        // narrows a larger number to an int.
        rewardCheckMonitorInfo.creativeId = jSONObject.optLong(StringDecoder.decrypt("", ""));
        rewardCheckMonitorInfo.dataLoadInterval = jSONObject.optLong(StringDecoder.decrypt("", ""));
        rewardCheckMonitorInfo.posId = jSONObject.optLong(StringDecoder.decrypt("", ""));
        rewardCheckMonitorInfo.enviType = jSONObject.optInt(StringDecoder.decrypt("", ""));
    }

    /**
     * Fills the caller's object when one is given, or creates a new one when null is passed, so
     * the returned object is never null.
     */
    private static JSONObject writeFields(RewardCheckMonitorInfo rewardCheckMonitorInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (rewardCheckMonitorInfo.checkType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), rewardCheckMonitorInfo.checkType);
        }
        if (rewardCheckMonitorInfo.requestStatus != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), rewardCheckMonitorInfo.requestStatus);
        }
        if (rewardCheckMonitorInfo.code != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), rewardCheckMonitorInfo.code);
        }
        if (rewardCheckMonitorInfo.creativeId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), rewardCheckMonitorInfo.creativeId);
        }
        if (rewardCheckMonitorInfo.dataLoadInterval != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), rewardCheckMonitorInfo.dataLoadInterval);
        }
        if (rewardCheckMonitorInfo.posId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), rewardCheckMonitorInfo.posId);
        }
        if (rewardCheckMonitorInfo.enviType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), rewardCheckMonitorInfo.enviType);
        }
        return jSONObject;
    }

    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((RewardCheckMonitorInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((RewardCheckMonitorInfo) jsonModel, jSONObject);
    }
}
