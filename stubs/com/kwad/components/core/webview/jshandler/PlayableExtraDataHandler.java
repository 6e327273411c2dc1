package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.PlayableExtraDataJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's PlayableExtraDataHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class PlayableExtraDataHandler {
    public static final class PlayableExtraInfo implements JsonModel {
        public String playableExtraData;

        @Override
        public void parseJson(JSONObject json) {
            new PlayableExtraDataJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new PlayableExtraDataJsonParser().toJson(this, new JSONObject());
        }
    }
}
