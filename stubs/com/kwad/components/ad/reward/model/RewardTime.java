package com.kwad.components.ad.reward.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.RewardTimeJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model RewardTime:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class RewardTime implements JsonModel {
    public long time;
    public int stage;

    @Override
    public void parseJson(JSONObject json) {
        new RewardTimeJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new RewardTimeJsonParser().toJson(this, new JSONObject());
    }
}
