package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.WebViewMessageParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's MessageHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class MessageHandler {
    public static final class MessageData implements JsonModel {
        public String message;

        @Override
        public void parseJson(JSONObject json) {
            new WebViewMessageParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new WebViewMessageParser().toJson(this, new JSONObject());
        }
    }
}
