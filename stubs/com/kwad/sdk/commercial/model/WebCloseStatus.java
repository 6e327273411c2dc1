package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.WebCloseStatusParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model WebCloseStatus:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class WebCloseStatus implements JsonModel {
    public boolean interactSuccess;
    public int closeType;

    @Override
    public void parseJson(JSONObject json) {
        new WebCloseStatusParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new WebCloseStatusParser().buildJson(this, new JSONObject());
    }
}
