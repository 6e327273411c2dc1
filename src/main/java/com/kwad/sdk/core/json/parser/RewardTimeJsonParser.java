/*
 * Reads and writes the long time and int stage of a RewardTime through a JSONObject, casting the
 * incoming JsonModel, so another model type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.model.RewardTime;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardTimeJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((RewardTime) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((RewardTime) jsonModel, jSONObject);
    }

    private static void parseFields(RewardTime rewardTime, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optLong and optInt return 0 for a missing or non-numeric entry, so both fields are reset
        // rather than left at earlier values.
        rewardTime.time = jSONObject.optLong(StringDecoder.decode("", ""));
        rewardTime.stage = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(RewardTime rewardTime, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        long time = rewardTime.time;
        // Zero is not written, matching the 0 that parsing gives an absent key; e.g. time 1500
        // with stage 0 writes only the time entry.
        if (time != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), time);
        }
        int stage = rewardTime.stage;
        if (stage != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), stage);
        }
        return jSONObject;
    }
}
