package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.JsResultParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's ResultHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class ResultHandler {
    public static final class JsResult implements JsonModel {
        public int status;
        public String errorMsg;

        @Override
        public void parseJson(JSONObject json) {
            new JsResultParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new JsResultParser().toJson(this, new JSONObject());
        }
    }
}
