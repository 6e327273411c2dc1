package com.kwad.sdk.config.list.data;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.ListConfigJsonParser;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model ListConfig:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class ListConfig implements JsonModel {
    public int type;
    public List<KeyValue> keyValues;

    @Override
    public void parseJson(JSONObject json) {
        new ListConfigJsonParser().readFromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new ListConfigJsonParser().writeToJson(this, new JSONObject());
    }
}
