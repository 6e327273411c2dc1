package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TachikomaPageJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TachikomaPage:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TachikomaPage implements JsonModel {
    public String url;
    public String title;
    public boolean flag;

    @Override
    public void parseJson(JSONObject json) {
        new TachikomaPageJsonParser().parseFromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TachikomaPageJsonParser().toJson(this, new JSONObject());
    }
}
