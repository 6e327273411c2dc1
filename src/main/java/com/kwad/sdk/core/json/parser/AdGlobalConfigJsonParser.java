/*
 * Converts an AdGlobalConfigInfo to and from JSON. The two JsonParser2 overrides cast the generic
 * model and hand off to static helpers. Parsing reads an int page type and passes two nested
 * objects to new sub-models' own parseJson. Serializing writes the same three entries back under
 * the same decoded keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdGlobalConfigInfo;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdGlobalConfigJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // Throws ClassCastException if the model is not an AdGlobalConfigInfo.
        parseJson((AdGlobalConfigInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdGlobalConfigInfo) model, json);
    }

    private static void parseJson(AdGlobalConfigInfo globalConfig, JSONObject json) {
        JSONObject paramJson = json;
        // A null object returns at once and leaves every field, including earlier sub-models, as
        // it was.
        if (paramJson == null) {
            return;
        }
        globalConfig.neoPageType = paramJson.optInt(StringDecoder.decode("", ""));
        // Both sub-models are replaced by new instances even when the key is absent and
        // optJSONObject yields null, so after a non-null parse these fields are never null.
        globalConfig.neoScanAggregationSceneInfo = new AdGlobalConfigInfo.NeoScanAggregationSceneInfo();
        globalConfig.neoScanAggregationSceneInfo.parseJson(
                paramJson.optJSONObject(StringDecoder.decode("", "")));
        globalConfig.adVideoPreCacheConfig = new AdVideoPreCacheConfig();
        globalConfig.adVideoPreCacheConfig.parseJson(
                paramJson.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject toJson(AdGlobalConfigInfo globalConfig, JSONObject json) {
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        // Zero is left out because optInt reads a missing key back as 0, so 0 still survives a
        // round trip.
        if (globalConfig.neoPageType != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), globalConfig.neoPageType);
        }
        JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), globalConfig.neoScanAggregationSceneInfo);
        JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), globalConfig.adVideoPreCacheConfig);
        return result;
    }
}
