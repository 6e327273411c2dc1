package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.ItemConfigJsonConverter;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's PairConfigItem, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class PairConfigItem {
    public static final class ConfigItemPair implements JsonModel {
        public int first;
        public int second;

        @Override
        public void parseJson(JSONObject json) {
            new ItemConfigJsonConverter().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new ItemConfigJsonConverter().toJson(this, new JSONObject());
        }
    }
}
