/*
 * Maps the creativeId of a JsCreativeRequest to and from a JSONObject under one decoded key.
 * parseJson and buildJson cast the model and pass it to the static helpers; reading skips a null
 * object, and writing creates a new object when null is passed.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsCreativeHandler.JsCreativeRequest;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CreativeIdParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((JsCreativeRequest) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((JsCreativeRequest) jsonModel, jSONObject);
    }

    private static void readFields(JsCreativeRequest jsCreativeRequest, JSONObject jSONObject) {
        if (jSONObject != null) {
            // A missing or non-numeric entry falls back to a default that Long's String
            // constructor parses from decoded text; that constructor throws NumberFormatException
            // if the text is not a valid long.
            jsCreativeRequest.creativeId = jSONObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        }
    }

    private static JSONObject writeFields(JsCreativeRequest jsCreativeRequest, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Unlike the other fields in this package, it is written every time, so a creativeId of 0
        // still appears in the output.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsCreativeRequest.creativeId);
        return jSONObject;
    }
}
