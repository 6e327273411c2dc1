package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.JsPayloadParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JsPayloadHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class JsPayloadHandler {
    public static final class JsPayloadRequest implements JsonModel {
        public String data;

        @Override
        public void parseJson(JSONObject json) {
            new JsPayloadParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new JsPayloadParser().buildJson(this, new JSONObject());
        }
    }
}
