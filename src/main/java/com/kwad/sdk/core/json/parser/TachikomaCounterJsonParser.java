/*
 * Converts the int count of a TachikomaCounter between the model and a JSONObject, casting the
 * passed JsonModel to that type.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaCounter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaCounterJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((TachikomaCounter) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((TachikomaCounter) jsonModel, jSONObject);
    }

    private static void parseFields(TachikomaCounter tachikomaCounter, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // count becomes 0 when the key is absent or not numeric, replacing any earlier count.
        tachikomaCounter.count = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(TachikomaCounter tachikomaCounter, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        int count = tachikomaCounter.count;
        // A zero count is omitted, and reading the object back gives 0 again; e.g. count 0
        // round-trips as no entry and count 5 as one entry.
        if (count != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), count);
        }
        return jSONObject;
    }
}
