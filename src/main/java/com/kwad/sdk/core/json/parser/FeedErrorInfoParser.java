/*
 * Converts a FeedErrorInfo between its fields and a JSONObject; the JsonParser2 methods cast the
 * model and delegate to private static helpers. All four fields are longs. Parsing reads each with
 * optLong, so a missing key becomes 0, and writing leaves out any field equal to 0. Parse and
 * write therefore agree on 0 as absent.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedErrorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FeedErrorInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseFeedErrorInfo((FeedErrorInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return toFeedErrorInfoJson((FeedErrorInfo) model, jSONObject);
    }

    /**
     * A null object returns early and keeps whatever values the model already holds.
     */
    private static void parseFeedErrorInfo(FeedErrorInfo feedErrorInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        feedErrorInfo.materialType = jSONObject.optLong(StringDecoder.decode("", ""));
        feedErrorInfo.width = jSONObject.optLong(StringDecoder.decode("", ""));
        feedErrorInfo.feedType = jSONObject.optLong(StringDecoder.decode("", ""));
        feedErrorInfo.errorType = jSONObject.optLong(StringDecoder.decode("", ""));
    }

    /**
     * Example: materialType 2 with the other fields 0 writes only the materialType key, and
     * parsing that object back yields 2, 0, 0, 0. A null target is replaced by a fresh object that
     * is returned.
     */
    private static JSONObject toFeedErrorInfoJson(FeedErrorInfo feedErrorInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (feedErrorInfo.materialType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedErrorInfo.materialType);
        }
        if (feedErrorInfo.width != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedErrorInfo.width);
        }
        if (feedErrorInfo.feedType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedErrorInfo.feedType);
        }
        if (feedErrorInfo.errorType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedErrorInfo.errorType);
        }
        return jSONObject;
    }
}
