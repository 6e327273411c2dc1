package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TachikomaInfoAdapter;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TachikomaInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TachikomaInfo implements JsonModel {
    public int value;

    @Override
    public void parseJson(JSONObject json) {
        new TachikomaInfoAdapter().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TachikomaInfoAdapter().toJson(this, new JSONObject());
    }
}
