package com.kwad.components.core.request.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.StreamInfoJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's StreamModel, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class StreamModel {
    public static final class StreamInfo implements JsonModel {
        public int streamType;
        public int width;
        public int height;
        public int duration;

        @Override
        public void parseJson(JSONObject json) {
            new StreamInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new StreamInfoJsonParser().toJson(this, new JSONObject());
        }
    }
}
