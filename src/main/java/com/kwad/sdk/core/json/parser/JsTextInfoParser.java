/*
 * Copies the single text field of a JsTextInfo between the model and a JSONObject. parseJson and
 * buildJson cast the JsonModel and delegate to fromJson and toJson, which read and write the same
 * decoded key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.text.JsTextInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsTextInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((JsTextInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((JsTextInfo) jsonModel, jSONObject);
    }

    private static void fromJson(JsTextInfo jsTextInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString returns "" for a missing key, but for a JSON null value it returns the text
        // "null".
        jsTextInfo.text = jSONObject.optString(StringDecoder.decode("", ""));
        // Maps that "null" text to "", so a JSON null and a missing key both give an empty string.
        if (JSONObject.NULL.toString().equals(jsTextInfo.text)) {
            jsTextInfo.text = "";
        }
    }

    private static JSONObject toJson(JsTextInfo jsTextInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty text are both omitted, so after a round trip a null text comes back as
        // "".
        if (!(jsTextInfo.text == null || jsTextInfo.text.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsTextInfo.text);
        }
        return jSONObject;
    }
}
