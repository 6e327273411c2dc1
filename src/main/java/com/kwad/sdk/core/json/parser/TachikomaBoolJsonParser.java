/*
 * Maps the boolean flag of a TachikomaBool to and from a JSONObject under a key from
 * StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaBool;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaBoolJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((TachikomaBool) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((TachikomaBool) jsonModel, jSONObject);
    }

    private static void parseFields(TachikomaBool tachikomaBool, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optBoolean gives false when the key is missing or its value is neither a boolean nor a
        // "true"/"false" string.
        tachikomaBool.flag = jSONObject.optBoolean(StringDecoder.decode("", ""));
    }

    /**
     * Fills the given object, or a new one when none is passed, and returns it.
     */
    private static JSONObject writeFields(TachikomaBool tachikomaBool, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only true is written; false is left out because parsing an absent key already yields
        // false.
        if (tachikomaBool.flag) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), tachikomaBool.flag);
        }
        return jSONObject;
    }
}
