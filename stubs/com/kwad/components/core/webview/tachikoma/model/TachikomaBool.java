package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TachikomaBoolJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TachikomaBool:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TachikomaBool implements JsonModel {
    public boolean flag;

    @Override
    public void parseJson(JSONObject json) {
        new TachikomaBoolJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TachikomaBoolJsonParser().toJson(this, new JSONObject());
    }
}
