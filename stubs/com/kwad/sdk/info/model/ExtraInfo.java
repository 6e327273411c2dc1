package com.kwad.sdk.info.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.ExtraInfoParser2;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model ExtraInfo:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class ExtraInfo implements JsonModel {
    public int type;
    public String name;
    public String value;
    public String key;
    public String desc;
    public String extra;

    @Override
    public void parseJson(JSONObject json) {
        new ExtraInfoParser2().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new ExtraInfoParser2().toJson(this, new JSONObject());
    }
}
