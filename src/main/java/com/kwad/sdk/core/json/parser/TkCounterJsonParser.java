/*
 * Moves the count field of TkCounterInfo between the model and a JSONObject for the JsonParser2
 * interface. The interface methods cast the model and delegate to private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.bridge.TkCounterHandler.TkCounterInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TkCounterJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseFields((TkCounterInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((TkCounterInfo) model, json);
    }

    private static void parseFields(TkCounterInfo tkCounterInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing or non-numeric count reads as 0.
        tkCounterInfo.count = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(TkCounterInfo tkCounterInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A count of 0 is omitted, since an absent key rereads as the same 0. Negative counts are
        // still written.
        if (tkCounterInfo.count != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), tkCounterInfo.count);
        }
        return json;
    }
}
