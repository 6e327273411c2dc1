/*
 * Maps the content text of JsTagRequest to and from a JSONObject under one decoded key. parseJson
 * normalises a missing key or a JSON null to "". buildJson writes only non-empty content and
 * creates the JSONObject when null is passed.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsTagHandler.JsTagRequest;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsTagParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((JsTagRequest) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((JsTagRequest) jsonModel, jSONObject);
    }

    private static void readFields(JsTagRequest jsTagRequest, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optString yields "" when the key is absent and the text form of a non-string value
            // otherwise.
            jsTagRequest.content = jSONObject.optString(StringDecoder.decode("", ""));
            // a JSON null comes back as the text "null"
            if (JSONObject.NULL.toString().equals(jsTagRequest.content)) {
                jsTagRequest.content = "";
            }
        }
    }

    private static JSONObject writeFields(JsTagRequest jsTagRequest, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null or empty content is omitted, and parsing an object without the key gives "".
        String str = jsTagRequest.content;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsTagRequest.content);
        }
        return jSONObject;
    }
}
