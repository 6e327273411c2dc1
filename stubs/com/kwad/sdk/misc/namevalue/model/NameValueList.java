package com.kwad.sdk.misc.namevalue.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.NameValueListJsonParser;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model NameValueList:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class NameValueList implements JsonModel {
    public List<NameValueItem> items;

    @Override
    public void parseJson(JSONObject json) {
        new NameValueListJsonParser().readFromJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new NameValueListJsonParser().buildJson(this, new JSONObject());
    }
}
