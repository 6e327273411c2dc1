/*
 * Reads and writes the three fields of a FeedPageInfo.MaterialInfo (an int, a string and a long)
 * against a JSONObject. The public JsonParser2 methods cast the model and delegate to private
 * static workers. On read, a null input object leaves the model untouched. On write, a null input
 * object is replaced with a new JSONObject, which is then returned.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedPageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FeedPageInfoParser2 implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel poolSlot, JSONObject object) {
        parseFeedPageInfo((FeedPageInfo.MaterialInfo) poolSlot, object);
    }

    @Override
    public final JSONObject toJson(JsonModel poolSlot, JSONObject object) {
        return toFeedPageInfoJson((FeedPageInfo.MaterialInfo) poolSlot, object);
    }

    private static void parseFeedPageInfo(FeedPageInfo.MaterialInfo PoolSlot, JSONObject object) {
        if (object == null) {
            return;
        }
        PoolSlot.materialType = object.optInt(StringDecoder.decode("", ""));
        PoolSlot.materialUrl = object.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null". This maps it back to an empty string,
        // so absent, null and empty values all read the same.
        if (JSONObject.NULL.toString().equals(PoolSlot.materialUrl)) {
            PoolSlot.materialUrl = "";
        }
        PoolSlot.creativeId = object.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject toFeedPageInfoJson(FeedPageInfo.MaterialInfo PoolSlot, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        // Only non-default values are written. For example, a materialType of 0 is left out and
        // reads back as 0 through optInt, so a round trip keeps it.
        if (PoolSlot.materialType != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.materialType);
        }
        if (PoolSlot.materialUrl != null && !PoolSlot.materialUrl.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.materialUrl);
        }
        if (PoolSlot.creativeId != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.creativeId);
        }
        return object;
    }
}
