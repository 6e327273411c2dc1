/*
 * Copies the fields of an AdInfo.AdMaterialInfo.MaterialFeature out of a JSONObject and back into
 * one, each under its own decoded key. Reading uses the opt getters, so a missing key yields 0 or
 * an empty string instead of throwing. Writing skips any field still at that default. The two
 * halves therefore round-trip: a field omitted on write reads back as the same default. The public
 * JsonParser2 methods only cast the model and forward to the private static workers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MaterialFeatureParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel poolSlot, JSONObject object) {
        parseMaterialFeature((AdInfo.AdMaterialInfo.MaterialFeature) poolSlot, object);
    }

    @Override
    public final JSONObject toJson(JsonModel poolSlot, JSONObject object) {
        return toMaterialFeatureJson((AdInfo.AdMaterialInfo.MaterialFeature) poolSlot, object);
    }

    /**
     * Every field is overwritten on each non-null call, so values from an earlier parse do not
     * survive. A null object returns before touching anything.
     */
    private static void parseMaterialFeature(AdInfo.AdMaterialInfo.MaterialFeature PoolSlot, JSONObject object) {
        if (object == null) {
            return;
        }
        PoolSlot.featureType = object.optInt(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as the text "null". Each string field here is
        // reset to "" in that case, which also catches a real string "null".
        PoolSlot.materialUrl = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(PoolSlot.materialUrl)) {
            PoolSlot.materialUrl = "";
        }
        // photoId uses optLong, so ids past the int range are kept whole. likeCount and
        // commentCount below are read the same way.
        PoolSlot.photoId = object.optLong(StringDecoder.decode("", ""));
        PoolSlot.coverUrl = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(PoolSlot.coverUrl)) {
            PoolSlot.coverUrl = "";
        }
        PoolSlot.videoDuration = object.optInt(StringDecoder.decode("", ""));
        PoolSlot.firstFrame = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(PoolSlot.firstFrame)) {
            PoolSlot.firstFrame = "";
        }
        PoolSlot.blurBackgroundUrl = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(PoolSlot.blurBackgroundUrl)) {
            PoolSlot.blurBackgroundUrl = "";
        }
        PoolSlot.webpCoverUrl = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(PoolSlot.webpCoverUrl)) {
            PoolSlot.webpCoverUrl = "";
        }
        // Width and height are read as ints, and a missing key gives 0 for either.
        PoolSlot.videoWidth = object.optInt(StringDecoder.decode("", ""));
        PoolSlot.videoHeight = object.optInt(StringDecoder.decode("", ""));
        PoolSlot.likeCount = object.optLong(StringDecoder.decode("", ""));
        PoolSlot.commentCount = object.optLong(StringDecoder.decode("", ""));
        PoolSlot.source = object.optInt(StringDecoder.decode("", ""));
        PoolSlot.ruleId = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(PoolSlot.ruleId)) {
            PoolSlot.ruleId = "";
        }
    }

    /**
     * When the caller passes no object a new one is made, so the method never returns null.
     */
    private static JSONObject toMaterialFeatureJson(AdInfo.AdMaterialInfo.MaterialFeature PoolSlot, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        // Each numeric field is written only when non-zero, and each string only when non-null and
        // non-empty. For example, a feature with videoDuration 0 and coverUrl "" emits neither
        // key.
        if (PoolSlot.featureType != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.featureType);
        }
        if (PoolSlot.materialUrl != null && !PoolSlot.materialUrl.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.materialUrl);
        }
        if (PoolSlot.photoId != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.photoId);
        }
        if (PoolSlot.coverUrl != null && !PoolSlot.coverUrl.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.coverUrl);
        }
        if (PoolSlot.videoDuration != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.videoDuration);
        }
        if (PoolSlot.firstFrame != null && !PoolSlot.firstFrame.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.firstFrame);
        }
        if (PoolSlot.blurBackgroundUrl != null && !PoolSlot.blurBackgroundUrl.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.blurBackgroundUrl);
        }
        if (PoolSlot.webpCoverUrl != null && !PoolSlot.webpCoverUrl.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.webpCoverUrl);
        }
        if (PoolSlot.videoWidth != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.videoWidth);
        }
        if (PoolSlot.videoHeight != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.videoHeight);
        }
        if (PoolSlot.likeCount != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.likeCount);
        }
        if (PoolSlot.commentCount != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.commentCount);
        }
        if (PoolSlot.source != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.source);
        }
        if (PoolSlot.ruleId != null && !PoolSlot.ruleId.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.ruleId);
        }
        return object;
    }
}
