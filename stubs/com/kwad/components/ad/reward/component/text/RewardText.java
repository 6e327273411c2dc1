package com.kwad.components.ad.reward.component.text;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.RewardTextParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model RewardText:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class RewardText implements JsonModel {
    public String text;

    @Override
    public void parseJson(JSONObject json) {
        new RewardTextParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new RewardTextParser().toJson(this, new JSONObject());
    }
}
