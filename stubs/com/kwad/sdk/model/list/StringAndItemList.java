package com.kwad.sdk.model.list;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.StringAndItemListAdapter;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model StringAndItemList and the models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class StringAndItemList implements JsonModel {
    public List<String> stringList;
    public List<AdStringPair> itemList;

    @Override
    public void parseJson(JSONObject json) {
        new StringAndItemListAdapter().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new StringAndItemListAdapter().toJson(this, new JSONObject());
    }

    public static final class AdStringPair implements JsonModel {
    }
}
