package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TachikomaParamJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TachikomaParam:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TachikomaParam implements JsonModel {
    public int mode;

    @Override
    public void parseJson(JSONObject json) {
        new TachikomaParamJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TachikomaParamJsonParser().toJson(this, new JSONObject());
    }
}
