/*
 * Maps an AdBid between a JSONObject and its fields. parseJson and toJson cast the model and hand
 * it to readFields and writeFields, which share one decoded key per field. Reading overwrites all
 * five fields, with missing keys giving 0 or "". Writing skips fields that hold those defaults, so
 * written JSON reads back to equal values, except that a null string comes back as "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.adbit.AdBid;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdBidJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel om, JSONObject json) {
        // The cast throws ClassCastException if any other JsonModel is passed.
        readFields((AdBid) om, json);
    }

    @Override
    public final JSONObject toJson(JsonModel om, JSONObject json) {
        return writeFields((AdBid) om, json);
    }

    private static void readFields(AdBid om, JSONObject json) {
        if (json == null) {
            return;
        }
        om.creativeId = json.optLong(StringDecoder.decode("", ""));
        om.ecpm = json.optLong(StringDecoder.decode("", ""));
        om.bidEcpm = json.optInt(StringDecoder.decode("", ""));
        om.winNoticeUrl = json.optString(StringDecoder.decode("", ""));
        // optString returns the text "null" for a key holding JSON null, which would otherwise end
        // up in the field. This check maps that, and a literal "null" string, to "".
        if (JSONObject.NULL.toString().equals(om.winNoticeUrl)) {
            om.winNoticeUrl = "";
        }
        om.materialId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(om.materialId)) {
            om.materialId = "";
        }
    }

    private static JSONObject writeFields(AdBid om, JSONObject json) {
        // A caller's object is filled in place and returned with its other keys kept. When null is
        // passed, a fresh object is used.
        JSONObject json2 = json == null ? new JSONObject() : json;
        if (om.creativeId != 0) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.creativeId);
        }
        if (om.ecpm != 0) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.ecpm);
        }
        if (om.bidEcpm != 0) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.bidEcpm);
        }
        if (om.winNoticeUrl != null && !om.winNoticeUrl.equals("")) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.winNoticeUrl);
        }
        if (om.materialId != null && !om.materialId.equals("")) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.materialId);
        }
        return json2;
    }
}
