package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.CommercialStatusJson;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model CommercialStatus:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class CommercialStatus implements JsonModel {
    public int status;
    public int code;
    public String url;
    public String referrer;
    public String fallbackUrl;

    @Override
    public void parseJson(JSONObject json) {
        new CommercialStatusJson().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new CommercialStatusJson().toJson(this, new JSONObject());
    }
}
