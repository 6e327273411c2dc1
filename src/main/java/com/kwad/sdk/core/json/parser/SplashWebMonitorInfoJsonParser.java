/*
 * Serializes a SplashWebMonitorInfo, which records an event name, an integer status, a url, a
 * sceneId, a long durationMs and an integer timeType, to and from a JSONObject keyed by
 * StringDecoder.decode results. On read, missing strings become "" and missing numbers become 0.
 * On build, each field holding that default is left out. A model with no set fields therefore
 * builds an object with no entries from this parser.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.monitor.SplashWebMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashWebMonitorInfoJsonParser implements JsonParser2 {
    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        SplashWebMonitorInfo splashWebMonitorInfo = (SplashWebMonitorInfo) jsonModel;
        if (jSONObject == null) {
            return;
        }
        splashWebMonitorInfo.event = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(splashWebMonitorInfo.event)) {
            splashWebMonitorInfo.event = "";
        }
        // optInt and optLong return 0 when a key is missing or its value cannot be read as a
        // number, so 0 doubles as "not present".
        splashWebMonitorInfo.status = jSONObject.optInt(StringDecoder.decode("", ""));
        splashWebMonitorInfo.url = jSONObject.optString(StringDecoder.decode("", ""));
        // As with event, a JSON null read back as "null" is stored as an empty string.
        if (JSONObject.NULL.toString().equals(splashWebMonitorInfo.url)) {
            splashWebMonitorInfo.url = "";
        }
        splashWebMonitorInfo.sceneId = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(splashWebMonitorInfo.sceneId)) {
            splashWebMonitorInfo.sceneId = "";
        }
        // durationMs is read as a long, so large millisecond counts are kept whole instead of
        // being cut to an int.
        splashWebMonitorInfo.durationMs = jSONObject.optLong(StringDecoder.decode("", ""));
        splashWebMonitorInfo.timeType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    @Override
    public final JSONObject buildJson(JsonModel jsonModel, JSONObject jSONObject) {
        SplashWebMonitorInfo splashWebMonitorInfo = (SplashWebMonitorInfo) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Each string field is checked for both null and "", since the model may be filled
        // directly rather than through readFromJson.
        String str = splashWebMonitorInfo.event;
        if (!(str == null || str.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashWebMonitorInfo.event);
        }
        if (splashWebMonitorInfo.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashWebMonitorInfo.status);
        }
        String str2 = splashWebMonitorInfo.url;
        if (!(str2 == null || str2.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashWebMonitorInfo.url);
        }
        String str3 = splashWebMonitorInfo.sceneId;
        if (!(str3 == null || str3.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashWebMonitorInfo.sceneId);
        }
        // Zero durations are omitted like the other numeric defaults, so a real duration of 0 is
        // indistinguishable from none.
        if (splashWebMonitorInfo.durationMs != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashWebMonitorInfo.durationMs);
        }
        if (splashWebMonitorInfo.timeType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashWebMonitorInfo.timeType);
        }
        return jSONObject;
    }
}
