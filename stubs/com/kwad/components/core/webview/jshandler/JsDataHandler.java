package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.JsDataParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JsDataHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class JsDataHandler {
    public static final class JsDataRequest implements JsonModel {
        public String data;

        @Override
        public void parseJson(JSONObject json) {
            new JsDataParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new JsDataParser().buildJson(this, new JSONObject());
        }
    }
}
