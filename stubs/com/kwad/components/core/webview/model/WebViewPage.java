package com.kwad.components.core.webview.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.WebViewPageJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model WebViewPage:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class WebViewPage implements JsonModel {
    public String url;
    public String title;
    public String params;

    @Override
    public void parseJson(JSONObject json) {
        new WebViewPageJsonParser().parseFromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new WebViewPageJsonParser().toJson(this, new JSONObject());
    }
}
