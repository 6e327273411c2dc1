package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AdRequestParamsJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model AdRequestItem:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class AdRequestItem implements JsonModel {
    public int adStyle;
    public int taskType;
    public int count;
    public long timestamp;

    @Override
    public void parseJson(JSONObject json) {
        new AdRequestParamsJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new AdRequestParamsJsonParser().toJson(this, new JSONObject());
    }
}
