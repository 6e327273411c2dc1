package com.kwad.components.ad.reward.page.config;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.RewardSwitchJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model RewardSwitch:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class RewardSwitch implements JsonModel {
    public boolean enabled;

    @Override
    public void parseJson(JSONObject json) {
        new RewardSwitchJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new RewardSwitchJsonParser().toJson(this, new JSONObject());
    }
}
