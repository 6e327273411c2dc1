package com.kwad.components.ad.reward.model.state;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.RewardStatusJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model RewardStatus:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class RewardStatus implements JsonModel {
    public int status;

    @Override
    public void parseJson(JSONObject json) {
        new RewardStatusJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new RewardStatusJsonParser().toJson(this, new JSONObject());
    }
}
