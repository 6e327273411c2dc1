package com.kwad.components.core.webview.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.WebViewInfoJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model WebViewInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class WebViewInfo implements JsonModel {
    public String firstDetail;
    public String secondDetail;
    public int status;
    public String thirdDetail;

    @Override
    public void parseJson(JSONObject json) {
        new WebViewInfoJsonParser().parseFromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new WebViewInfoJsonParser().toJson(this, new JSONObject());
    }
}
