package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.JsCallbackInfoParser;
import com.kwad.sdk.core.json.parser.JsHandlerResultJsonParser2;
import com.kwad.sdk.core.webview.handler.model.JsRequestResult;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JsResultHandler, here only the JSON models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class JsResultHandler {
    public static final class JsCallbackInfo implements JsonModel {
        public boolean success;
        public String message;
        public int code;
        public JsRequestResult result;

        @Override
        public void parseJson(JSONObject json) {
            new JsCallbackInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new JsCallbackInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class Result implements JsonModel {
        public int value;

        @Override
        public void parseJson(JSONObject json) {
            new JsHandlerResultJsonParser2().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new JsHandlerResultJsonParser2().toJson(this, new JSONObject());
        }
    }
}
