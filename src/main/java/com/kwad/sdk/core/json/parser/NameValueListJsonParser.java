/*
 * Reads and writes a NameValueList, whose items field holds one NameValueItem per element of a
 * JSON array. Each element is decoded by the item's own parseJson. When building, the whole list
 * is handed to JsonUtils.putValue under a single key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.misc.namevalue.model.NameValueItem;
import com.kwad.sdk.misc.namevalue.model.NameValueList;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NameValueListJsonParser implements JsonParser2 {
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        NameValueList nameValueList = (NameValueList) jsonModel;
        if (jSONObject == null) {
            return;
        }
        // The list is replaced on every non-null read, even when the array is missing. After a
        // read, items is never null, only possibly empty.
        nameValueList.items = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                NameValueItem nameValueItem = new NameValueItem();
                // optJSONObject yields null for an element that is not an object. The new item is
                // still added, so the list length always equals the array length.
                nameValueItem.parseJson(optJSONArray.optJSONObject(i));
                nameValueList.items.add(nameValueItem);
            }
        }
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        NameValueList nameValueList = (NameValueList) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Unlike the string parsers, there is no empty check here. The items field is passed on
        // whether it is null, empty or filled.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), nameValueList.items);
        return jSONObject;
    }
}
