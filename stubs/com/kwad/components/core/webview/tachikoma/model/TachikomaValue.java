package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TachikomaValueJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TachikomaValue:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TachikomaValue implements JsonModel {
    public int value;

    @Override
    public void parseJson(JSONObject json) {
        new TachikomaValueJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TachikomaValueJsonParser().toJson(this, new JSONObject());
    }
}
