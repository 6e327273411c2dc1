/*
 * Maps an AdInfo to and from a JSON object, field by field, under keys decoded at each use.
 * Parsing gives every nested section a new sub-model and lets that model's own parseJson read its
 * sub-object. It also rebuilds the track list element by element and reads the scalar fields with
 * org.json defaults. Serializing mirrors this. It writes sub-models and the list as they are, but
 * drops zero numbers and null or empty strings, which the parser reads back as 0 and "" anyway.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdInfoJsonParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // Throws ClassCastException if the model is not an AdInfo.
        parseJson((AdInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdInfo) model, json);
    }

    private static void parseJson(AdInfo adInfo, JSONObject json) {
        AdInfo info = adInfo;
        JSONObject paramJson = json;
        // A null object leaves the AdInfo untouched, so all prior field values remain.
        if (paramJson == null) {
            return;
        }
        // Each section below is assigned a new instance before it parses, even when its key is
        // missing, so after a non-null parse none of these model fields is null.
        info.adBaseInfo = new AdInfo.AdBaseInfo();
        info.adBaseInfo.parseJson(paramJson.optJSONObject(StringDecoder.decode("", "")));
        info.advertiserInfo = new AdInfo.AdvertiserInfo();
        info.advertiserInfo.parseJson(paramJson.optJSONObject(StringDecoder.decode("", "")));
        info.adConversionInfo = new AdInfo.AdConversionInfo();
        info.adConversionInfo.parseJson(paramJson.optJSONObject(StringDecoder.decode("", "")));
        info.adMaterialInfo = new AdInfo.AdMaterialInfo();
        info.adMaterialInfo.parseJson(paramJson.optJSONObject(StringDecoder.decode("", "")));
        // A new list is always assigned, so earlier entries are discarded and the list is empty
        // rather than null when the array key is missing.
        info.adTrackInfoList = new ArrayList();
        JSONArray optJSONArray = paramJson.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            // optJSONObject(i) yields null for elements that are not objects, but an AdTrackInfo
            // is still created and added, so the list length equals the array length; a
            // three-element array with one number still gives three entries.
            for (int i = 0; i < optJSONArray.length(); i++) {
                AdInfo.AdTrackInfo adTrackInfo = new AdInfo.AdTrackInfo();
                adTrackInfo.parseJson(optJSONArray.optJSONObject(i));
                info.adTrackInfoList.add(adTrackInfo);
            }
        }
        info.downloadSafeInfo = new AdInfo.DownloadSafeInfo();
        info.downloadSafeInfo.parseJson(paramJson.optJSONObject(StringDecoder.decode("", "")));
        info.unDownloadConf = new AdInfo.UnDownloadConf();
        info.unDownloadConf.parseJson(paramJson.optJSONObject(StringDecoder.decode("", "")));
        // Kept as the raw JSONObject rather than parsed into a model; it is null when the key is
        // missing or not an object.
        info.adTkGreyConfig = paramJson.optJSONObject(StringDecoder.decode("", ""));
        info.status = paramJson.optInt(StringDecoder.decode("", ""));
        info.progress = paramJson.optInt(StringDecoder.decode("", ""));
        // optLong returns 0 when the key is missing or not numeric, which matches the non-zero
        // test in toJson.
        info.soFarBytes = paramJson.optLong(StringDecoder.decode("", ""));
        info.totalBytes = paramJson.optLong(StringDecoder.decode("", ""));
        info.downloadFilePath = paramJson.optString(StringDecoder.decode("", ""));
        // optString yields the text "null" for a JSON null; store an empty string instead
        if (JSONObject.NULL.toString().equals(info.downloadFilePath)) {
            info.downloadFilePath = "";
        }
        info.downloadId = paramJson.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.downloadId)) {
            info.downloadId = "";
        }
        info.mStartDownloadTime = paramJson.optLong(StringDecoder.decode("", ""));
        info.adPreloadInfo = new AdInfo.AdPreloadInfo();
        info.adPreloadInfo.parseJson(paramJson.optJSONObject(StringDecoder.decode("", "")));
        info.adSplashInfo = new AdInfo.AdSplashInfo();
        info.adSplashInfo.parseJson(paramJson.optJSONObject(StringDecoder.decode("", "")));
        info.adStyleInfo = new AdStyleInfo();
        info.adStyleInfo.parseJson(paramJson.optJSONObject(StringDecoder.decode("", "")));
        // A second, independent AdStyleInfo filled from its own decoded key; it shares nothing
        // with adStyleInfo.
        info.adStyleInfo2 = new AdStyleInfo();
        info.adStyleInfo2.parseJson(paramJson.optJSONObject(StringDecoder.decode("", "")));
        info.adAggregateInfo = new AdInfo.AdAggregateInfo();
        info.adAggregateInfo.parseJson(paramJson.optJSONObject(StringDecoder.decode("", "")));
        info.adRewardInfo = new AdInfo.AdRewardInfo();
        info.adRewardInfo.parseJson(paramJson.optJSONObject(StringDecoder.decode("", "")));
        info.serverExt = paramJson.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.serverExt)) {
            info.serverExt = "";
        }
        info.adStyleConfInfo = new AdInfo.AdStyleConfInfo();
        info.adStyleConfInfo.parseJson(paramJson.optJSONObject(StringDecoder.decode("", "")));
        info.fullScreenVideoInfo = new AdInfo.FullScreenVideoInfo();
        info.fullScreenVideoInfo.parseJson(paramJson.optJSONObject(StringDecoder.decode("", "")));
        info.adFeedInfo = new AdInfo.AdFeedInfo();
        info.adFeedInfo.parseJson(paramJson.optJSONObject(StringDecoder.decode("", "")));
        info.adInsertScreenInfo = new AdInfo.AdInsertScreenInfo();
        info.adInsertScreenInfo.parseJson(paramJson.optJSONObject(StringDecoder.decode("", "")));
        info.adProductInfo = new AdProductInfo();
        info.adProductInfo.parseJson(paramJson.optJSONObject(StringDecoder.decode("", "")));
        // optInt gives 0 when the key is missing, the same value toJson omits.
        info.ocpcActionType = paramJson.optInt(StringDecoder.decode("", ""));
        info.adMatrixInfo = new AdMatrixInfo();
        info.adMatrixInfo.parseJson(paramJson.optJSONObject(StringDecoder.decode("", "")));
        info.trace = paramJson.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.trace)) {
            info.trace = "";
        }
    }

    private static JSONObject toJson(AdInfo adInfo, JSONObject json) {
        AdInfo info = adInfo;
        JSONObject result = json;
        // When the caller supplies an object, the entries are added to it and that same instance
        // is returned; otherwise a new object is built.
        if (result == null) {
            result = new JSONObject();
        }
        // Sub-models are passed to JsonUtils with no check here, in the same key order the parser
        // reads them.
        JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), info.adBaseInfo);
        JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), info.advertiserInfo);
        JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), info.adConversionInfo);
        JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), info.adMaterialInfo);
        // The track list and the grey config go through putValue with no null or emptiness test.
        JsonUtils.putValue(result, StringDecoder.decode("", ""), info.adTrackInfoList);
        JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), info.downloadSafeInfo);
        JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), info.unDownloadConf);
        JsonUtils.putValue(result, StringDecoder.decode("", ""), info.adTkGreyConfig);
        // Numbers are written only when non-zero; a missing key reads back as 0, so status 0 is
        // dropped yet still parses as 0, while a progress of 37 is written and read back as 37.
        if (info.status != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), info.status);
        }
        if (info.progress != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), info.progress);
        }
        if (info.soFarBytes != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), info.soFarBytes);
        }
        if (info.totalBytes != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), info.totalBytes);
        }
        // Strings are skipped when null or empty; optString reads a missing key as "", so both
        // null and "" come back as "".
        if (info.downloadFilePath != null && !info.downloadFilePath.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), info.downloadFilePath);
        }
        if (info.downloadId != null && !info.downloadId.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), info.downloadId);
        }
        // The start time follows the same non-zero rule as the other counters.
        if (info.mStartDownloadTime != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), info.mStartDownloadTime);
        }
        JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), info.adPreloadInfo);
        JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), info.adSplashInfo);
        JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), info.adStyleInfo);
        JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), info.adStyleInfo2);
        JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), info.adAggregateInfo);
        JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), info.adRewardInfo);
        // Same null-or-empty rule as the download strings.
        if (info.serverExt != null && !info.serverExt.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), info.serverExt);
        }
        JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), info.adStyleConfInfo);
        JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), info.fullScreenVideoInfo);
        JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), info.adFeedInfo);
        JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), info.adInsertScreenInfo);
        JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), info.adProductInfo);
        // Omitted at 0 for the same round-trip reason as status.
        if (info.ocpcActionType != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), info.ocpcActionType);
        }
        JsonUtils.putJsonModel(result, StringDecoder.decode("", ""), info.adMatrixInfo);
        // trace is the last entry written, mirroring its place at the end of parsing.
        if (info.trace != null && !info.trace.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), info.trace);
        }
        return result;
    }
}
