package com.kwad.components.core.webview.jshandler.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.JsHandlerResultJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model JsHandlerResult:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class JsHandlerResult implements JsonModel {
    public int errorCode;
    public int resultType;
    public long timestamp;
    public boolean success;

    @Override
    public void parseJson(JSONObject json) {
        new JsHandlerResultJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new JsHandlerResultJsonParser().toJson(this, new JSONObject());
    }
}
