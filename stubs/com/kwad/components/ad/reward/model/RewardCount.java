package com.kwad.components.ad.reward.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.RewardCountParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model RewardCount:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class RewardCount implements JsonModel {
    public int count;
    public int extraCount;

    @Override
    public void parseJson(JSONObject json) {
        new RewardCountParser().parse(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new RewardCountParser().serialize(this, new JSONObject());
    }
}
