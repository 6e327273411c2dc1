/*
 * Reads and writes the two int range fields of a FeedSlideConf as JSON. The JsonParser2 methods
 * cast the model and delegate to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.FeedSlideConf;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FeedSlideConfParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseFeedSlideConf((FeedSlideConf) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return toFeedSlideConfJson((FeedSlideConf) model, jSONObject);
    }

    /**
     * A null object leaves both fields unchanged. A missing key reads as 0, and the values are
     * stored exactly as read.
     */
    private static void parseFeedSlideConf(FeedSlideConf feedSlideConf, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        feedSlideConf.maxRange = jSONObject.optInt(StringDecoder.decode("", ""));
        feedSlideConf.minRange = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Example: maxRange 5 with minRange 0 writes only the max key, and parsing that back restores
     * 5 and 0 because an absent key reads as 0. A null target is replaced by a new object.
     */
    private static JSONObject toFeedSlideConfJson(FeedSlideConf feedSlideConf, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (feedSlideConf.maxRange != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedSlideConf.maxRange);
        }
        if (feedSlideConf.minRange != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedSlideConf.minRange);
        }
        return jSONObject;
    }
}
