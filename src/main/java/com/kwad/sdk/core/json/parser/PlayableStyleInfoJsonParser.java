/*
 * Reads and writes the one integer field of AdInfo.PlayableStyleInfo for the JsonParser2
 * interface. Both interface methods cast the model and delegate to private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PlayableStyleInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseFields((AdInfo.PlayableStyleInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((AdInfo.PlayableStyleInfo) model, json);
    }

    private static void parseFields(AdInfo.PlayableStyleInfo playableStyleInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing or non-numeric value sets playableOrientation to 0, overwriting any earlier
        // value.
        playableStyleInfo.playableOrientation = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdInfo.PlayableStyleInfo playableStyleInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // 0 is not written because reading an absent key already yields 0, so a round trip keeps
        // the value.
        if (playableStyleInfo.playableOrientation != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), playableStyleInfo.playableOrientation);
        }
        return json;
    }
}
