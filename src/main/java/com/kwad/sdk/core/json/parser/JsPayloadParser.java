/*
 * Carries the data string of JsPayloadRequest to and from a JSONObject under one decoded key. When
 * read, missing text, JSON null and empty text all end up as "", and all three are left out when
 * written. buildJson returns the object passed in, or a new one when null is given.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsPayloadHandler.JsPayloadRequest;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsPayloadParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((JsPayloadRequest) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((JsPayloadRequest) jsonModel, jSONObject);
    }

    private static void readFields(JsPayloadRequest jsPayloadRequest, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optString renders a non-string value as text, so a number 42 arrives as "42".
            jsPayloadRequest.data = jSONObject.optString(StringDecoder.decode("", ""));
            // a JSON null comes back as the text "null"
            if (JSONObject.NULL.toString().equals(jsPayloadRequest.data)) {
                jsPayloadRequest.data = "";
            }
        }
    }

    private static JSONObject writeFields(JsPayloadRequest jsPayloadRequest, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Empty text is skipped because the absent key would read back as "" anyway.
        if (!(jsPayloadRequest.data == null || jsPayloadRequest.data.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsPayloadRequest.data);
        }
        return jSONObject;
    }
}
