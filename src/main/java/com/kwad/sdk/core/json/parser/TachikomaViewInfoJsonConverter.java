/*
 * Reads and writes the single int height of a view-info model through a JSONObject keyed by
 * StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaViewInfoJsonConverter implements JsonParser2 {

    /**
     * Leaves height alone for null input; a missing or non-numeric key sets it to 0.
     */
    private static void readFromJson(TachikomaViewInfo tachikomaViewInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        tachikomaViewInfo.height = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * A height of 0 adds no key, so the returned object may be empty, and reading it gives 0
     * again.
     */
    private static JSONObject writeToJson(TachikomaViewInfo tachikomaViewInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (tachikomaViewInfo.height != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), tachikomaViewInfo.height);
        }
        return jSONObject;
    }

    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((TachikomaViewInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((TachikomaViewInfo) jsonModel, jSONObject);
    }
}
