package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.JsCounterParser;
import com.kwad.sdk.core.json.parser.JsTagParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JsTagHandler, here only the JSON models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class JsTagHandler {
    public static final class JsCounterRequest implements JsonModel {
        public int primaryCount;
        public int secondaryCount;
        public int extraCount;

        @Override
        public void parseJson(JSONObject json) {
            new JsCounterParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new JsCounterParser().buildJson(this, new JSONObject());
        }
    }

    public static final class JsTagRequest implements JsonModel {
        public String content;

        @Override
        public void parseJson(JSONObject json) {
            new JsTagParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new JsTagParser().buildJson(this, new JSONObject());
        }
    }
}
