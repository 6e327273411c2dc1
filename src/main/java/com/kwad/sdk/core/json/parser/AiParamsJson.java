/*
 * Copies the two integer fields of TypeParamsHandler.TypeParams to and from a JSONObject, using
 * keys produced by StringDecoder.decode. The public JsonParser2 methods cast the model and hand it
 * to private static helpers. Parsing leaves the model untouched when the object is null, and
 * writing leaves out any field that is 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.TypeParamsHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

import com.kwad.sdk.utils.JsonUtils;

public final class AiParamsJson implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFields((TypeParamsHandler.TypeParams) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((TypeParamsHandler.TypeParams) jsonModel, jsonObject);
    }

    private static void parseFields(TypeParamsHandler.TypeParams typeParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt yields 0 for a missing or non-numeric key. toJson skips that same value, so an
        // absent key and a zero field round-trip alike.
        typeParams.type = jsonObject.optInt(StringDecoder.decode("", ""));
        typeParams.subType = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(TypeParamsHandler.TypeParams typeParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        int type = typeParams.type;
        if (type != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), type);
        }
        int subType = typeParams.subType;
        if (subType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), subType);
        }
        return jsonObject;
    }
}
