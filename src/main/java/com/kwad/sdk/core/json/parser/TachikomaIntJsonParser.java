/*
 * Maps the int value of a TachikomaInt to and from a JSONObject, with a decoded fallback used when
 * the key is missing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaInt;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaIntJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((TachikomaInt) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((TachikomaInt) jsonModel, jSONObject);
    }

    private static void parseFields(TachikomaInt tachikomaInt, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The fallback is parsed from decoded text with new Integer on every call, before optInt
        // runs; text that is not an integer throws NumberFormatException even when the key is
        // present.
        tachikomaInt.value = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject writeFields(TachikomaInt tachikomaInt, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The value is always written, so a 0 is kept in the output rather than left to the
        // fallback on the next read.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), tachikomaInt.value);
        return jSONObject;
    }
}
