/*
 * Moves a payload's x and y doubles and its width and height ints between its fields and a
 * JSONObject, with keys from StringDecoder.decode. The JsonParser2 overrides cast to
 * JsRequestPayload and delegate to the typed methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.handler.model.JsRequestPayload;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewRectJsonConverter implements JsonParser2 {

    /**
     * A null object leaves the fields as they were.
     */
    private static void readFromJson(JsRequestPayload jsRequestPayload, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optDouble yields NaN, not 0, for a missing or non-numeric key. The optInt calls below
        // yield 0 in that case.
        jsRequestPayload.x = jSONObject.optDouble(StringDecoder.decode("", ""));
        jsRequestPayload.y = jSONObject.optDouble(StringDecoder.decode("", ""));
        jsRequestPayload.width = jSONObject.optInt(StringDecoder.decode("", ""));
        jsRequestPayload.height = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(JsRequestPayload jsRequestPayload, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The check compares with 0, so 0.0 and -0.0 are skipped. NaN passes it, because NaN != 0
        // is true, and is handed to putValue.
        if (jsRequestPayload.x != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsRequestPayload.x);
        }
        if (jsRequestPayload.y != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsRequestPayload.y);
        }
        if (jsRequestPayload.width != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsRequestPayload.width);
        }
        if (jsRequestPayload.height != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsRequestPayload.height);
        }
        return jSONObject;
    }

    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Another JsonModel type here throws ClassCastException.
        readFromJson((JsRequestPayload) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((JsRequestPayload) jsonModel, jSONObject);
    }
}
