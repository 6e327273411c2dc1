package com.kwad.sdk.core.report;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.ReportInfoJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model ReportScoreInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class ReportScoreInfo implements JsonModel {
    public long llsid;
    public long creativeId;
    public int score;
    public int scoreType;
    public String source;

    @Override
    public void parseJson(JSONObject json) {
        new ReportInfoJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new ReportInfoJsonParser().toJson(this, new JSONObject());
    }
}
