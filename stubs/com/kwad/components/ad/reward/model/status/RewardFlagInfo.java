package com.kwad.components.ad.reward.model.status;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.RewardFlagJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model RewardFlagInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class RewardFlagInfo implements JsonModel {
    public boolean enabled;

    @Override
    public void parseJson(JSONObject json) {
        new RewardFlagJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new RewardFlagJsonParser().toJson(this, new JSONObject());
    }
}
