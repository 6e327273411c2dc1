package com.kwad.sdk.report.stat.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TimeStatInfoJsonConverter;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TimeStatInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TimeStatInfo implements JsonModel {
    public long time;
    public int count;

    @Override
    public void parseJson(JSONObject json) {
        new TimeStatInfoJsonConverter().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TimeStatInfoJsonConverter().toJson(this, new JSONObject());
    }
}
