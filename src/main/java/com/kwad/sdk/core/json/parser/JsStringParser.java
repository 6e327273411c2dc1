/*
 * Transfers the data string of JsStringRequest between the model and a JSONObject under one
 * decoded key. Reading gives "" for a missing key or a JSON null, and writing skips null or empty
 * text. A null object leaves the model unchanged on read and is replaced by a new JSONObject on
 * write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsStringHandler.JsStringRequest;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsStringParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((JsStringRequest) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((JsStringRequest) jsonModel, jSONObject);
    }

    private static void readFields(JsStringRequest jsStringRequest, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optString returns "" for a missing key and the text form of any non-string value.
            jsStringRequest.data = jSONObject.optString(StringDecoder.decode("", ""));
            // a JSON null comes back as the text "null"
            if (JSONObject.NULL.toString().equals(jsStringRequest.data)) {
                jsStringRequest.data = "";
            }
        }
    }

    private static JSONObject writeFields(JsStringRequest jsStringRequest, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Leaving out empty text keeps the round trip stable, since the absent key parses back to
        // "".
        if (!(jsStringRequest.data == null || jsStringRequest.data.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsStringRequest.data);
        }
        return jSONObject;
    }
}
