/*
 * Moves the fields of a PhotoInfo.BaseInfo (ids, text, counts, timing and flags) between the model
 * and a JSONObject. The JsonParser2 methods cast the model and delegate to private static workers.
 * Parsing overwrites every field and turns JSON null text into empty strings. Serializing leaves
 * out zero, empty and false values, which parsing reads back as those same defaults. The two
 * watermark fields are the exception: they are always written, because their parse fallbacks come
 * from decoded strings rather than 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PhotoBaseInfoJsonParser implements JsonParser2 {
    /**
     * The model must be a PhotoInfo.BaseInfo or the cast throws ClassCastException; a null json
     * returns without touching it.
     */
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel model, JSONObject json) {
        parseBaseInfo((PhotoInfo.BaseInfo) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonBaseInfo((PhotoInfo.BaseInfo) model, json);
    }

    private static void parseBaseInfo(PhotoInfo.BaseInfo baseInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing or non-numeric photoId reads as 0, the value that toJsonBaseInfo skips.
        baseInfo.photoId = json.optLong(StringDecoder.decode("", ""));
        baseInfo.sdkExtraData = json.optString(StringDecoder.decode("", ""));
        // optString yields the text "null" for a JSON null; that text is replaced with an empty
        // string so it never reaches the title, share URL or other text fields.
        if (JSONObject.NULL.toString().equals(baseInfo.sdkExtraData)) {
            baseInfo.sdkExtraData = "";
        }
        baseInfo.title = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseInfo.title)) {
            baseInfo.title = "";
        }
        baseInfo.photoDescribeSize = json.optInt(StringDecoder.decode("", ""));
        baseInfo.photoTitleSize = json.optInt(StringDecoder.decode("", ""));
        baseInfo.shareUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseInfo.shareUrl)) {
            baseInfo.shareUrl = "";
        }
        // The watermark position and show duration fall back to numbers parsed from decoded
        // strings when the key is absent or not numeric.
        baseInfo.waterMarkPosition = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        baseInfo.waterMarkShowDuration = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        baseInfo.recoExt = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseInfo.recoExt)) {
            baseInfo.recoExt = "";
        }
        baseInfo.likeCount = json.optLong(StringDecoder.decode("", ""));
        baseInfo.commentCount = json.optLong(StringDecoder.decode("", ""));
        baseInfo.viewCount = json.optLong(StringDecoder.decode("", ""));
        baseInfo.createTime = json.optLong(StringDecoder.decode("", ""));
        baseInfo.videoDesc = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseInfo.videoDesc)) {
            baseInfo.videoDesc = "";
        }
        baseInfo.playTimes = json.optLong(StringDecoder.decode("", ""));
        baseInfo.videoUrlCacheTime = json.optLong(StringDecoder.decode("", ""));
        baseInfo.contentSourceType = json.optInt(StringDecoder.decode("", ""));
        // optBoolean returns false for a missing key, matching toJsonBaseInfo, which writes only
        // true.
        baseInfo.toolbarDisable = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject toJsonBaseInfo(PhotoInfo.BaseInfo baseInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Example: a photoId of 0 is skipped here, and parseBaseInfo reads the absent key back as
        // 0, so the model is restored as it was.
        long photoId = baseInfo.photoId;
        if (photoId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), photoId);
        }
        String sdkExtraData = baseInfo.sdkExtraData;
        // Null and empty strings are omitted, and both read back as an empty string.
        if (sdkExtraData != null && !sdkExtraData.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.sdkExtraData);
        }
        String title = baseInfo.title;
        if (title != null && !title.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.title);
        }
        int photoDescribeSize = baseInfo.photoDescribeSize;
        if (photoDescribeSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.photoDescribeSize);
        }
        int photoTitleSize = baseInfo.photoTitleSize;
        if (photoTitleSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), photoTitleSize);
        }
        String shareUrl = baseInfo.shareUrl;
        if (shareUrl != null && !shareUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.shareUrl);
        }
        // These two are written unconditionally. If a zero were skipped, parseBaseInfo would
        // restore the decoded fallback instead of 0.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.waterMarkPosition);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.waterMarkShowDuration);
        String recoExt = baseInfo.recoExt;
        if (recoExt != null && !recoExt.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.recoExt);
        }
        // The counts and times below follow the same rule: 0 is omitted and reads back as 0.
        long likeCount = baseInfo.likeCount;
        if (likeCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), likeCount);
        }
        long commentCount = baseInfo.commentCount;
        if (commentCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), commentCount);
        }
        long viewCount = baseInfo.viewCount;
        if (viewCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), viewCount);
        }
        long createTime = baseInfo.createTime;
        if (createTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), createTime);
        }
        String videoDesc = baseInfo.videoDesc;
        if (videoDesc != null && !videoDesc.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.videoDesc);
        }
        long playTimes = baseInfo.playTimes;
        if (playTimes != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), playTimes);
        }
        long videoUrlCacheTime = baseInfo.videoUrlCacheTime;
        if (videoUrlCacheTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), videoUrlCacheTime);
        }
        int contentSourceType = baseInfo.contentSourceType;
        if (contentSourceType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), contentSourceType);
        }
        boolean toolbarDisable = baseInfo.toolbarDisable;
        // Only true is emitted; false leaves the key out and reads back as false.
        if (toolbarDisable) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), toolbarDisable);
        }
        return json;
    }
}
