package com.kwad.sdk.core.threads;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.ThreadDelayConfigJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model ThreadDelayConfig:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class ThreadDelayConfig implements JsonModel {
    public int type;
    public int count;
    public long interval;

    @Override
    public void parseJson(JSONObject json) {
        new ThreadDelayConfigJsonParser().applyJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new ThreadDelayConfigJsonParser().toJson(this, new JSONObject());
    }
}
