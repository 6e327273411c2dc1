package com.kwad.components.core.webview.jshandler.text;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.JsTextInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model JsTextInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class JsTextInfo implements JsonModel {
    public String text;

    @Override
    public void parseJson(JSONObject json) {
        new JsTextInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new JsTextInfoParser().buildJson(this, new JSONObject());
    }
}
