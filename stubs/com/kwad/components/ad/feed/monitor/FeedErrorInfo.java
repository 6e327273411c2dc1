package com.kwad.components.ad.feed.monitor;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.FeedErrorInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model FeedErrorInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class FeedErrorInfo implements JsonModel {
    public long materialType;
    public long width;
    public long feedType;
    public long errorType;

    @Override
    public void parseJson(JSONObject json) {
        new FeedErrorInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new FeedErrorInfoParser().toJson(this, new JSONObject());
    }
}
