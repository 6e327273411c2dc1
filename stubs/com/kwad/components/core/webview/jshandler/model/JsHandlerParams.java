package com.kwad.components.core.webview.jshandler.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.JsHandlerParamsJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model JsHandlerParams:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class JsHandlerParams implements JsonModel {
    public String firstValue;
    public String secondValue;
    public String thirdValue;

    @Override
    public void parseJson(JSONObject json) {
        new JsHandlerParamsJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new JsHandlerParamsJsonParser().toJson(this, new JSONObject());
    }
}
