package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TachikomaConfigJsonParser;
import com.kwad.sdk.core.json.parser.TachikomaConfigParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TachikomaConfig:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TachikomaConfig implements JsonModel {
    public int type;
    public int version;

    @Override
    public void parseJson(JSONObject json) {
        new TachikomaConfigJsonParser().applyJson(this, json);
        new TachikomaConfigParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        new TachikomaConfigJsonParser().toJson(this, json);
        new TachikomaConfigParser().toJson(this, json);
        return json;
    }
}
