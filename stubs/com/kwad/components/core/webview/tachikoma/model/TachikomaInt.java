package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TachikomaIntJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TachikomaInt:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TachikomaInt implements JsonModel {
    public int value;

    @Override
    public void parseJson(JSONObject json) {
        new TachikomaIntJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TachikomaIntJsonParser().toJson(this, new JSONObject());
    }
}
