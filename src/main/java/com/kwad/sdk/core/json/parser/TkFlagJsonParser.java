/*
 * Moves the boolean flag of TkPageInfo between the model and a JSONObject for the JsonParser2
 * interface. The interface methods cast the model and delegate to private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TkPageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TkFlagJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseFields((TkPageInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((TkPageInfo) model, json);
    }

    private static void parseFields(TkPageInfo tkPageInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optBoolean yields false for a missing key or for a value it cannot read as a boolean.
        tkPageInfo.flag = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(TkPageInfo tkPageInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only true is written. false is omitted because an absent key already reads back as
        // false.
        if (tkPageInfo.flag) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), tkPageInfo.flag);
        }
        return json;
    }
}
