/*
 * Maps the three string fields of a JsHandlerParams model to and from JSON. parseJson reads each
 * field with optString and replaces the text of JSONObject.NULL with an empty string. toJson
 * writes each field only when it is non-null and non-empty. As a result, a missing key, a JSON
 * null and an empty string all end up as an empty field after parsing and as an absent key after
 * writing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.model.JsHandlerParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsHandlerParamsJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        JsHandlerParams jsHandlerParams = (JsHandlerParams) jsonModel;
        if (jSONObject == null) {
            return;
        }
        // optString with no default returns an empty string for a missing key, so firstValue is
        // never null after this line.
        jsHandlerParams.firstValue = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsHandlerParams.firstValue)) {
            jsHandlerParams.firstValue = "";
        }
        jsHandlerParams.secondValue = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsHandlerParams.secondValue)) {
            jsHandlerParams.secondValue = "";
        }
        jsHandlerParams.thirdValue = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsHandlerParams.thirdValue)) {
            jsHandlerParams.thirdValue = "";
        }
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        JsHandlerParams jsHandlerParams = (JsHandlerParams) jsonModel;
        // When the caller passes an object, the fields are added to it in place and that same
        // object is returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (jsHandlerParams.firstValue != null && !jsHandlerParams.firstValue.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsHandlerParams.firstValue);
        }
        if (jsHandlerParams.secondValue != null && !jsHandlerParams.secondValue.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsHandlerParams.secondValue);
        }
        if (jsHandlerParams.thirdValue != null && !jsHandlerParams.thirdValue.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsHandlerParams.thirdValue);
        }
        return jSONObject;
    }
}
