package com.kwad.components.core.video.report;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.VideoPlayResultJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's VideoPlayReporter, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class VideoPlayReporter {
    public static final class VideoPlayResult implements JsonModel {
        public int code;
        public String msg;
        public String videoUrl;
        public long llsid;
        public long creativeId;
        public long playTime;
        public String extraInfo;

        @Override
        public void parseJson(JSONObject json) {
            new VideoPlayResultJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new VideoPlayResultJsonParser().toJson(this, new JSONObject());
        }
    }
}
