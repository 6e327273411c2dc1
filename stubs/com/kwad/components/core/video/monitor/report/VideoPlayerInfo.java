package com.kwad.components.core.video.monitor.report;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.VideoPlayInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model VideoPlayerInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class VideoPlayerInfo implements JsonModel {
    public long startTime;
    public long bufferTime;
    public long playTime;
    public long videoDuration;
    public int playType;
    public String videoUrl;
    public long llsid;
    public long creativeId;
    public long posId;
    public String extra;

    @Override
    public void parseJson(JSONObject json) {
        new VideoPlayInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new VideoPlayInfoParser().buildJson(this, new JSONObject());
    }
}
