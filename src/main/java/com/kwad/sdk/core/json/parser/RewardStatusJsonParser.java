/*
 * Serializes the single int status of a RewardStatus, read with optInt and written only when it is
 * non-zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.model.state.RewardStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardStatusJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject json) {
        parseFields((RewardStatus) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject json) {
        return buildJson((RewardStatus) jsonModel, json);
    }

    private static void parseFields(final RewardStatus rewardStatus, final JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key or a non-numeric value gives status 0, which is also the value toJson
        // leaves out.
        rewardStatus.status = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(final RewardStatus rewardStatus, final JSONObject json) {
        JSONObject target = json;
        if (json == null) {
            target = new JSONObject();
        }
        // A status of 0 adds nothing, so a caller's object is returned unchanged and a new one
        // stays empty.
        if (rewardStatus.status != 0) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), rewardStatus.status);
        }
        return target;
    }
}
