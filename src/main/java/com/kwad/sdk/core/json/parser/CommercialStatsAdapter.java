/*
 * Maps a CommercialStats model to and from JSON: three strings, two booleans and one int.
 * parseJson and toJson cast the model and delegate to a static reader and writer. Each key comes
 * from StringDecoder.decode, and both directions must use the same key per field.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.stats.CommercialStats;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialStatsAdapter implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readStats((CommercialStats) model, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeStats((CommercialStats) model, jSONObject);
    }

    /**
     * Absent keys produce the defaults "", false and 0. A string equal to JSONObject.NULL's text
     * form becomes "". A null JSON object leaves the stats unchanged.
     */
    private static void readStats(CommercialStats stats, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        stats.status = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(stats.status)) {
            stats.status = "";
        }
        stats.enabled = jSONObject.optBoolean(StringDecoder.decode("", ""));
        stats.adNum = jSONObject.optInt(StringDecoder.decode("", ""));
        stats.checked = jSONObject.optBoolean(StringDecoder.decode("", ""));
        stats.extra = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(stats.extra)) {
            stats.extra = "";
        }
        stats.adSource = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(stats.adSource)) {
            stats.adSource = "";
        }
    }

    /**
     * Each field is written only when it differs from what the reader produces for a missing key,
     * so false, 0, null and "" are omitted. A round trip restores them, except that null strings
     * come back as "". Example: adNum 0 and enabled false write no keys, and parsing gives back 0
     * and false.
     */
    private static JSONObject writeStats(CommercialStats stats, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = stats.status;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), stats.status);
        }
        boolean z = stats.enabled;
        if (z) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), z);
        }
        int i = stats.adNum;
        if (i != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), i);
        }
        boolean z2 = stats.checked;
        if (z2) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), z2);
        }
        String str2 = stats.extra;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), stats.extra);
        }
        String str3 = stats.adSource;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), stats.adSource);
        }
        return jSONObject;
    }
}
