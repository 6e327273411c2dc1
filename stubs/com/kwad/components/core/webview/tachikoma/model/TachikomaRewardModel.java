package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.RewardTimeParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TachikomaRewardModel:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TachikomaRewardModel implements JsonModel {
    public int rewardTime;

    @Override
    public void parseJson(JSONObject json) {
        new RewardTimeParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new RewardTimeParser().buildJson(this, new JSONObject());
    }
}
