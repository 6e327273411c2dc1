/*
 * Reads and writes the two int fields of AdInfo.AdFeedInfo, casting the JsonModel passed through
 * JsonParser2.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdFeedInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseJson((AdInfo.AdFeedInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdInfo.AdFeedInfo) jsonModel, jsonObject);
    }

    private static void parseJson(AdInfo.AdFeedInfo model, JSONObject object) {
        if (object == null) {
            return;
        }
        // optInt gives 0 when the key is absent or not a number, so a missing value reads the same
        // as an explicit 0.
        model.videoSoundType = object.optInt(StringDecoder.decode("", ""));
        model.videoAutoPlayType = object.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdInfo.AdFeedInfo model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero is left out on write; since a missing key reads back as 0, a value of 0 still
        // survives a round trip.
        if (model.videoSoundType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), model.videoSoundType);
        }
        if (model.videoAutoPlayType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), model.videoAutoPlayType);
        }
        return json;
    }
}
