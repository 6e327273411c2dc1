/*
 * Converts an AdMatrixInfo.FeedInfo to and from a JSONObject, handling only its nested
 * AdInteractionInfo. That nested object parses itself from a sub-object and is written back with
 * JsonUtils.putModel; the JsonParser2 methods only cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FeedMatrixInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseFeedInfo((AdMatrixInfo.FeedInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return toFeedInfoJson((AdMatrixInfo.FeedInfo) model, jSONObject);
    }

    /**
     * On non-null input, interactionInfo is always replaced by a new instance. This happens even
     * when the key is missing, in which case optJSONObject passes null to its parseJson.
     */
    private static void parseFeedInfo(AdMatrixInfo.FeedInfo feedInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        feedInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        feedInfo.interactionInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
    }

    /**
     * A null target gets a fresh JSONObject, and that object or the caller's own is returned.
     */
    private static JSONObject toFeedInfoJson(AdMatrixInfo.FeedInfo feedInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), feedInfo.interactionInfo);
        return jSONObject;
    }
}
