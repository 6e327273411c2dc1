/*
 * Reads and writes the time and count of a RewardData through a JSONObject. The two JsonParser2
 * methods cast the model and hand it to static helpers. On read a null source is ignored, and on
 * write a null target is replaced by a new object. Zero values are left out of the output and come
 * back as zero, because optLong and optInt both default to zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.data.RewardData;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardDataJsonParser implements JsonParser2 {
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // A model that is not a RewardData makes this cast throw ClassCastException before any
        // field is read or written.
        readFields((RewardData) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((RewardData) jsonModel, jSONObject);
    }

    private static void readFields(RewardData rewardData, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rewardData.time = jSONObject.optLong(StringDecoder.decrypt("", ""));
        rewardData.count = jSONObject.optInt(StringDecoder.decrypt("", ""));
    }

    private static JSONObject writeFields(RewardData rewardData, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (rewardData.time != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), rewardData.time);
        }
        if (rewardData.count != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), rewardData.count);
        }
        return jSONObject;
    }
}
