package com.kwad.components.ad.reward.data;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.RewardDataJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model RewardData:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class RewardData implements JsonModel {
    public long time;
    public int count;

    @Override
    public void parseJson(JSONObject json) {
        new RewardDataJsonParser().readFromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new RewardDataJsonParser().writeToJson(this, new JSONObject());
    }
}
