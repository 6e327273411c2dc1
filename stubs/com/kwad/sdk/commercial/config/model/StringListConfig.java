package com.kwad.sdk.commercial.config.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.StringListJsonParser;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model StringListConfig:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class StringListConfig implements JsonModel {
    public List<String> values;

    @Override
    public void parseJson(JSONObject json) {
        new StringListJsonParser().applyJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new StringListJsonParser().toJson(this, new JSONObject());
    }
}
