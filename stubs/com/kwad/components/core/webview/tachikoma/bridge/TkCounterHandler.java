package com.kwad.components.core.webview.tachikoma.bridge;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TkCounterJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's TkCounterHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TkCounterHandler {
    public static final class TkCounterInfo implements JsonModel {
        public int count;

        @Override
        public void parseJson(JSONObject json) {
            new TkCounterJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new TkCounterJsonParser().toJson(this, new JSONObject());
        }
    }
}
