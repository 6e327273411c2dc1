/*
 * Converts the status and errorMsg of a ResultHandler.JsResult between the model and a JSONObject.
 * Keys come from StringDecoder.decode, and default values are left out on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.ResultHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsResultParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((ResultHandler.JsResult) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((ResultHandler.JsResult) model, jSONObject);
    }

    /**
     * With a null object nothing changes; otherwise a missing status becomes 0, and a missing or
     * JSON-null errorMsg becomes an empty string.
     */
    private static void readFields(ResultHandler.JsResult jsResult, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        jsResult.status = jSONObject.optInt(StringDecoder.decode("", ""));
        jsResult.errorMsg = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsResult.errorMsg)) {
            jsResult.errorMsg = "";
        }
    }

    private static JSONObject writeFields(ResultHandler.JsResult jsResult, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        int i = jsResult.status;
        // A status of 0 is not written, so status 0 with errorMsg "x" serialises to the errorMsg
        // key alone.
        if (i != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), i);
        }
        String str = jsResult.errorMsg;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsResult.errorMsg);
        }
        return jSONObject;
    }
}
