package com.kwad.components.ad.splashscreen;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.PreloadItemJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's SplashPreloadManager, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class SplashPreloadManager {
    public static final class PreLoadItem implements JsonModel {
        public long cacheTime;
        public long expiredTime;
        public String preloadId;

        @Override
        public void parseJson(JSONObject json) {
            new PreloadItemJsonParser().readFromJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new PreloadItemJsonParser().writeToJson(this, new JSONObject());
        }
    }
}
