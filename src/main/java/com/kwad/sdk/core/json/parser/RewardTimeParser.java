/*
 * Moves the rewardTime int of TachikomaRewardModel between the model and a JSONObject under one
 * decoded key. parseJson casts the model and reads the value, and a null object changes nothing.
 * buildJson writes the value into the given object, or into a new one when null is passed.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaRewardModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardTimeParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((TachikomaRewardModel) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((TachikomaRewardModel) jsonModel, jSONObject);
    }

    private static void readFields(TachikomaRewardModel tachikomaRewardModel, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optInt returns 0 when the key is missing, and it truncates a fractional number such
            // as 2.9 to 2.
            tachikomaRewardModel.rewardTime = jSONObject.optInt(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject writeFields(TachikomaRewardModel tachikomaRewardModel, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero is skipped on write because the absent key reads back as 0 through optInt.
        if (tachikomaRewardModel.rewardTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), tachikomaRewardModel.rewardTime);
        }
        return jSONObject;
    }
}
