package com.kwad.sdk.core.adlog;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.ResultParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's AdLogReporter, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class AdLogReporter {
    public static final class Result implements JsonModel {
        public int code;
        public String msg;

        @Override
        public void parseJson(JSONObject json) {
            new ResultParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new ResultParser().toJson(this, new JSONObject());
        }
    }
}
