/*
 * Moves the single int field of VisibilityHandler.VisibilityParams between the model and a
 * JSONObject, under a key from StringDecoder.decode. The JsonParser2 methods cast the model and
 * delegate to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.VisibilityHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

import com.kwad.sdk.utils.JsonUtils;

public final class VisibilityJson implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFields((VisibilityHandler.VisibilityParams) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((VisibilityHandler.VisibilityParams) jsonModel, jsonObject);
    }

    private static void parseFields(VisibilityHandler.VisibilityParams visibilityParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing or non-numeric key reads as 0, and toJson omits 0, so both cases round-trip to
        // an absent key.
        visibilityParams.visibility = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(VisibilityHandler.VisibilityParams visibilityParams, JSONObject jsonObject) {
        // When given an object, writes into it and returns it; otherwise returns a fresh one.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        int visibility = visibilityParams.visibility;
        if (visibility != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), visibility);
        }
        return jsonObject;
    }
}
