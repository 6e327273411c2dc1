package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TkFlagJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TkPageInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TkPageInfo implements JsonModel {
    public boolean flag;

    @Override
    public void parseJson(JSONObject json) {
        new TkFlagJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TkFlagJsonParser().toJson(this, new JSONObject());
    }
}
