package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.CreativeIdParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JsCreativeHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class JsCreativeHandler {
    public static final class JsCreativeRequest implements JsonModel {
        public long creativeId;

        @Override
        public void parseJson(JSONObject json) {
            new CreativeIdParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new CreativeIdParser().buildJson(this, new JSONObject());
        }
    }
}
