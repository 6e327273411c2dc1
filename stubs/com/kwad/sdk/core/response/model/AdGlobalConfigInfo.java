package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AdGlobalConfigJsonParser;
import com.kwad.sdk.core.json.parser.NeoScanAggregationSceneInfoJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model AdGlobalConfigInfo and the models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class AdGlobalConfigInfo implements JsonModel {
    public int neoPageType;
    public NeoScanAggregationSceneInfo neoScanAggregationSceneInfo;
    public AdVideoPreCacheConfig adVideoPreCacheConfig;

    @Override
    public void parseJson(JSONObject json) {
        new AdGlobalConfigJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new AdGlobalConfigJsonParser().toJson(this, new JSONObject());
    }

    public static final class NeoScanAggregationSceneInfo implements JsonModel {
        public boolean neoCountDownNeedSwipeTrigger;
        public int neoCountDownTime;
        public boolean noActionStopCountDown;
        public int noActionTime;
        public boolean guidSwipezShowMore;
        public boolean mute;

        @Override
        public void parseJson(JSONObject json) {
            new NeoScanAggregationSceneInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new NeoScanAggregationSceneInfoJsonParser().toJson(this, new JSONObject());
        }
    }
}
