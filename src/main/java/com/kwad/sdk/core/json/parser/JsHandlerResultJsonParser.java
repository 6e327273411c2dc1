/*
 * Converts a JsHandlerResult to and from a JSONObject: parseJson reads four values and toJson
 * writes them back, each by casting the model and passing it to a private static helper. Every key
 * comes from StringDecoder.decode, so the key text cannot be seen here. The writer skips any field
 * that holds its default of 0 or false, and the reader falls back to those same defaults for
 * missing keys. A round trip therefore keeps every value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.model.JsHandlerResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsHandlerResultJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject json) {
        // The cast throws ClassCastException if the model passed in is not a JsHandlerResult.
        parseFields((JsHandlerResult) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject json) {
        return buildJson((JsHandlerResult) jsonModel, json);
    }

    private static void parseFields(final JsHandlerResult handlerResult, final JSONObject json) {
        if (json == null) {
            return;
        }
        handlerResult.errorCode = json.optInt(StringDecoder.decode("", ""));
        handlerResult.resultType = json.optInt(StringDecoder.decode("", ""));
        // timestamp is read with optLong, so values outside int range are kept; a missing or
        // non-numeric value becomes 0.
        handlerResult.timestamp = json.optLong(StringDecoder.decode("", ""));
        handlerResult.success = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(final JsHandlerResult handlerResult, final JSONObject json) {
        // toJson fills the caller's object in place and returns it; a new object is made only when
        // null is passed.
        JSONObject target = json;
        if (json == null) {
            target = new JSONObject();
        }
        if (handlerResult.errorCode != 0) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), handlerResult.errorCode);
        }
        if (handlerResult.resultType != 0) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), handlerResult.resultType);
        }
        if (handlerResult.timestamp != 0) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), handlerResult.timestamp);
        }
        if (handlerResult.success) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), handlerResult.success);
        }
        return target;
    }
}
