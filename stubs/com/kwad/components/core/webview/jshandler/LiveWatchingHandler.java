package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.LiveWatchingJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's LiveWatchingHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class LiveWatchingHandler {
    public static final class LiveWatchingInfo implements JsonModel {
        public int status;
        public long totalWatchingDuration;
        public int watchingUserCount;
        public String displayWatchingUserCount;
        public long liveDuration;
        public int likeUserCount;
        public String displayLikeUserCount;

        @Override
        public void parseJson(JSONObject json) {
            new LiveWatchingJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new LiveWatchingJsonParser().toJson(this, new JSONObject());
        }
    }
}
