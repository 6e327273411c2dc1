/*
 * Serializes the four string fields of a CommercialEventInfo into a JSONObject and reads them
 * back, behind the JsonParser2 interface. The public methods cast the JsonModel and delegate to
 * writeFields and readFields, which use the same four keys from StringDecoder.decode in the same
 * order. Null and empty strings are left out on write, and on read a missing key or a JSON null
 * becomes an empty string, so the two directions agree.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.event.CommercialEventInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialEventJsonParser2 implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((CommercialEventInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((CommercialEventInfo) jsonModel, jSONObject);
    }

    private static JSONObject writeFields(CommercialEventInfo commercialEventInfo, JSONObject jSONObject2) {
        JSONObject jSONObject3;
        // Reuses the caller's JSONObject when one is given, so these keys merge into it; null
        // starts a new one.
        if (jSONObject2 == null) {
            jSONObject3 = new JSONObject();
        } else {
            jSONObject3 = jSONObject2;
        }
        String str = commercialEventInfo.eventType;
        // Skipped when null or empty: a missing key reads back as an empty string, so a null field
        // comes back as empty rather than null.
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), commercialEventInfo.eventType);
        }
        String str2 = commercialEventInfo.eventSource;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), commercialEventInfo.eventSource);
        }
        String str3 = commercialEventInfo.eventTag;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), commercialEventInfo.eventTag);
        }
        String str4 = commercialEventInfo.eventExtra;
        if (str4 != null && !str4.equals("")) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), commercialEventInfo.eventExtra);
        }
        return jSONObject3;
    }

    private static void readFields(CommercialEventInfo commercialEventInfo, JSONObject jSONObject) {
        // A null source leaves every field unchanged.
        if (jSONObject != null) {
            commercialEventInfo.eventType = jSONObject.optString(StringDecoder.decode("", ""));
            // optString can return the text null for a JSON null value; this maps it to empty, so
            // a field that really held that text also reads back empty.
            if (JSONObject.NULL.toString().equals(commercialEventInfo.eventType)) {
                commercialEventInfo.eventType = "";
            }
            commercialEventInfo.eventSource =
                    jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(commercialEventInfo.eventSource)) {
                commercialEventInfo.eventSource = "";
            }
            commercialEventInfo.eventTag =
                    jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(commercialEventInfo.eventTag)) {
                commercialEventInfo.eventTag = "";
            }
            commercialEventInfo.eventExtra =
                    jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(commercialEventInfo.eventExtra)) {
                commercialEventInfo.eventExtra = "";
            }
        }
    }
}
