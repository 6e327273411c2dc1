package com.kwad.components.core.webview.tachikoma.bridge;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TachikomaResultJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's TachikomaResultHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TachikomaResultHandler {
    public static final class TachikomaResult implements JsonModel {
        public int status;
        public int errorCode;
        public String errorMsg;

        @Override
        public void parseJson(JSONObject json) {
            new TachikomaResultJsonParser().readFromJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new TachikomaResultJsonParser().buildJson(this, new JSONObject());
        }
    }
}
