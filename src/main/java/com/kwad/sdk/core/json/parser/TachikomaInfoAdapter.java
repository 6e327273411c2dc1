/*
 * Reads and writes the single int value of a TachikomaInfo. parseJson and toJson cast the model
 * and delegate to static helpers that use a key decoded by StringDecoder.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaInfoAdapter implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readInfo((TachikomaInfo) model, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeInfo((TachikomaInfo) model, jSONObject);
    }

    private static void readInfo(TachikomaInfo tachikomaInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing or non-numeric entry sets value to 0. A null JSON object leaves value
        // unchanged.
        tachikomaInfo.value = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeInfo(TachikomaInfo tachikomaInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A value of 0 is omitted because parsing the output restores 0 anyway. Returns the passed
        // object, or a new one when it is null.
        int i = tachikomaInfo.value;
        if (i != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), i);
        }
        return jSONObject;
    }
}
