package com.kwad.sdk.commercial.smallApp;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.SmallAppInfoJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model SmallAppInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class SmallAppInfo implements JsonModel {
    public int status;
    public String url;
    public String appId;
    public String pagePath;
    public String sourceTag;
    public String extraData;
    public String extraParams;

    @Override
    public void parseJson(JSONObject json) {
        new SmallAppInfoJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new SmallAppInfoJsonParser().toJson(this, new JSONObject());
    }
}
