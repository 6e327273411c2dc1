package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.CommercialEventJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model CommercialEvent:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class CommercialEvent implements JsonModel {
    public int status;
    public String url;
    public String pageUrl;
    public String title;
    public String content;
    public int code;
    public int errorCode;

    @Override
    public void parseJson(JSONObject json) {
        new CommercialEventJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new CommercialEventJsonParser().toJson(this, new JSONObject());
    }
}
