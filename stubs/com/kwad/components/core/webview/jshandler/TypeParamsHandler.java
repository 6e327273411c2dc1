package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AiParamsJson;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's TypeParamsHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TypeParamsHandler {
    public static final class TypeParams implements JsonModel {
        public int type;
        public int subType;

        @Override
        public void parseJson(JSONObject json) {
            new AiParamsJson().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AiParamsJson().toJson(this, new JSONObject());
        }
    }
}
