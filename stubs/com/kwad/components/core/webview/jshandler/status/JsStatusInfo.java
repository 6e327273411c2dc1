package com.kwad.components.core.webview.jshandler.status;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.JsStatusInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model JsStatusInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class JsStatusInfo implements JsonModel {
    public int status;

    @Override
    public void parseJson(JSONObject json) {
        new JsStatusInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new JsStatusInfoParser().buildJson(this, new JSONObject());
    }
}
