package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TachikomaDataParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TachikomaData:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TachikomaData implements JsonModel {
    public String data;

    @Override
    public void parseJson(JSONObject json) {
        new TachikomaDataParser().parse(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TachikomaDataParser().serialize(this, new JSONObject());
    }
}
