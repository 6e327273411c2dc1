package com.kwad.components.ad.reward.widget;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.NameInfoJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's NameHandler, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class NameHandler {
    public static final class NameInfo implements JsonModel {
        public String name;

        @Override
        public void parseJson(JSONObject json) {
            new NameInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new NameInfoJsonParser().toJson(this, new JSONObject());
        }
    }
}
