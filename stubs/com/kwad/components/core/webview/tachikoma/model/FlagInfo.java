package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TachikomaFlagJsonParser2;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model FlagInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class FlagInfo implements JsonModel {
    public boolean enabled;
    public int type;

    @Override
    public void parseJson(JSONObject json) {
        new TachikomaFlagJsonParser2().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TachikomaFlagJsonParser2().toJson(this, new JSONObject());
    }
}
