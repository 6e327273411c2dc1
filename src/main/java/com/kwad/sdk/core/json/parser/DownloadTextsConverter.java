/*
 * Moves the three label strings of AdMatrixInfo.DownloadTexts between the model and a JSONObject
 * through JsonParser's fromJson and toJson. Each field reads as "" when its key is missing or
 * holds JSON null, and is written only when non-null and non-empty, so an empty label and a
 * missing key are treated alike.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadTextsConverter implements JsonParser {
    @Override
    public final void fromJson(JsonModel model, JSONObject jSONObject) {
        parseParams((AdMatrixInfo.DownloadTexts) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return buildJson((AdMatrixInfo.DownloadTexts) model, jSONObject);
    }

    /**
     * Null input returns without touching any of the three labels.
     */
    private static void parseParams(AdMatrixInfo.DownloadTexts downloadTexts, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString turns a JSON null into the text "null", which is mapped back to ""; an actual
        // "null" string is read as empty too.
        downloadTexts.adActionDescription = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadTexts.adActionDescription)) {
            downloadTexts.adActionDescription = "";
        }
        downloadTexts.installAppLabel = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadTexts.installAppLabel)) {
            downloadTexts.installAppLabel = "";
        }
        downloadTexts.openAppLabel = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadTexts.openAppLabel)) {
            downloadTexts.openAppLabel = "";
        }
    }

    /**
     * Reuses the given object or creates one. For example, with only openAppLabel set, the result
     * gains a single key.
     */
    private static JSONObject buildJson(AdMatrixInfo.DownloadTexts downloadTexts, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (downloadTexts.adActionDescription != null && !downloadTexts.adActionDescription.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadTexts.adActionDescription);
        }
        if (downloadTexts.installAppLabel != null && !downloadTexts.installAppLabel.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadTexts.installAppLabel);
        }
        if (downloadTexts.openAppLabel != null && !downloadTexts.openAppLabel.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), downloadTexts.openAppLabel);
        }
        return jSONObject;
    }
}
