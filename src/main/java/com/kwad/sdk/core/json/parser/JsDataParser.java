/*
 * Moves the data string of JsDataRequest between the model and a JSONObject under one decoded key.
 * parseJson reads the string, turning a missing key or a JSON null into "". buildJson writes it
 * only when it is non-empty, creating the JSONObject if none is supplied.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsDataHandler.JsDataRequest;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsDataParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((JsDataRequest) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((JsDataRequest) jsonModel, jSONObject);
    }

    private static void readFields(JsDataRequest jsDataRequest, JSONObject jSONObject) {
        // With a null object, the existing data value stays as it was.
        if (jSONObject != null) {
            jsDataRequest.data = jSONObject.optString(StringDecoder.decode("", ""));
            // a JSON null comes back as the text "null"
            if (JSONObject.NULL.toString().equals(jsDataRequest.data)) {
                jsDataRequest.data = "";
            }
        }
    }

    private static JSONObject writeFields(JsDataRequest jsDataRequest, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and "" are both omitted, so either one reads back as "".
        if (!(jsDataRequest.data == null || jsDataRequest.data.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsDataRequest.data);
        }
        return jSONObject;
    }
}
