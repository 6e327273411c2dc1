package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TachikomaCounterJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TachikomaCounter:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TachikomaCounter implements JsonModel {
    public int count;

    @Override
    public void parseJson(JSONObject json) {
        new TachikomaCounterJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TachikomaCounterJsonParser().toJson(this, new JSONObject());
    }
}
