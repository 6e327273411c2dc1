/*
 * Converts a CacheInfo to and from a JSONObject for JsonParser2, with the public methods casting
 * the model and delegating to static helpers that handle two strings and three longs. Reading
 * replaces every field, and an absent key gives an empty string or 0, except for thirdMetric,
 * whose fallback is parsed from a decoded string. Writing leaves out null or empty strings and
 * zero longs, yet writes thirdMetric unconditionally.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.cache.model.CacheInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtil;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CacheInfoJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseFromJson(JsonModel model, JSONObject json) {
        fillFromJson((CacheInfo) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeToJson((CacheInfo) model, json);
    }

    /**
     * Returns with the model unchanged when json is null; any other call resets each field, so the
     * model must be non-null.
     */
    private static void fillFromJson(CacheInfo cacheInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        cacheInfo.firstDetail = json.optString(StringDecoder.decode("", ""));
        // a JSON null is read back as the text "null"
        if (JSONObject.NULL.toString().equals(cacheInfo.firstDetail)) {
            cacheInfo.firstDetail = "";
        }
        cacheInfo.firstMetric = json.optLong(StringDecoder.decode("", ""));
        cacheInfo.secondMetric = json.optLong(StringDecoder.decode("", ""));
        // new Long parses the decoded text on every call and throws NumberFormatException if it is
        // not a decimal long, which would abort the whole read.
        cacheInfo.thirdMetric = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        cacheInfo.secondDetail = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(cacheInfo.secondDetail)) {
            cacheInfo.secondDetail = "";
        }
    }

    /**
     * A null json gets a fresh object; otherwise the keys are added into the caller's object and
     * that same instance is returned.
     */
    private static JSONObject writeToJson(CacheInfo cacheInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String firstDetail = cacheInfo.firstDetail;
        if (firstDetail != null && !firstDetail.equals("")) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), cacheInfo.firstDetail);
        }
        // optLong yields 0 for an absent key, so a zero metric is dropped; for example firstMetric
        // 0 and secondMetric 512 produce only the second key, and both read back as 0 and 512.
        if (cacheInfo.firstMetric != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), cacheInfo.firstMetric);
        }
        if (cacheInfo.secondMetric != 0) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), cacheInfo.secondMetric);
        }
        // written even when zero, since reading it back falls to a non-zero default
        JsonUtil.putValue(json, StringDecoder.decode("", ""), cacheInfo.thirdMetric);
        String secondDetail = cacheInfo.secondDetail;
        if (secondDetail != null && !secondDetail.equals("")) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), cacheInfo.secondDetail);
        }
        return json;
    }
}
