/*
 * Converts a TachikomaResult, made of an integer status, an integer errorCode and an errorMsg
 * string, to and from a JSONObject with keys from StringDecoder.decode. Missing numbers read as 0
 * and a missing or JSON-null message reads as "". buildJson writes only non-zero codes and a
 * non-empty message, so a result at its defaults builds an object with none of these entries.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.bridge.TachikomaResultHandler.TachikomaResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaResultJsonParser implements JsonParser2 {
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        TachikomaResult tachikomaResult = (TachikomaResult) jsonModel;
        if (jSONObject == null) {
            return;
        }
        // optInt gives 0 for an absent or non-numeric status or code, so 0 also stands for "not
        // supplied".
        tachikomaResult.status = jSONObject.optInt(StringDecoder.decode("", ""));
        tachikomaResult.errorCode = jSONObject.optInt(StringDecoder.decode("", ""));
        tachikomaResult.errorMsg = jSONObject.optString(StringDecoder.decode("", ""));
        // A JSON null message arrives from optString as the text "null" and is normalised to an
        // empty string.
        if (JSONObject.NULL.toString().equals(tachikomaResult.errorMsg)) {
            tachikomaResult.errorMsg = "";
        }
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        TachikomaResult tachikomaResult = (TachikomaResult) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Both codes are skipped at 0, so a zero status cannot be told apart from a missing one in
        // the built JSON.
        if (tachikomaResult.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), tachikomaResult.status);
        }
        if (tachikomaResult.errorCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), tachikomaResult.errorCode);
        }
        String str = tachikomaResult.errorMsg;
        if (!(str == null || str.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), tachikomaResult.errorMsg);
        }
        return jSONObject;
    }
}
