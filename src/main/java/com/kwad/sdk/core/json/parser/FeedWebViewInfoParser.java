/*
 * Maps a FeedWebViewInfo to and from a JSONObject: three string fields, a long durationMs and an
 * int timeType. parseJson and toJson cast the generic model and delegate to private static
 * helpers. Parsing turns the "null" text of each string into an empty string. Writing leaves out
 * null or empty strings and zero numbers, so both directions treat the same values as absent.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedWebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FeedWebViewInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseFeedWebViewInfo((FeedWebViewInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return toFeedWebViewInfoJson((FeedWebViewInfo) model, jSONObject);
    }

    /**
     * A null object leaves the model exactly as it was.
     */
    private static void parseFeedWebViewInfo(FeedWebViewInfo feedWebViewInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        feedWebViewInfo.event = jSONObject.optString(StringDecoder.decode("", ""));
        // optString yields the text "null" for JSON null values
        if (JSONObject.NULL.toString().equals(feedWebViewInfo.event)) {
            feedWebViewInfo.event = "";
        }
        feedWebViewInfo.url = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(feedWebViewInfo.url)) {
            feedWebViewInfo.url = "";
        }
        feedWebViewInfo.sceneId = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(feedWebViewInfo.sceneId)) {
            feedWebViewInfo.sceneId = "";
        }
        // durationMs is read with optLong, so values beyond the int range are kept; a missing key
        // gives 0.
        feedWebViewInfo.durationMs = jSONObject.optLong(StringDecoder.decode("", ""));
        feedWebViewInfo.timeType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Example: with event set, url empty, durationMs 120 and timeType 0, only the event and
     * duration keys are written. A fresh JSONObject is made when the caller passes null.
     */
    private static JSONObject toFeedWebViewInfoJson(FeedWebViewInfo feedWebViewInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (feedWebViewInfo.event != null && !feedWebViewInfo.event.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedWebViewInfo.event);
        }
        if (feedWebViewInfo.url != null && !feedWebViewInfo.url.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedWebViewInfo.url);
        }
        if (feedWebViewInfo.sceneId != null && !feedWebViewInfo.sceneId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedWebViewInfo.sceneId);
        }
        if (feedWebViewInfo.durationMs != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedWebViewInfo.durationMs);
        }
        if (feedWebViewInfo.timeType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedWebViewInfo.timeType);
        }
        return jSONObject;
    }
}
