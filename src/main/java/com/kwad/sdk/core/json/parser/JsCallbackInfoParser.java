/*
 * Converts a JsCallbackInfo to and from a JSONObject. It holds a success flag, a message, an int
 * code and a nested JsRequestResult. Scalars follow default-value rules: false, "" and 0 are read
 * for missing keys and are left out when writing. The nested result is delegated to its own
 * parseJson on read and to JsonUtils.putJsonModel on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsResultHandler.JsCallbackInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.handler.model.JsRequestResult;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsCallbackInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        readFields((JsCallbackInfo) jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeFields((JsCallbackInfo) jsonmodel, jsonobject);
    }

    private static void readFields(JsCallbackInfo jscallbackinfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        // optBoolean returns false when the key is missing or not a boolean.
        jscallbackinfo.success = jsonobject.optBoolean(StringDecoder.decode("", ""));
        jscallbackinfo.message = jsonobject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jscallbackinfo.message)) {
            jscallbackinfo.message = "";
        }
        jscallbackinfo.code = jsonobject.optInt(StringDecoder.decode("", ""));
        // A new JsRequestResult replaces any earlier one on every read; it receives the nested
        // object, or null when the key is absent or not an object.
        jscallbackinfo.result = new JsRequestResult();
        jscallbackinfo.result.parseJson(jsonobject.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFields(JsCallbackInfo jscallbackinfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // Only true is written, and an omitted flag reads back as false, so the value survives a
        // round trip.
        if (jscallbackinfo.success) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), jscallbackinfo.success);
        }
        if (jscallbackinfo.message != null && !jscallbackinfo.message.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), jscallbackinfo.message);
        }
        if (jscallbackinfo.code != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), jscallbackinfo.code);
        }
        // The result is passed on without a null check, unlike the scalar fields above.
        JsonUtils.putJsonModel(jsonobject, StringDecoder.decode("", ""), jscallbackinfo.result);
        return jsonobject;
    }
}
