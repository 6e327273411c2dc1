/*
 * Converts a PatchEcInfo model to and from a JSONObject, mostly through string fields plus one int
 * code. parseJson casts the generic model and reads each field with optString or optInt, so a
 * missing key gives "" or 0 instead of an exception. toJson skips empty strings and a zero code,
 * which are exactly the values a missing key produces when parsed, so a round trip keeps every
 * field unchanged. Callers must pass a PatchEcInfo, or the cast throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PatchEcInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        parseFields((AdStyleInfo.PlayDetailInfo.PatchEcInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        return buildJson((AdStyleInfo.PlayDetailInfo.PatchEcInfo) jsonModel, jSONObject);
    }

    /**
     * A null JSON object leaves the model untouched; otherwise every field is reassigned, even
     * those whose keys are absent.
     */
    private static void parseFields(final AdStyleInfo.PlayDetailInfo.PatchEcInfo patchEcInfo, final JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        patchEcInfo.strongStyleItemId = jSONObject.optString(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as the text "null" and is cleared to "". A literal
        // "null" string in the data is treated the same way.
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleItemId)) {
            patchEcInfo.strongStyleItemId = "";
        }
        patchEcInfo.strongStylePicUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStylePicUrl)) {
            patchEcInfo.strongStylePicUrl = "";
        }
        patchEcInfo.strongStyleItemUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleItemUrl)) {
            patchEcInfo.strongStyleItemUrl = "";
        }
        // Price and commission amounts are kept as the text found in the JSON, with no numeric
        // parsing, so any formatting passes through unchanged.
        patchEcInfo.strongStyleItemPrice = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleItemPrice)) {
            patchEcInfo.strongStyleItemPrice = "";
        }
        patchEcInfo.strongStylePriceAfterComm = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStylePriceAfterComm)) {
            patchEcInfo.strongStylePriceAfterComm = "";
        }
        patchEcInfo.strongStyleUserCommAmountBuying = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleUserCommAmountBuying)) {
            patchEcInfo.strongStyleUserCommAmountBuying = "";
        }
        patchEcInfo.strongStyleUserCommAmountSharing = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.strongStyleUserCommAmountSharing)) {
            patchEcInfo.strongStyleUserCommAmountSharing = "";
        }
        patchEcInfo.nebulaKwaiLink = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.nebulaKwaiLink)) {
            patchEcInfo.nebulaKwaiLink = "";
        }
        patchEcInfo.linkCode = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchEcInfo.linkCode)) {
            patchEcInfo.linkCode = "";
        }
        // optInt returns 0 for a missing key or a value that cannot be read as a number.
        patchEcInfo.platformTypeCode = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Adds keys to the object the caller passed and returns that same instance; it builds a new
     * one only when given null.
     */
    private static JSONObject buildJson(final AdStyleInfo.PlayDetailInfo.PatchEcInfo patchEcInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null or empty strings are not written because parseFields turns a missing key back into
        // "". For example, linkCode "" produces no key and reads back as "".
        if (patchEcInfo.strongStyleItemId != null && !patchEcInfo.strongStyleItemId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStyleItemId);
        }
        if (patchEcInfo.strongStylePicUrl != null && !patchEcInfo.strongStylePicUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStylePicUrl);
        }
        if (patchEcInfo.strongStyleItemUrl != null && !patchEcInfo.strongStyleItemUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStyleItemUrl);
        }
        if (patchEcInfo.strongStyleItemPrice != null && !patchEcInfo.strongStyleItemPrice.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStyleItemPrice);
        }
        if (patchEcInfo.strongStylePriceAfterComm != null && !patchEcInfo.strongStylePriceAfterComm.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStylePriceAfterComm);
        }
        if (patchEcInfo.strongStyleUserCommAmountBuying != null && !patchEcInfo.strongStyleUserCommAmountBuying.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStyleUserCommAmountBuying);
        }
        if (patchEcInfo.strongStyleUserCommAmountSharing != null && !patchEcInfo.strongStyleUserCommAmountSharing.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchEcInfo.strongStyleUserCommAmountSharing);
        }
        if (patchEcInfo.nebulaKwaiLink != null && !patchEcInfo.nebulaKwaiLink.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchEcInfo.nebulaKwaiLink);
        }
        if (patchEcInfo.linkCode != null && !patchEcInfo.linkCode.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchEcInfo.linkCode);
        }
        // A zero code is left out since optInt restores 0 on the next parse.
        if (patchEcInfo.platformTypeCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchEcInfo.platformTypeCode);
        }
        return jSONObject;
    }
}
