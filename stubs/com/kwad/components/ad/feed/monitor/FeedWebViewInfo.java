package com.kwad.components.ad.feed.monitor;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.FeedWebViewInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model FeedWebViewInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class FeedWebViewInfo implements JsonModel {
    public String event;
    public String url;
    public String sceneId;
    public long durationMs;
    public int timeType;

    @Override
    public void parseJson(JSONObject json) {
        new FeedWebViewInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new FeedWebViewInfoParser().toJson(this, new JSONObject());
    }
}
