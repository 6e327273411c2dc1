/*
 * Maps a FeedPageInfo to and from a JSONObject through JsonParser2, whose methods cast the model
 * and call two private static helpers. Parsing reads status, type and duration numbers with the
 * org.json opt getters and maps the "null" text of the three string fields to an empty string. It
 * also rebuilds materialInfoList from a JSON array, with each element parsed by MaterialInfo
 * itself. Writing skips any number equal to 0 and any null or empty string, the same values parse
 * gives for missing keys, and always hands the list to JsonUtils.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedPageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FeedPageInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseFeedPageInfo((FeedPageInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return toFeedPageInfoJson((FeedPageInfo) model, jSONObject);
    }

    /**
     * A null object returns at once, so materialInfoList and every other field keep their earlier
     * values. A non-null object always resets the list.
     */
    private static void parseFeedPageInfo(FeedPageInfo feedPageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        feedPageInfo.status = jSONObject.optInt(StringDecoder.decode("", ""));
        feedPageInfo.loadStatus = jSONObject.optInt(StringDecoder.decode("", ""));
        feedPageInfo.adNum = jSONObject.optInt(StringDecoder.decode("", ""));
        feedPageInfo.type = jSONObject.optInt(StringDecoder.decode("", ""));
        // loadType and the duration fields are read with optLong and the other numbers with
        // optInt, each matching the type of the field it fills.
        feedPageInfo.loadType = jSONObject.optLong(StringDecoder.decode("", ""));
        feedPageInfo.loadDataDuration = jSONObject.optLong(StringDecoder.decode("", ""));
        feedPageInfo.resourceLoadDuration = jSONObject.optLong(StringDecoder.decode("", ""));
        feedPageInfo.materialType = jSONObject.optInt(StringDecoder.decode("", ""));
        feedPageInfo.materialUrl = jSONObject.optString(StringDecoder.decode("", ""));
        // optString yields the text "null" for JSON null values
        if (JSONObject.NULL.toString().equals(feedPageInfo.materialUrl)) {
            feedPageInfo.materialUrl = "";
        }
        feedPageInfo.renderDuration = jSONObject.optLong(StringDecoder.decode("", ""));
        feedPageInfo.renderType = jSONObject.optInt(StringDecoder.decode("", ""));
        feedPageInfo.expectedRenderType = jSONObject.optInt(StringDecoder.decode("", ""));
        feedPageInfo.convertDuration = jSONObject.optLong(StringDecoder.decode("", ""));
        feedPageInfo.extMsg = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(feedPageInfo.extMsg)) {
            feedPageInfo.extMsg = "";
        }
        feedPageInfo.abParams = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(feedPageInfo.abParams)) {
            feedPageInfo.abParams = "";
        }
        feedPageInfo.callbackType = jSONObject.optInt(StringDecoder.decode("", ""));
        // The list is created before the array lookup, so a missing or non-array key leaves an
        // empty list rather than null. Example: an array of three objects yields three
        // MaterialInfo entries in the same order. An element that is not an object reaches
        // parseJson as null from optJSONObject but still adds an entry.
        feedPageInfo.materialInfoList = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                FeedPageInfo.MaterialInfo materialInfo = new FeedPageInfo.MaterialInfo();
                materialInfo.parseJson(optJSONArray.optJSONObject(i));
                feedPageInfo.materialInfoList.add(materialInfo);
            }
        }
    }

    /**
     * Creates the target when it is null and returns it, filled only with values that differ from
     * the parse defaults.
     */
    private static JSONObject toFeedPageInfoJson(FeedPageInfo feedPageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (feedPageInfo.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedPageInfo.status);
        }
        if (feedPageInfo.loadStatus != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedPageInfo.loadStatus);
        }
        if (feedPageInfo.adNum != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedPageInfo.adNum);
        }
        if (feedPageInfo.type != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedPageInfo.type);
        }
        if (feedPageInfo.loadType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedPageInfo.loadType);
        }
        if (feedPageInfo.loadDataDuration != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedPageInfo.loadDataDuration);
        }
        if (feedPageInfo.resourceLoadDuration != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedPageInfo.resourceLoadDuration);
        }
        if (feedPageInfo.materialType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedPageInfo.materialType);
        }
        // Strings are skipped when null or empty. Because parse turns both a missing key and JSON
        // null into an empty string, a skipped string comes back empty after a round trip.
        if (feedPageInfo.materialUrl != null && !feedPageInfo.materialUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedPageInfo.materialUrl);
        }
        if (feedPageInfo.renderDuration != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedPageInfo.renderDuration);
        }
        if (feedPageInfo.renderType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedPageInfo.renderType);
        }
        if (feedPageInfo.expectedRenderType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedPageInfo.expectedRenderType);
        }
        if (feedPageInfo.convertDuration != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedPageInfo.convertDuration);
        }
        if (feedPageInfo.extMsg != null && !feedPageInfo.extMsg.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedPageInfo.extMsg);
        }
        if (feedPageInfo.abParams != null && !feedPageInfo.abParams.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedPageInfo.abParams);
        }
        if (feedPageInfo.callbackType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedPageInfo.callbackType);
        }
        // Unlike every other field, the list goes to JsonUtils with no empty check, so even an
        // empty materialInfoList reaches putValue.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedPageInfo.materialInfoList);
        return jSONObject;
    }
}
