package com.kwad.components.ad.interstitial;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.InterstitialStatusInfoJsonConverter;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's InterstitialStatus, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class InterstitialStatus {
    public static final class InterstitialStatusInfo implements JsonModel {
        public long statusTime;
        public int statusCode;

        @Override
        public void parseJson(JSONObject json) {
            new InterstitialStatusInfoJsonConverter().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new InterstitialStatusInfoJsonConverter().toJson(this, new JSONObject());
        }
    }
}
