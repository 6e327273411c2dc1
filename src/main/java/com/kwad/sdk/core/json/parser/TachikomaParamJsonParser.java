/*
 * Reads and writes the single mode field of a TachikomaParam. Unlike the sibling parsers, mode is
 * always written, even when it is 0. A missing key falls back to a decoded default rather than to
 * 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaParam;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaParamJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonobject) {
        readFields((TachikomaParam) model, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonobject) {
        return writeFields((TachikomaParam) model, jsonobject);
    }

    private static void readFields(TachikomaParam tachikomaparam, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        // The fallback is built on every call by parsing decoded text with the Integer
        // constructor, which throws NumberFormatException if that text is not an integer.
        tachikomaparam.mode = jsonobject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject writeFields(TachikomaParam tachikomaparam, JSONObject jsonobject) {
        JSONObject jsonobject1 = jsonobject;
        if (jsonobject == null) {
            jsonobject1 = new JSONObject();
        }
        JsonUtils.putValue(jsonobject1, StringDecoder.decode("", ""), tachikomaparam.mode);
        return jsonobject1;
    }
}
