package com.kwad.sdk.extra.pair.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AdStringPairJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model AdStringPair:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class AdStringPair implements JsonModel {
    public String first;
    public String second;

    @Override
    public void parseJson(JSONObject json) {
        new AdStringPairJsonParser().readFromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new AdStringPairJsonParser().buildJson(this, new JSONObject());
    }
}
