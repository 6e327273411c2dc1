package com.kwad.sdk.core.webview.handler.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.JsRequestResultJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model JsRequestResult:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class JsRequestResult implements JsonModel {
    public int resultCode;
    public String errorMsg;
    public JsRequestPayload payload;

    @Override
    public void parseJson(JSONObject json) {
        new JsRequestResultJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new JsRequestResultJsonParser().toJson(this, new JSONObject());
    }
}
