package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.LiveStatusParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JsLiveStatusHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class JsLiveStatusHandler {
    public static final class JsLiveStatusRequest implements JsonModel {
        public int showLiveStatus;
        public int showLiveStyle;

        @Override
        public void parseJson(JSONObject json) {
            new LiveStatusParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new LiveStatusParser().buildJson(this, new JSONObject());
        }
    }
}
