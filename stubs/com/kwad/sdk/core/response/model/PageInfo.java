package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.PageInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model PageInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class PageInfo implements JsonModel {
    public int pageType;

    @Override
    public void parseJson(JSONObject json) {
        new PageInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new PageInfoParser().toJson(this, new JSONObject());
    }
}
