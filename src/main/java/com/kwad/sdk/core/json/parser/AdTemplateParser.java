/*
 * Converts an AdTemplate to and from a JSONObject for the JsonParser2 interface, whose fromJson
 * and toJson cast the model and hand it to two private static helpers. Reading fills each field
 * from a key produced by StringDecoder. It builds a fresh list of AdInfo entries and fresh nested
 * models, each of which parses its own sub-object. Writing puts scalar fields only when they
 * differ from what reading yields for a missing key, so omitted fields come back as those
 * defaults. Fields whose read fallback is not 0 or false are always written, as are the list and
 * the nested models.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdStatusInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdTemplateParser implements JsonParser2
{
    /**
     * The model must be an AdTemplate. Any other JsonModel makes the cast throw ClassCastException
     * before any field is read.
     */
    @Override
    public final void fromJson(JsonModel obj, JSONObject json) {
        readAdTemplate((AdTemplate) obj, json);
    }

    /**
     * Same cast rule as fromJson. The result is the object the fields were written into, which is
     * a new one when json is null.
     */
    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return writeAdTemplate((AdTemplate) obj, json);
    }

    /**
     * Overwrites the fields of adTemplate in place. A null json returns at once and leaves every
     * field as it was. Keys missing from json give the org.json opt defaults: 0 for numbers, false
     * for booleans and an empty string for strings.
     */
    private static void readAdTemplate(AdTemplate adTemplate, JSONObject json)
    {
        if (json == null) {
            return;
        }
        // optString returns "null" for a JSON null; such values are stored as empty strings
        adTemplate.mOriginJString = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adTemplate.mOriginJString)) {
            adTemplate.mOriginJString = "";
        }
        adTemplate.posId = json.optLong(StringDecoder.decode("", ""));
        adTemplate.adStyle = json.optInt(StringDecoder.decode("", ""));
        adTemplate.type = json.optInt(StringDecoder.decode("", ""));
        adTemplate.contentType = json.optInt(StringDecoder.decode("", ""));
        // The list is replaced even when the array is absent. After a read, adInfoList is
        // therefore never null, and entries from an earlier read are dropped.
        adTemplate.adInfoList = new ArrayList();
        JSONArray adInfoArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (adInfoArray != null) {
            // Each element becomes a new AdInfo parsed from optJSONObject(i), which returns null
            // for an element that is not a JSON object. That null is passed straight to
            // AdInfo.parseJson.
            for (int i = 0; i < adInfoArray.length(); i++) {
                AdInfo adInfo = new AdInfo();
                adInfo.parseJson(adInfoArray.optJSONObject(i));
                adTemplate.adInfoList.add(adInfo);
            }
        }
        adTemplate.impAdExtra = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adTemplate.impAdExtra)) {
            adTemplate.impAdExtra = "";
        }
        adTemplate.llsid = json.optLong(StringDecoder.decode("", ""));
        adTemplate.mIsFromContent = json.optBoolean(StringDecoder.decode("", ""));
        adTemplate.extra = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adTemplate.extra)) {
            adTemplate.extra = "";
        }
        adTemplate.mUniqueId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adTemplate.mUniqueId)) {
            adTemplate.mUniqueId = "";
        }
        adTemplate.mBidEcpm = json.optLong(StringDecoder.decode("", ""));
        // This and the other nested models below are always new instances, even when the
        // sub-object is missing. The result of optJSONObject, which may be null, is handed to
        // their parseJson.
        adTemplate.mAdScene = new SceneImpl();
        adTemplate.mAdScene.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adTemplate.realShowType = json.optInt(StringDecoder.decode("", ""));
        adTemplate.mInitVoiceStatus = json.optInt(StringDecoder.decode("", ""));
        adTemplate.mMediaPlayerType = json.optInt(StringDecoder.decode("", ""));
        adTemplate.mVideoPlayerStatus = new VideoPlayerStatus();
        adTemplate.mVideoPlayerStatus.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        // The fallback is built from a decoded string on every call, even when the key is present,
        // because Java evaluates arguments before optLong runs. A fallback string that is not a
        // valid long would make the Long constructor throw NumberFormatException.
        adTemplate.mOutClickTimeParam = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        adTemplate.mVisibleTimeParam = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        adTemplate.mIsLeftSlipStatus = json.optInt(StringDecoder.decode("", ""));
        adTemplate.mPhotoResponseType = json.optInt(StringDecoder.decode("", ""));
        adTemplate.mPageInfo = new PageInfo();
        adTemplate.mPageInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        // new Boolean(String) gives true only for the text true, in any letter case, and false for
        // anything else, including null. So this fallback, and the one for fromCache, cannot
        // throw.
        adTemplate.mIsForceJumpLandingPage = json.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
        adTemplate.mIsAudioEnable = json.optBoolean(StringDecoder.decode("", ""));
        adTemplate.mRewardVerifyCalled = json.optBoolean(StringDecoder.decode("", ""));
        adTemplate.isWebViewDownload = json.optBoolean(StringDecoder.decode("", ""));
        adTemplate.watched = json.optBoolean(StringDecoder.decode("", ""));
        adTemplate.converted = json.optBoolean(StringDecoder.decode("", ""));
        adTemplate.fromCache = json.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
        adTemplate.loadDataTime = json.optLong(StringDecoder.decode("", ""));
        adTemplate.showStartTime = json.optLong(StringDecoder.decode("", ""));
        adTemplate.notNetworkRequest = json.optBoolean(StringDecoder.decode("", ""));
        adTemplate.downloadDuration = json.optLong(StringDecoder.decode("", ""));
        adTemplate.adLoadTotalTime = json.optLong(StringDecoder.decode("", ""));
        adTemplate.adShowStartTimeStamp = json.optLong(StringDecoder.decode("", ""));
        adTemplate.mAdStatusInfo = new AdStatusInfo();
        adTemplate.mAdStatusInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adTemplate.adVideoPreCacheConfig = new AdVideoPreCacheConfig();
        adTemplate.adVideoPreCacheConfig.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        adTemplate.isNativeRewardPreview = json.optBoolean(StringDecoder.decode("", ""));
        adTemplate.mInstallApkFromSDK = json.optBoolean(StringDecoder.decode("", ""));
        adTemplate.mInstallApkFormUser = json.optBoolean(StringDecoder.decode("", ""));
        adTemplate.mClickOpenAppStore = json.optBoolean(StringDecoder.decode("", ""));
        adTemplate.mDataLoadTraceElement = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adTemplate.mDataLoadTraceElement)) {
            adTemplate.mDataLoadTraceElement = "";
        }
        adTemplate.mDataCacheTraceElement = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adTemplate.mDataCacheTraceElement)) {
            adTemplate.mDataCacheTraceElement = "";
        }
    }

    /**
     * Adds the fields of adTemplate to json, or to a new JSONObject when json is null, and returns
     * that object. A caller-supplied object is changed in place rather than copied.
     */
    private static JSONObject writeAdTemplate(AdTemplate adTemplate, JSONObject json)
    {
        if (json == null) {
            json = new JSONObject();
        }

        // String fields are skipped when null or empty, because readAdTemplate turns a missing key
        // into an empty string anyway. A null string field therefore reads back as empty, not
        // null.
        if ((adTemplate.mOriginJString != null) && (!adTemplate.mOriginJString.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.mOriginJString);
        }
        // Numbers are skipped at 0 and booleans at false, matching the optInt, optLong and
        // optBoolean defaults used on read. For example, posId 0 is left out, and reading then
        // gives 0 again.
        if (adTemplate.posId != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.posId);
        }
        if (adTemplate.adStyle != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.adStyle);
        }
        if (adTemplate.type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.type);
        }
        if (adTemplate.contentType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.contentType);
        }
        // Written with no condition, even when the list is empty or null. On read, a missing array
        // also ends up as an empty list.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.adInfoList);
        if ((adTemplate.impAdExtra != null) && (!adTemplate.impAdExtra.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.impAdExtra);
        }
        if (adTemplate.llsid != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.llsid);
        }
        if (adTemplate.mIsFromContent) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.mIsFromContent);
        }
        if ((adTemplate.extra != null) && (!adTemplate.extra.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.extra);
        }
        if ((adTemplate.mUniqueId != null) && (!adTemplate.mUniqueId.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.mUniqueId);
        }
        if (adTemplate.mBidEcpm != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.mBidEcpm);
        }
        // Nested models are passed to putJsonModel unconditionally. Whether a null model adds a
        // key is decided inside putJsonModel.
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adTemplate.mAdScene);
        if (adTemplate.realShowType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.realShowType);
        }
        if (adTemplate.mInitVoiceStatus != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.mInitVoiceStatus);
        }
        if (adTemplate.mMediaPlayerType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.mMediaPlayerType);
        }
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adTemplate.mVideoPlayerStatus);
        // These two are always written, even at 0, because on read their fallback is a decoded
        // value rather than 0. Skipping a zero would let that fallback replace it on the next
        // read.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.mOutClickTimeParam);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.mVisibleTimeParam);
        if (adTemplate.mIsLeftSlipStatus != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.mIsLeftSlipStatus);
        }
        if (adTemplate.mPhotoResponseType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.mPhotoResponseType);
        }
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adTemplate.mPageInfo);
        // Always written for the same reason. Reading uses a decoded fallback instead of false, so
        // false has to be stored explicitly to survive a round trip.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.mIsForceJumpLandingPage);
        if (adTemplate.mIsAudioEnable) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.mIsAudioEnable);
        }
        if (adTemplate.mRewardVerifyCalled) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.mRewardVerifyCalled);
        }
        if (adTemplate.isWebViewDownload) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.isWebViewDownload);
        }
        if (adTemplate.watched) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.watched);
        }
        if (adTemplate.converted) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.converted);
        }
        // Always written, because, like mIsForceJumpLandingPage, it has a decoded fallback on
        // read.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.fromCache);
        if (adTemplate.loadDataTime != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.loadDataTime);
        }
        if (adTemplate.showStartTime != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.showStartTime);
        }
        if (adTemplate.notNetworkRequest) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.notNetworkRequest);
        }
        if (adTemplate.downloadDuration != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.downloadDuration);
        }
        if (adTemplate.adLoadTotalTime != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.adLoadTotalTime);
        }
        if (adTemplate.adShowStartTimeStamp != 0L) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.adShowStartTimeStamp);
        }
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adTemplate.mAdStatusInfo);
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), adTemplate.adVideoPreCacheConfig);
        if (adTemplate.isNativeRewardPreview) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.isNativeRewardPreview);
        }
        if (adTemplate.mInstallApkFromSDK) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.mInstallApkFromSDK);
        }
        if (adTemplate.mInstallApkFormUser) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.mInstallApkFormUser);
        }
        if (adTemplate.mClickOpenAppStore) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.mClickOpenAppStore);
        }
        // The two trace strings follow the same null-or-empty rule as the other strings. They are
        // the last keys added before json is returned.
        if ((adTemplate.mDataLoadTraceElement != null) && (!adTemplate.mDataLoadTraceElement.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.mDataLoadTraceElement);
        }
        if ((adTemplate.mDataCacheTraceElement != null) && (!adTemplate.mDataCacheTraceElement.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adTemplate.mDataCacheTraceElement);
        }
        return json;
    }
}
