package com.kwad.components.ad.reward.time;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.RewardTimeJsonParser2;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model RewardTime:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class RewardTime implements JsonModel {
    public long time;
    public int count;

    @Override
    public void parseJson(JSONObject json) {
        new RewardTimeJsonParser2().readFromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new RewardTimeJsonParser2().writeToJson(this, new JSONObject());
    }
}
