package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.VisibilityJson;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's VisibilityHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class VisibilityHandler {
    public static final class VisibilityParams implements JsonModel {
        public int visibility;

        @Override
        public void parseJson(JSONObject json) {
            new VisibilityJson().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new VisibilityJson().toJson(this, new JSONObject());
        }
    }
}
