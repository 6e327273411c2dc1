/*
 * Moves a feed ad's template config string and height ratio between JSON and the model. Both are
 * read when the object is non-null, and each is written only when it differs from its default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FeedAdInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((AdStyleInfo.FeedAdInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((AdStyleInfo.FeedAdInfo) jsonModel, json);
    }

    private static void readFields(AdStyleInfo.FeedAdInfo feedAdInfo, JSONObject json) {
        if (json != null) {
            // A JSON null, which optString reports as "null", is turned into "" just like a
            // missing key.
            feedAdInfo.templateConfig = json.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(feedAdInfo.templateConfig)) {
                feedAdInfo.templateConfig = "";
            }
            // optDouble returns NaN, not 0, when the key is missing or its value is not numeric.
            feedAdInfo.heightRatio = json.optDouble(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject writeFields(AdStyleInfo.FeedAdInfo feedAdInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String templateConfig = feedAdInfo.templateConfig;
        // Null and empty configs are skipped, and both read back as "".
        if (templateConfig != null && !templateConfig.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), feedAdInfo.templateConfig);
        }
        double heightRatio = feedAdInfo.heightRatio;
        // Only exactly 0.0 is skipped, so a ratio such as 1.5 is written as is.
        if (heightRatio != 0.0d) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), heightRatio);
        }
        return json;
    }
}
