/*
 * Converts a ListConfig to and from a JSONObject: an int type and a list of KeyValue entries, each
 * entry parsed by its own parseJson. Reading a null object changes nothing. Writing leaves out a
 * zero type, which optInt restores as zero on the next read, but always writes the list.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.config.list.data.KeyValue;
import com.kwad.sdk.config.list.data.ListConfig;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ListConfigJsonParser implements JsonParser2 {
    private static void readFields(ListConfig listConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        listConfig.type = jSONObject.optInt(StringDecoder.decrypt("", ""));
        // The list is rebuilt on every non-null read, so entries from an earlier read never carry
        // over, and a missing array leaves the list empty.
        listConfig.keyValues = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decrypt("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                KeyValue keyValue = new KeyValue();
                // optJSONObject gives null for an element that is not an object, and that null is
                // passed to parseJson as it is.
                keyValue.parseJson(optJSONArray.optJSONObject(i));
                listConfig.keyValues.add(keyValue);
            }
        }
    }

    private static JSONObject writeFields(ListConfig listConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (listConfig.type != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), listConfig.type);
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), listConfig.keyValues);
        return jSONObject;
    }

    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((ListConfig) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((ListConfig) jsonModel, jSONObject);
    }
}
