package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.JsHandlerResultParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's IdStatusHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class IdStatusHandler {
    public static final class JsHandlerResult implements JsonModel {
        public int id;
        public int status;

        @Override
        public void parseJson(JSONObject json) {
            new JsHandlerResultParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new JsHandlerResultParser().toJson(this, new JSONObject());
        }
    }
}
