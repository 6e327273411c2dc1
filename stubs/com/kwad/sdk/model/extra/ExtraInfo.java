package com.kwad.sdk.model.extra;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.ExtraInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model ExtraInfo and the models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class ExtraInfo implements JsonModel {
    public String name;
    public String value;
    public boolean enabled;
    public String desc;
    public ExtraSubInfo subInfo;
    public ExtraInfo nestedInfo;

    @Override
    public void parseJson(JSONObject json) {
        new ExtraInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new ExtraInfoParser().toJson(this, new JSONObject());
    }

    public static final class ExtraSubInfo implements JsonModel {
    }
}
