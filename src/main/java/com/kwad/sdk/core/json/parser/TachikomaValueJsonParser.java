/*
 * Converts a TachikomaValue to and from JSON through its single int field under one decoded key.
 * The public JsonParser2 methods cast the generic model and call the private static ones.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaValue;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaValueJsonParser implements JsonParser2 {
    private static void parseJson(final TachikomaValue jsonModel, final JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt yields 0 when the key is missing or not numeric.
        jsonModel.value = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(final TachikomaValue jsonModel, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // 0 is left out, and since parsing reads a missing key as 0, the value still survives a
        // round trip.
        if (jsonModel.value != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsonModel.value);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        parseJson((TachikomaValue) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        return toJson((TachikomaValue) jsonModel, jsonObject);
    }
}
