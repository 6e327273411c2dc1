package com.kwad.sdk.utils.viewport;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.ViewportJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model ViewportInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class ViewportInfo implements JsonModel {
    public int width;
    public int height;
    public int scale;

    @Override
    public void parseJson(JSONObject json) {
        new ViewportJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new ViewportJsonParser().toJson(this, new JSONObject());
    }
}
