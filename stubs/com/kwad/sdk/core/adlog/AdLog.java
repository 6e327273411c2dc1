package com.kwad.sdk.core.adlog;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AdLogEntryJsonConverter;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's AdLog, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class AdLog {
    public static final class AdLogEntry implements JsonModel {
        public String templateId;
        public String clientInfo;
        public int adType;
        public int adStyle;
        public int actionType;
        public int actionCount;
        public int durationMs;
        public int elementType;

        @Override
        public void parseJson(JSONObject json) {
            new AdLogEntryJsonConverter().readFromJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdLogEntryJsonConverter().writeToJson(this, new JSONObject());
        }
    }
}
