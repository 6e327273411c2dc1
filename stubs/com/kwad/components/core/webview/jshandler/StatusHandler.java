package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.StatusResultJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's StatusHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class StatusHandler {
    public static final class StatusResult implements JsonModel {
        public int status;

        @Override
        public void parseJson(JSONObject json) {
            new StatusResultJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new StatusResultJsonParser().toJson(this, new JSONObject());
        }
    }
}
