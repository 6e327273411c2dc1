package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.TachikomaViewInfoJsonConverter;
import com.kwad.sdk.core.json.parser.TachikomaViewInfoSerializer;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model TachikomaViewInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class TachikomaViewInfo implements JsonModel {
    public int height;
    public int code;
    public boolean enabled;

    @Override
    public void parseJson(JSONObject json) {
        new TachikomaViewInfoJsonConverter().readFromJson(this, json);
        new TachikomaViewInfoSerializer().parseJson23(this, json);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        new TachikomaViewInfoJsonConverter().writeToJson(this, json);
        new TachikomaViewInfoSerializer().toJson(this, json);
        return json;
    }
}
