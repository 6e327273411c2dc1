/*
 * Reads and writes the play mode and duration of PlayConfigInfo, casting the JsonModel passed
 * through JsonParser2.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.play.PlayConfigInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PlayConfigParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseJson((PlayConfigInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((PlayConfigInfo) jsonModel, jsonObject);
    }

    private static void parseJson(PlayConfigInfo model, JSONObject object) {
        if (object == null) {
            return;
        }
        model.playMode = object.optInt(StringDecoder.decode("", ""));
        // optLong gives 0 for a missing or non-numeric value, the same default that toJson treats
        // as "not set".
        model.playDuration = object.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(PlayConfigInfo model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero fields are not written; because they read back as 0, a config with playMode 0 and
        // playDuration 5000 writes only the duration and parses back unchanged.
        if (model.playMode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), model.playMode);
        }
        if (model.playDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), model.playDuration);
        }
        return json;
    }
}
