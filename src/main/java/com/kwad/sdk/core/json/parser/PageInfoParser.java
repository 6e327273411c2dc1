/*
 * Reads and writes the single pageType integer of a PageInfo, casting the JsonModel passed to
 * parseJson and toJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PageInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((PageInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((PageInfo) model, jSONObject);
    }

    private static void readFields(PageInfo pageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt gives 0 when the key is missing or its value cannot be read as a number.
        pageInfo.pageType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(PageInfo pageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        int i = pageInfo.pageType;
        // A value of 0 is left out, matching the default that readFields restores, so a pageType
        // of 0 survives a round trip as an absent key.
        if (i != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), i);
        }
        return jSONObject;
    }
}
