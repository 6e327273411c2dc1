package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AdExtraInfoJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model AdExtraInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class AdExtraInfo implements JsonModel {
    public long posId;
    public int adStyle;
    public boolean cacheEnabled;
    public long expireTime;
    public int requestType;
    public int adCount;

    @Override
    public void parseJson(JSONObject json) {
        new AdExtraInfoJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new AdExtraInfoJsonParser().toJson(this, new JSONObject());
    }
}
