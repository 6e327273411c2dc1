package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.WebViewCommercialMsgParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model WebViewCommercialMsg:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class WebViewCommercialMsg implements JsonModel {
    public String category;
    public String tag;
    public String primaryKey;
    public JSONObject msg;
    public JSONObject extraParam;
    public String eventId;
    public double rate;
    public String suffixRatio;

    @Override
    public void parseJson(JSONObject json) {
        new WebViewCommercialMsgParser().parseFromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new WebViewCommercialMsgParser().toJson(this, new JSONObject());
    }
}
