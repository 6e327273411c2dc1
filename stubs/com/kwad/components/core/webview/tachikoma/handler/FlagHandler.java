package com.kwad.components.core.webview.tachikoma.handler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TachikomaFlagJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's FlagHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class FlagHandler {
    public static final class TachikomaFlag implements JsonModel {
        public boolean flag;
        public int value;

        @Override
        public void parseJson(JSONObject json) {
            new TachikomaFlagJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new TachikomaFlagJsonParser().toJson(this, new JSONObject());
        }
    }
}
