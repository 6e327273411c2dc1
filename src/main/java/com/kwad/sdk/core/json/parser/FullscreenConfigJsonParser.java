/*
 * Converts a FullscreenConfigInfo's long delayMillis and int showCount to and from a JSONObject
 * for JsonParser2 callers, with casting public methods delegating to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.fullscreen.config.FullscreenConfigInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FullscreenConfigJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((FullscreenConfigInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((FullscreenConfigInfo) jsonModel, jSONObject);
    }

    private static JSONObject writeFields(FullscreenConfigInfo fullscreenConfigInfo, JSONObject jSONObject2) {
        JSONObject jSONObject3;
        // A null target gets a new JSONObject; a given one is filled in place and returned.
        if (jSONObject2 == null) {
            jSONObject3 = new JSONObject();
        } else {
            jSONObject3 = jSONObject2;
        }
        // Zero values are omitted; optLong and optInt return 0 for a missing key, so a zero field
        // still round-trips.
        if (fullscreenConfigInfo.delayMillis != 0) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), fullscreenConfigInfo.delayMillis);
        }
        if (fullscreenConfigInfo.showCount != 0) {
            JsonUtils.putValue(jSONObject3, StringDecoder.decode("", ""), fullscreenConfigInfo.showCount);
        }
        return jSONObject3;
    }

    private static void readFields(FullscreenConfigInfo fullscreenConfigInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // Missing or non-numeric values read as 0, and a fractional number is truncated by the
            // library's coercion, so 1500.9 gives 1500.
            fullscreenConfigInfo.delayMillis = jSONObject.optLong(StringDecoder.decode("", ""));
            fullscreenConfigInfo.showCount = jSONObject.optInt(StringDecoder.decode("", ""));
        }
    }
}
