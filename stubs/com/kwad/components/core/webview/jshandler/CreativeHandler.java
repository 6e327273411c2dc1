package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.CreativeJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's CreativeHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class CreativeHandler {
    public static final class CreativeData implements JsonModel {
        public long creativeId;
        public int adStyle;

        @Override
        public void parseJson(JSONObject json) {
            new CreativeJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new CreativeJsonParser().toJson(this, new JSONObject());
        }
    }
}
