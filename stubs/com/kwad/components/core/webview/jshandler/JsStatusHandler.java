package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.WebJsBeParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JsStatusHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class JsStatusHandler {
    public static final class Status implements JsonModel {
        public int value;

        @Override
        public void parseJson(JSONObject json) {
            new WebJsBeParser().parse(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new WebJsBeParser().serialize(this, new JSONObject());
        }
    }
}
