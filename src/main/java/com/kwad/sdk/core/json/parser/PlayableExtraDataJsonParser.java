/*
 * Carries the single text field of PlayableExtraInfo between the model and a JSONObject for the
 * JsonParser2 interface. The interface methods cast the model and delegate to private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.PlayableExtraDataHandler.PlayableExtraInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PlayableExtraDataJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseFields((PlayableExtraInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((PlayableExtraInfo) model, json);
    }

    private static void parseFields(PlayableExtraInfo playableExtraInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key reads as an empty string, and text equal to JSONObject.NULL.toString() is
        // also mapped to empty, so a parse with a non-null object leaves the field as a string.
        playableExtraInfo.playableExtraData = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(playableExtraInfo.playableExtraData)) {
            playableExtraInfo.playableExtraData = "";
        }
    }

    private static JSONObject writeFields(PlayableExtraInfo playableExtraInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String playableExtraData = playableExtraInfo.playableExtraData;
        // Null and empty are both omitted, since either would read back as an empty string.
        if (playableExtraData != null && !playableExtraData.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), playableExtraInfo.playableExtraData);
        }
        return json;
    }
}
