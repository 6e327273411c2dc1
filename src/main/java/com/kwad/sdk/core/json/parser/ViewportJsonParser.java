/*
 * Converts a ViewportInfo's width, height and scale, all read with optInt, to and from a
 * JSONObject for JsonParser2 callers, through casting public methods and private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.viewport.ViewportInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ViewportJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((ViewportInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((ViewportInfo) jsonModel, jSONObject);
    }

    private static JSONObject writeFields(ViewportInfo viewportInfo, JSONObject jSONObject2) {
        JSONObject jSONObject3;
        // Writes into a given JSONObject, or a new one when null, and returns it.
        if (jSONObject2 == null) {
            jSONObject3 = new JSONObject();
        } else {
            jSONObject3 = jSONObject2;
        }
        // Each field is written only when non-zero; a missing key reads back as 0, so zeros
        // round-trip.
        if (viewportInfo.width != 0) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), viewportInfo.width);
        }
        if (viewportInfo.height != 0) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), viewportInfo.height);
        }
        if (viewportInfo.scale != 0) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), viewportInfo.scale);
        }
        return jSONObject3;
    }

    private static void readFields(ViewportInfo viewportInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            viewportInfo.width = jSONObject.optInt(StringDecoder.decode("", ""));
            viewportInfo.height = jSONObject.optInt(StringDecoder.decode("", ""));
            // optInt truncates a fractional value, so a scale stored as 1.5 reads back as 1.
            viewportInfo.scale = jSONObject.optInt(StringDecoder.decode("", ""));
        }
    }
}
