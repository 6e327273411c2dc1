package com.kwad.sdk.model.pair;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.StringPairParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model StringPairInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class StringPairInfo implements JsonModel {
    public String key;
    public String value;

    @Override
    public void parseJson(JSONObject json) {
        new StringPairParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new StringPairParser().toJson(this, new JSONObject());
    }
}
