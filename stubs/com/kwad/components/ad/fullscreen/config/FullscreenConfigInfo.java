package com.kwad.components.ad.fullscreen.config;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.FullscreenConfigJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model FullscreenConfigInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class FullscreenConfigInfo implements JsonModel {
    public long delayMillis;
    public int showCount;

    @Override
    public void parseJson(JSONObject json) {
        new FullscreenConfigJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new FullscreenConfigJsonParser().toJson(this, new JSONObject());
    }
}
