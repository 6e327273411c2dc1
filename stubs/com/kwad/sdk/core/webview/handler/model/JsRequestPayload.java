package com.kwad.sdk.core.webview.handler.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.WebViewRectJsonConverter;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model JsRequestPayload:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class JsRequestPayload implements JsonModel {
    public double x;
    public double y;
    public int width;
    public int height;

    @Override
    public void parseJson(JSONObject json) {
        new WebViewRectJsonConverter().readFromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new WebViewRectJsonConverter().writeToJson(this, new JSONObject());
    }
}
