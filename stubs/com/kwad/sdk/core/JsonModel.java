package com.kwad.sdk.core;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model type. A model with a parser overrides both methods and
 * hands on to it; one without a parser reads nothing and writes an empty object.
 */
public interface JsonModel {

    default void parseJson(JSONObject json) {
    }

    default JSONObject toJson() {
        return new JSONObject();
    }
}
