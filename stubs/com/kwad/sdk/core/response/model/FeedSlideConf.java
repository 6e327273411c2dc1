package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.FeedSlideConfParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model FeedSlideConf:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class FeedSlideConf implements JsonModel {
    public int maxRange;
    public int minRange;

    @Override
    public void parseJson(JSONObject json) {
        new FeedSlideConfParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new FeedSlideConfParser().toJson(this, new JSONObject());
    }
}
