/*
 * Converts a PageStyleInfo's two int fields, adStyle and pageType, to and from a JSONObject, with
 * the JsonParser2 methods casting and delegating to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.page.model.PageStyleInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PageStyleJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((PageStyleInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((PageStyleInfo) jsonModel, jSONObject);
    }

    private static JSONObject writeFields(PageStyleInfo pageStyleInfo, JSONObject jSONObject2) {
        JSONObject jSONObject3;
        // Reuses a given JSONObject so the keys merge into it; null creates a new one.
        if (jSONObject2 == null) {
            jSONObject3 = new JSONObject();
        } else {
            jSONObject3 = jSONObject2;
        }
        // 0 is not written; optInt turns the missing key back into 0, so a style of 0 still
        // round-trips.
        if (pageStyleInfo.adStyle != 0) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), pageStyleInfo.adStyle);
        }
        if (pageStyleInfo.pageType != 0) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), pageStyleInfo.pageType);
        }
        return jSONObject3;
    }

    private static void readFields(PageStyleInfo pageStyleInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // Values that are missing or not numeric read as 0.
            pageStyleInfo.adStyle = jSONObject.optInt(StringDecoder.decode("", ""));
            pageStyleInfo.pageType = jSONObject.optInt(StringDecoder.decode("", ""));
        }
    }
}
