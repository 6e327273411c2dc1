package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.KeyValueJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's KeyValueHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class KeyValueHandler {
    public static final class KeyValueInfo implements JsonModel {
        public String key;
        public String value;

        @Override
        public void parseJson(JSONObject json) {
            new KeyValueJsonParser().readFromJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new KeyValueJsonParser().buildJson(this, new JSONObject());
        }
    }
}
