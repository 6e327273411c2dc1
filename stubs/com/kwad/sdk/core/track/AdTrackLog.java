package com.kwad.sdk.core.track;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AdTrackLogParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model AdTrackLog:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class AdTrackLog implements JsonModel {
    public String templateId;
    public String sceneId;
    public int preLandingPageSwitch;
    public int preLandingPageShowType;
    public int adLiveSwitch;
    public int adTkLiveSwitch;
    public int adLiveComponentReady;
    public int serverCheckSwitch;
    public int rewardAdvanceSwitch;
    public int rewardSkipShowTime;
    public int isPlugin;
    public String apiSdkVersion;
    public int rewardDetailStatusBarHeight;
    public int rewardDetailCallPositionY;
    public int screenOrientation;

    @Override
    public void parseJson(JSONObject json) {
        new AdTrackLogParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new AdTrackLogParser().toJson(this, new JSONObject());
    }
}
