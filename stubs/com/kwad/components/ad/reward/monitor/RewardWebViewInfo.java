package com.kwad.components.ad.reward.monitor;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.RewardWebViewInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model RewardWebViewInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class RewardWebViewInfo implements JsonModel {
    public String event;
    public int status;
    public String url;
    public String source;
    public String sceneId;
    public String pageType;
    public long durationMs;
    public int timeType;

    @Override
    public void parseJson(JSONObject json) {
        new RewardWebViewInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new RewardWebViewInfoParser().toJson(this, new JSONObject());
    }
}
