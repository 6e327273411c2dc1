/*
 * Reads and writes the boolean flag and int value of a TachikomaFlag through a JSONObject; each
 * field is read unconditionally and written only when it differs from its read default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.handler.FlagHandler.TachikomaFlag;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaFlagJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((TachikomaFlag) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((TachikomaFlag) jsonModel, jSONObject);
    }

    private static void parseFields(TachikomaFlag tachikomaFlag, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing flag reads as false and a missing value as 0, so both fields are always
        // overwritten.
        tachikomaFlag.flag = jSONObject.optBoolean(StringDecoder.decode("", ""));
        tachikomaFlag.value = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(TachikomaFlag tachikomaFlag, JSONObject jSONObject) {
        // A null target gets a fresh object; either way the filled object is returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The two checks are independent; e.g. flag false with value 2 writes only the value
        // entry.
        if (tachikomaFlag.flag) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), tachikomaFlag.flag);
        }
        int value = tachikomaFlag.value;
        if (value != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), value);
        }
        return jSONObject;
    }
}
