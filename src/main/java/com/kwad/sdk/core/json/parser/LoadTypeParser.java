/*
 * Reads and writes the loadType int of JsLoadTypeRequest under one decoded JSON key. parseJson
 * casts the model and reads the value, leaving it untouched for a null object. buildJson writes
 * the value, creating the JSONObject when null is passed.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsLoadTypeHandler.JsLoadTypeRequest;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class LoadTypeParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((JsLoadTypeRequest) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((JsLoadTypeRequest) jsonModel, jSONObject);
    }

    private static void readFields(JsLoadTypeRequest jsLoadTypeRequest, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optInt gives 0 for a missing key or a value that cannot be converted.
            jsLoadTypeRequest.loadType = jSONObject.optInt(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject writeFields(JsLoadTypeRequest jsLoadTypeRequest, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A loadType of 0 is left out, and it parses back as 0, so the value survives a round
        // trip.
        if (jsLoadTypeRequest.loadType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsLoadTypeRequest.loadType);
        }
        return jSONObject;
    }
}
