package com.kwad.sdk.core.webview.handler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.WebViewRequestJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's WebCardGetDataHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class WebCardGetDataHandler {
    public static final class Request2 implements JsonModel {
        public String url;
        public String method;
        public String params;

        @Override
        public void parseJson(JSONObject json) {
            new WebViewRequestJsonParser().readFromJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new WebViewRequestJsonParser().writeToJson(this, new JSONObject());
        }
    }
}
