package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.LoadTypeParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JsLoadTypeHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class JsLoadTypeHandler {
    public static final class JsLoadTypeRequest implements JsonModel {
        public int loadType;

        @Override
        public void parseJson(JSONObject json) {
            new LoadTypeParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new LoadTypeParser().buildJson(this, new JSONObject());
        }
    }
}
