/*
 * Converts a JsRequestResult to and from a JSONObject: an int result code, an error message and a
 * nested JsRequestPayload. Casting JsonParser2 methods delegate to private static helpers that
 * omit 0 and null or empty values on write and restore them as 0 and empty on read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.handler.model.JsRequestPayload;
import com.kwad.sdk.core.webview.handler.model.JsRequestResult;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsRequestResultJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((JsRequestResult) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((JsRequestResult) jsonModel, jSONObject);
    }

    private static JSONObject writeFields(JsRequestResult jsRequestResult, JSONObject jSONObject2) {
        JSONObject jSONObject3;
        // A null target starts a new JSONObject; a given one receives the keys and is returned.
        if (jSONObject2 == null) {
            jSONObject3 = new JSONObject();
        } else {
            jSONObject3 = jSONObject2;
        }
        if (jsRequestResult.resultCode != 0) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), jsRequestResult.resultCode);
        }
        String str = jsRequestResult.errorMsg;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), jsRequestResult.errorMsg);
        }
        // The payload goes to JsonUtils.putJsonModel without the zero or empty check used for the
        // scalar fields.
        JsonUtils.putJsonModel(jSONObject3, StringDecoder.decode("", ""), jsRequestResult.payload);
        return jSONObject3;
    }

    private static void readFields(JsRequestResult jsRequestResult, JSONObject jSONObject) {
        if (jSONObject != null) {
            jsRequestResult.resultCode = jSONObject.optInt(StringDecoder.decode("", ""));
            jsRequestResult.errorMsg =
                    jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(jsRequestResult.errorMsg)) {
                jsRequestResult.errorMsg = "";
            }
            // The payload is replaced by a new JsRequestPayload on each read, then filled from the
            // nested object, which optJSONObject gives as null when missing or not an object.
            jsRequestResult.payload = new JsRequestPayload();
            jsRequestResult.payload.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        }
    }
}
