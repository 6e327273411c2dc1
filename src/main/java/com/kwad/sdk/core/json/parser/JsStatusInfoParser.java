/*
 * Converts a JsStatusInfo model to and from a JSONObject that holds only its integer status, under
 * a key returned by StringDecoder.decode. The JsonParser2 entry points parseJson and buildJson
 * cast the generic JsonModel and hand off to the private static fromJson and toJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.status.JsStatusInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsStatusInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Any JsonModel that is not a JsStatusInfo fails this cast with a ClassCastException.
        fromJson((JsStatusInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((JsStatusInfo) jsonModel, jSONObject);
    }

    private static void fromJson(JsStatusInfo jsStatusInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt gives 0 when the key is absent or its value is not numeric, so a missing status
        // reads as 0.
        jsStatusInfo.status = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(JsStatusInfo jsStatusInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A zero status is left out of the output, and fromJson reads the absent key back as 0, so
        // a round trip keeps the value.
        if (jsStatusInfo.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsStatusInfo.status);
        }
        return jSONObject;
    }
}
