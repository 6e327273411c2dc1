package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.VideoPlayerStatusParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model VideoPlayerStatus:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class VideoPlayerStatus implements JsonModel {
    public int mVideoPlayerType;
    public int mVideoPlayerBehavior;

    @Override
    public void parseJson(JSONObject json) {
        new VideoPlayerStatusParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new VideoPlayerStatusParser().buildJson(this, new JSONObject());
    }
}
