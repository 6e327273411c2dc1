/*
 * Converts a handler result, an int id and an int status, to and from JSON. parseJson and toJson
 * cast the model to JsHandlerResult and pass it to readFields and writeFields, which use matching
 * keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.IdStatusHandler.JsHandlerResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsHandlerResultParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFields((JsHandlerResult) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((JsHandlerResult) jsonModel, jsonObject);
    }

    /**
     * A null object returns without changes. Missing or non-numeric entries read as 0.
     */
    private static void readFields(JsHandlerResult handlerResult, JSONObject obj) {
        if (obj == null) {
            return;
        }
        handlerResult.id = obj.optInt(StringDecoder.decode("", ""));
        handlerResult.status = obj.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Writes into the given object, or a new one if it is null, and returns it.
     */
    private static JSONObject writeFields(JsHandlerResult handlerResult, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero ids and statuses are left out. For example, id 7 with status 0 writes only the id
        // key, and reading that back gives status 0 again.
        if (handlerResult.id != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), handlerResult.id);
        }
        if (handlerResult.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), handlerResult.status);
        }
        return json;
    }

}
