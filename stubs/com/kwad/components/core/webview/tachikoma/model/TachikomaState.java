package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TachikomaStateJsonParser2;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TachikomaState:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TachikomaState implements JsonModel {
    public boolean enabled;

    @Override
    public void parseJson(JSONObject json) {
        new TachikomaStateJsonParser2().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TachikomaStateJsonParser2().toJson(this, new JSONObject());
    }
}
