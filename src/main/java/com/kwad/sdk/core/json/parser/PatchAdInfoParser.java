/*
 * Converts a PatchAdInfo model to and from a JSONObject, one field at a time, with both directions
 * handling the fields in the same order. parseJson casts the generic model and fills each field
 * with org.json opt* lookups. A missing key therefore gives an empty string, a zero number or the
 * boolean fallback instead of throwing. toJson writes strings only when non-empty and numbers only
 * when non-zero, but writes both booleans every time, so parsing its output gives back the same
 * field values. Callers must pass a PatchAdInfo, since any other JsonModel fails the cast with
 * ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PatchAdInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        parseFields((AdStyleInfo.PlayDetailInfo.PatchAdInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        return buildJson((AdStyleInfo.PlayDetailInfo.PatchAdInfo) jsonModel, jSONObject);
    }

    /**
     * With a null JSON object every field keeps its current value; otherwise each field below is
     * overwritten, even when its key is absent.
     */
    private static void parseFields(final AdStyleInfo.PlayDetailInfo.PatchAdInfo patchAdInfo, final JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        patchAdInfo.weakStyleIcon = jSONObject.optString(StringDecoder.decode("", ""));
        // For a JSON null value, optString returns the text "null", so it is cleared to "" to
        // match a missing key. A real string "null" in the data is cleared as well: {"k":null} and
        // {"k":"null"} both end as "".
        if (JSONObject.NULL.toString().equals(patchAdInfo.weakStyleIcon)) {
            patchAdInfo.weakStyleIcon = "";
        }
        patchAdInfo.weakStyleTitle = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.weakStyleTitle)) {
            patchAdInfo.weakStyleTitle = "";
        }
        patchAdInfo.weakStyleDownloadingTitle = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.weakStyleDownloadingTitle)) {
            patchAdInfo.weakStyleDownloadingTitle = "";
        }
        patchAdInfo.weakStyleAdMark = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.weakStyleAdMark)) {
            patchAdInfo.weakStyleAdMark = "";
        }
        // optLong gives 0 when the key is missing or its value is not numeric, and 0 is the value
        // buildJson leaves out.
        patchAdInfo.weakStyleAppearTime = jSONObject.optLong(StringDecoder.decode("", ""));
        // The fallback for a missing or non-boolean value is a Boolean made from a decoded string.
        // Boolean(String) is true only for "true" in any letter case and false for anything else.
        patchAdInfo.weakStyleEnableClose = jSONObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")));
        // optInt yields 0 for a missing or non-numeric value.
        patchAdInfo.typePortrait = jSONObject.optInt(StringDecoder.decode("", ""));
        patchAdInfo.strongStyleCardUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.strongStyleCardUrl)) {
            patchAdInfo.strongStyleCardUrl = "";
        }
        patchAdInfo.strongStyleAppearTime = jSONObject.optLong(StringDecoder.decode("", ""));
        patchAdInfo.strongStyleTitle = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.strongStyleTitle)) {
            patchAdInfo.strongStyleTitle = "";
        }
        patchAdInfo.strongStyleSubTitle = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.strongStyleSubTitle)) {
            patchAdInfo.strongStyleSubTitle = "";
        }
        patchAdInfo.strongStyleAdMark = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(patchAdInfo.strongStyleAdMark)) {
            patchAdInfo.strongStyleAdMark = "";
        }
        patchAdInfo.strongStyleEnableClose = jSONObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")));
        patchAdInfo.weakStyleShowTime = jSONObject.optLong(StringDecoder.decode("", ""));
        patchAdInfo.strongStyleShowTime = jSONObject.optLong(StringDecoder.decode("", ""));
    }

    /**
     * When the caller passes an object, the keys are added to it and that same instance is
     * returned, so several models can fill one object. A new object is created only for null.
     */
    private static JSONObject buildJson(final AdStyleInfo.PlayDetailInfo.PatchAdInfo patchAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // String fields are skipped when null or empty because a missing key reads back as "" in
        // parseFields. For example, weakStyleTitle "" writes no key and still parses back to "".
        if (patchAdInfo.weakStyleIcon != null && !patchAdInfo.weakStyleIcon.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleIcon);
        }
        if (patchAdInfo.weakStyleTitle != null && !patchAdInfo.weakStyleTitle.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleTitle);
        }
        if (patchAdInfo.weakStyleDownloadingTitle != null && !patchAdInfo.weakStyleDownloadingTitle.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleDownloadingTitle);
        }
        if (patchAdInfo.weakStyleAdMark != null && !patchAdInfo.weakStyleAdMark.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleAdMark);
        }
        // A zero time is left out since optLong restores 0 for the missing key.
        if (patchAdInfo.weakStyleAppearTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleAppearTime);
        }
        // Booleans are always written: if false were left out, parseFields would fall back to its
        // decoded default, which may not be false.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleEnableClose);
        if (patchAdInfo.typePortrait != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.typePortrait);
        }
        if (patchAdInfo.strongStyleCardUrl != null && !patchAdInfo.strongStyleCardUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleCardUrl);
        }
        if (patchAdInfo.strongStyleAppearTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleAppearTime);
        }
        if (patchAdInfo.strongStyleTitle != null && !patchAdInfo.strongStyleTitle.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleTitle);
        }
        if (patchAdInfo.strongStyleSubTitle != null && !patchAdInfo.strongStyleSubTitle.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleSubTitle);
        }
        if (patchAdInfo.strongStyleAdMark != null && !patchAdInfo.strongStyleAdMark.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleAdMark);
        }
        // Written unconditionally for the same reason as weakStyleEnableClose, so the parsed value
        // never depends on the fallback.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleEnableClose);
        // The show times follow the zero rule: 0 writes no key and reads back as 0, while 5000 is
        // written and reads back as 5000.
        if (patchAdInfo.weakStyleShowTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.weakStyleShowTime);
        }
        if (patchAdInfo.strongStyleShowTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), patchAdInfo.strongStyleShowTime);
        }
        return jSONObject;
    }
}
