/*
 * Copies the renderType and the two boolean flags of a TkStateInfo to and from a JSONObject.
 * fromJson fills all three fields. toJson writes renderType only when it is nonzero and each flag
 * only when it is true.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TkStateInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TkStateInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((TkStateInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((TkStateInfo) jsonModel, jSONObject);
    }

    private static void fromJson(TkStateInfo tkStateInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        tkStateInfo.renderType = jSONObject.optInt(StringDecoder.decode("", ""));
        // optBoolean gives false for a missing key, and also for a value that is neither a boolean
        // nor the text "true" or "false".
        tkStateInfo.rendered = jSONObject.optBoolean(StringDecoder.decode("", ""));
        tkStateInfo.failed = jSONObject.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(TkStateInfo tkStateInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Absent keys parse back as 0 and false, so leaving out these default values loses nothing
        // on a round trip.
        if (tkStateInfo.renderType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), tkStateInfo.renderType);
        }
        if (tkStateInfo.rendered) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), tkStateInfo.rendered);
        }
        if (tkStateInfo.failed) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), tkStateInfo.failed);
        }
        return jSONObject;
    }
}
