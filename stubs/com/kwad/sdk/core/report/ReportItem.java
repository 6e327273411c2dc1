package com.kwad.sdk.core.report;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.ReportItemParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model ReportItem:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class ReportItem implements JsonModel {
    public String content;

    @Override
    public void parseJson(JSONObject json) {
        new ReportItemParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new ReportItemParser().toJson(this, new JSONObject());
    }
}
