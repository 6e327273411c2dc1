/*
 * Converts a RewardSwitch to and from JSON through its single boolean field, read and written
 * under one decoded key. The public JsonParser2 methods cast the generic model and delegate to the
 * private static versions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.page.config.RewardSwitch;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardSwitchJsonParser implements JsonParser2 {
    private static void parseJson(final RewardSwitch jsonModel, final JSONObject jsonObject) {
        if (jsonObject == null) {
            // A null input leaves enabled unchanged instead of setting it to false.
            return;
        }
        jsonModel.enabled = jsonObject.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(final RewardSwitch jsonModel, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Only true is written. False is left out, and optBoolean's false default restores it when
        // the output is parsed.
        if (jsonModel.enabled) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.enabled);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        parseJson((RewardSwitch) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        return toJson((RewardSwitch) jsonModel, jsonObject);
    }
}
