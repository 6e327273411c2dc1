/*
 * Reads and writes the two lists of a StringAndItemList: one of strings and one of AdStringPair
 * items. Static helpers sit behind parseJson and toJson, and keys come from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.model.list.StringAndItemList;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StringAndItemListAdapter implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readLists((StringAndItemList) model, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeLists((StringAndItemList) model, jSONObject);
    }

    private static void readLists(StringAndItemList stringAndItemList, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Both lists are replaced before reading, so after a non-null parse neither is null and
        // neither keeps old entries. A missing array leaves its list empty.
        stringAndItemList.stringList = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                // Each element is cast to String. A number or nested object in the array makes the
                // parse throw ClassCastException, which leaves stringList partly filled and
                // itemList as it was.
                stringAndItemList.stringList.add((String) optJSONArray.opt(i));
            }
        }
        stringAndItemList.itemList = new ArrayList();
        JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray2 != null) {
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                StringAndItemList.AdStringPair adStringPair = new StringAndItemList.AdStringPair();
                // Each slot yields one pair, parsed from optJSONObject's result for that slot, so
                // itemList length equals the array length.
                adStringPair.parseJson(optJSONArray2.optJSONObject(i2));
                stringAndItemList.itemList.add(adStringPair);
            }
        }
    }

    /**
     * Both lists are passed to JsonUtils.putValue with no null or empty check. The other adapters
     * skip default values, but this one does not.
     */
    private static JSONObject writeLists(StringAndItemList stringAndItemList, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), stringAndItemList.stringList);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), stringAndItemList.itemList);
        return jSONObject;
    }
}
