package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TachikomaStateJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TachikomaStateInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TachikomaStateInfo implements JsonModel {
    public String state;

    @Override
    public void parseJson(JSONObject json) {
        new TachikomaStateJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TachikomaStateJsonParser().toJson(this, new JSONObject());
    }
}
