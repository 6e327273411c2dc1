package com.kwad.components.core.webview.jsbridge.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AppInfoJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model AppInfoModel:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class AppInfoModel implements JsonModel {
    public String url;
    public String packageName;

    @Override
    public void parseJson(JSONObject json) {
        new AppInfoJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new AppInfoJsonParser().toJson(this, new JSONObject());
    }
}
