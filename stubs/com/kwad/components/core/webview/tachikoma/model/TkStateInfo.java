package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TkStateInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TkStateInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TkStateInfo implements JsonModel {
    public int renderType;
    public boolean rendered;
    public boolean failed;

    @Override
    public void parseJson(JSONObject json) {
        new TkStateInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TkStateInfoParser().buildJson(this, new JSONObject());
    }
}
