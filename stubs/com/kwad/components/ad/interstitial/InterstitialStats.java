package com.kwad.components.ad.interstitial;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.InterstitialPlayInfoJsonConverter;
import com.kwad.sdk.core.json.parser.InterstitialTimingInfoJsonConverter;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's InterstitialStats, here only the JSON models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class InterstitialStats {
    public static final class InterstitialPlayInfo implements JsonModel {
        public long time;
        public int duration;

        @Override
        public void parseJson(JSONObject json) {
            new InterstitialPlayInfoJsonConverter().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new InterstitialPlayInfoJsonConverter().toJson(this, new JSONObject());
        }
    }

    public static final class InterstitialTimingInfo implements JsonModel {
        public long time;
        public int delay;
        public int interval;

        @Override
        public void parseJson(JSONObject json) {
            new InterstitialTimingInfoJsonConverter().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new InterstitialTimingInfoJsonConverter().toJson(this, new JSONObject());
        }
    }
}
