package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.RequestParamsJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model RequestParams:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class RequestParams implements JsonModel {
    public String pageUrl;
    public String pageTitle;
    public int width;
    public int height;

    @Override
    public void parseJson(JSONObject json) {
        new RequestParamsJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new RequestParamsJsonParser().toJson(this, new JSONObject());
    }
}
