package com.kwad.sdk.core.config.item.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.ConfigItemPairParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model ConfigItemPair:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class ConfigItemPair implements JsonModel {
    public String first;
    public String second;

    @Override
    public void parseJson(JSONObject json) {
        new ConfigItemPairParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new ConfigItemPairParser().toJson(this, new JSONObject());
    }
}
