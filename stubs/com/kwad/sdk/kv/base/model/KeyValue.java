package com.kwad.sdk.kv.base.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.KeyValueParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model KeyValue:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class KeyValue implements JsonModel {
    public String key;
    public int value;

    @Override
    public void parseJson(JSONObject json) {
        new KeyValueParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new KeyValueParser().buildJson(this, new JSONObject());
    }
}
