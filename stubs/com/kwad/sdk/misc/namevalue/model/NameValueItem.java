package com.kwad.sdk.misc.namevalue.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.NameValueJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model NameValueItem:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class NameValueItem implements JsonModel {
    public String name;
    public String value;

    @Override
    public void parseJson(JSONObject json) {
        new NameValueJsonParser().readFromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new NameValueJsonParser().buildJson(this, new JSONObject());
    }
}
