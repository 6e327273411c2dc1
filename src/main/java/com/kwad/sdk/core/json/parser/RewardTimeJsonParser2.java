/*
 * Maps the time and count of a RewardTime to and from a JSONObject, with optLong and optInt
 * filling the two fields. Writing emits only the non-zero fields and returns the caller's object,
 * or a new one when null is passed.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.time.RewardTime;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardTimeJsonParser2 implements JsonParser2 {
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // A model of any other type makes this cast throw ClassCastException.
        readFields((RewardTime) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((RewardTime) jsonModel, jSONObject);
    }

    private static void readFields(RewardTime rewardTime, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A numeric string is also accepted here, because optLong converts numeric text; any other
        // value gives zero, just as a missing key does.
        rewardTime.time = jSONObject.optLong(StringDecoder.decrypt("", ""));
        rewardTime.count = jSONObject.optInt(StringDecoder.decrypt("", ""));
    }

    private static JSONObject writeFields(RewardTime rewardTime, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (rewardTime.time != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), rewardTime.time);
        }
        if (rewardTime.count != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), rewardTime.count);
        }
        return jSONObject;
    }
}
