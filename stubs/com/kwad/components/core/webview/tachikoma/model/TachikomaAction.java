package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TachikomaActionJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TachikomaAction:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TachikomaAction implements JsonModel {
    public String actionValue;
    public int actionType;
    public int actionFlag;
    public String actionExtra;

    @Override
    public void parseJson(JSONObject json) {
        new TachikomaActionJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TachikomaActionJsonParser().toJson(this, new JSONObject());
    }
}
