package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.JsStringParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JsStringHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class JsStringHandler {
    public static final class JsStringRequest implements JsonModel {
        public String data;

        @Override
        public void parseJson(JSONObject json) {
            new JsStringParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new JsStringParser().buildJson(this, new JSONObject());
        }
    }
}
