package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.CommercialReportInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model CommercialReportInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class CommercialReportInfo implements JsonModel {
    public int status;
    public String url;
    public String appPackageName;
    public String dpLink;

    @Override
    public void parseJson(JSONObject json) {
        new CommercialReportInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new CommercialReportInfoParser().toJson(this, new JSONObject());
    }
}
