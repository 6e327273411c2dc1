package com.kwad.components.ad.reward.check;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.RewardCheckMonitorInfoJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model RewardCheckMonitorInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class RewardCheckMonitorInfo implements JsonModel {
    public int checkType;
    public int requestStatus;
    public int code;
    public long creativeId;
    public long dataLoadInterval;
    public long posId;
    public int enviType;

    @Override
    public void parseJson(JSONObject json) {
        new RewardCheckMonitorInfoJsonParser().readFromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new RewardCheckMonitorInfoJsonParser().writeToJson(this, new JSONObject());
    }
}
