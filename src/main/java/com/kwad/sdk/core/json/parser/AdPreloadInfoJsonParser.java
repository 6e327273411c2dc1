/*
 * Maps an AdInfo.AdPreloadInfo model to and from JSON: an id string, a type int, a tips string and
 * a validity int. parseJson clears null text from the id. toJson omits the id when it is empty and
 * the type when it is zero, while tips and validity are always written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdPreloadInfoJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdInfo.AdPreloadInfo adPreloadInfo = (AdInfo.AdPreloadInfo) jsonModel;
        if (jSONObject == null) {
            return;
        }
        adPreloadInfo.preloadId = jSONObject.optString(StringDecoder.decode("", ""));
        // optString returns the text of JSONObject.NULL for a JSON null, so a null id, or that
        // literal text, becomes an empty string.
        if (JSONObject.NULL.toString().equals(adPreloadInfo.preloadId)) {
            adPreloadInfo.preloadId = "";
        }
        adPreloadInfo.preloadType = jSONObject.optInt(StringDecoder.decode("", ""));
        // When their keys are missing, tips and validity fall back to defaults built from decoded
        // strings.
        adPreloadInfo.preloadTips = jSONObject.optString(StringDecoder.decode("", ""), new String(StringDecoder.decode("", "")));
        adPreloadInfo.validityPeriod = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdInfo.AdPreloadInfo adPreloadInfo = (AdInfo.AdPreloadInfo) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A null id and an empty id both produce no key.
        if (adPreloadInfo.preloadId != null && !adPreloadInfo.preloadId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adPreloadInfo.preloadId);
        }
        if (adPreloadInfo.preloadType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adPreloadInfo.preloadType);
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adPreloadInfo.preloadTips);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adPreloadInfo.validityPeriod);
        return jSONObject;
    }
}
