package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TkSceneParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TkSceneInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TkSceneInfo implements JsonModel {
    public int scene;

    @Override
    public void parseJson(JSONObject json) {
        new TkSceneParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new TkSceneParser().toJson(this, new JSONObject());
    }
}
