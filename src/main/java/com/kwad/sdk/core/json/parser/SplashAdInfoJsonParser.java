/*
 * Maps a SplashAdInfo to JSON as a daily show count plus a nested SplashStyleControl, which parses
 * its own sub-object. A null JSON leaves both fields as they were.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashAdInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel om, JSONObject json) {
        readFields((StatusInfo.SplashAdInfo) om, json);
    }

    @Override
    public final JSONObject toJson(JsonModel om, JSONObject json) {
        return writeFields((StatusInfo.SplashAdInfo) om, json);
    }

    private static void readFields(StatusInfo.SplashAdInfo om, JSONObject json) {
        if (json == null) {
            return;
        }
        om.dailyShowCount = json.optInt(StringDecoder.decode("", ""));
        // Reading always replaces splashStyleControl with a fresh instance, whether or not the key
        // holds an object.
        om.splashStyleControl = new StatusInfo.SplashStyleControl();
        om.splashStyleControl.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFields(StatusInfo.SplashAdInfo om, JSONObject json) {
        JSONObject json2 = json == null ? new JSONObject() : json;
        // A zero count is left out, and because optInt gives 0 for an absent key, it still reads
        // back as 0.
        if (om.dailyShowCount != 0) {
            com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.dailyShowCount);
        }
        com.kwad.sdk.utils.JsonHelper.putModel(json2, StringDecoder.decode("", ""), om.splashStyleControl);
        return json2;
    }
}
