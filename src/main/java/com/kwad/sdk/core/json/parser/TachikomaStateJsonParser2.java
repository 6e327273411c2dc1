/*
 * Converts the one boolean enabled flag of a TachikomaState to and from a JSONObject, under a key
 * from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TachikomaStateJsonParser2 implements JsonParser2 {
    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject json) {
        parseFields((TachikomaState) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject json) {
        return buildJson((TachikomaState) jsonModel, json);
    }

    private static void parseFields(final TachikomaState state, final JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key or a non-boolean value reads as false, the same value that toJson leaves
        // out.
        state.enabled = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(final TachikomaState state, final JSONObject json) {
        JSONObject target = json;
        if (json == null) {
            target = new JSONObject();
        }
        // Only true is written, so a disabled state adds nothing to the JSONObject.
        if (state.enabled) {
            JsonUtils.putValue(target, StringDecoder.decode("", ""), state.enabled);
        }
        return target;
    }
}
